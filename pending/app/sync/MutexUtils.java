package app.sync;

import u30d4u30a8.u30a2u30d6u30d6_2;

public abstract class MutexUtils   {
  public static final u30a2u30d6u30d6_2 noOwner = new u30a2u30d6u30d6_2("NO_OWNER") ;
  public static final u30a2u30d6u30d6_2 alreadyLockedByOwner = new u30a2u30d6u30d6_2("ALREADY_LOCKED_BY_OWNER") ;

  /**
   * Hands locked straight to MutexImpl behind the LockCallback interface.
   */
  public static final LockCallback create(boolean locked) {
      return new MutexImpl(locked);
  }

  public static final u30a2u30d6u30d6_2 getNoOwner() {
      return noOwner;
  }

    // Bit 0 of mask set means "locked" was not given and defaults to false.
    public static LockCallback createDefault(boolean locked, int mask, Object defaultsMarker) {
        // Example: mask 1 gives create(false) whatever locked is; defaultsMarker is never read.
        return create((mask & 1) != 0 ? false : locked);
    }
}
