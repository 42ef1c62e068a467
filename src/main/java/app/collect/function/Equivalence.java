/*
 * Pluggable equality and hashing strategy: the final equivalent and hash methods deal with
 * identical references and nulls, then pass only distinct non-null arguments to the subclass's
 * doEquivalent and doHash. Equals defers to the objects' own equals and hashCode, while Identity
 * compares by reference.
 */
package app.collect.function;

import java.io.Serializable;

public abstract class Equivalence {

  public static Equivalence equals() {
    return Equals.INSTANCE;
  }

  public static Equivalence identity() {
    return Identity.INSTANCE;
  }

  public abstract boolean doEquivalent(Object object, Object object2);

  public abstract int doHash(Object object);

  public final boolean equivalent(Object obj, Object obj2) {
    // The same reference, including both being null, counts as equivalent, so subclasses never see
    // that case.
    if (obj == obj2) {
      return true;
    }
    if (obj == null || obj2 == null) {
      return false;
    }
    return doEquivalent(obj, obj2);
  }

  public final int hash(Object obj) {
    // Null always hashes to 0, so doHash never receives null.
    if (obj == null) {
      return 0;
    }
    return doHash(obj);
  }

  public static final class Equals extends Equivalence implements Serializable {
    public static final Equals INSTANCE = new Equals();

    @Override
    public int doHash(Object obj) {
      return obj.hashCode();
    }

    @Override
    public boolean doEquivalent(Object obj, Object obj2) {
      return obj.equals(obj2);
    }
  }

  public static final class Identity extends Equivalence implements Serializable {
    public static final Identity INSTANCE = new Identity();

    @Override
    public int doHash(Object obj) {
      // This agrees with identity equality: the same reference always gives the same identity
      // hash.
      return System.identityHashCode(obj);
    }

    // Identical references are already handled in equivalent()
    @Override
    public boolean doEquivalent(Object obj, Object obj2) {
      return false;
    }
  }
}
