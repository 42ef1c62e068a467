/*
 * A Runnable that brings one callback up to the state its owner has reached. Each state threshold
 * met adds one more callback invocation, and they run in increasing order.
 */
package api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatch implements Runnable {
   public final LifecycleOwner owner;
   public final LifecycleCallback callback;
   public final String key;

   public LifecycleDispatch(LifecycleOwner owner, LifecycleCallback callback, String key) {
      this.owner = owner;
      this.callback = callback;
      this.key = key;
   }

   @Override
   public final void run() {
      // Any positive state delivers the callback's own bundle, taken from the owner's saved state
      // under this key, or null when the owner saved nothing.
      if (LifecycleOwner.getState(this.owner) > 0) {
         LifecycleCallback target = this.callback;
         Bundle savedState;
         if (LifecycleOwner.getSavedState(this.owner) != null) {
            savedState = LifecycleOwner.getSavedState(this.owner).getBundle(this.key);
         } else {
            savedState = null;
         }

         target.return__4(savedState);
      }

      // The checks are independent and cumulative: state 3 runs the first three calls, and state 5
      // runs all five.
      if (LifecycleOwner.getState(this.owner) >= 2) {
         this.callback.data();
      }

      if (LifecycleOwner.getState(this.owner) >= 3) {
         this.callback.do__3();
      }

      if (LifecycleOwner.getState(this.owner) >= 4) {
         this.callback.switch__4();
      }

      if (LifecycleOwner.getState(this.owner) >= 5) {
         this.callback.class__4();
      }

   }
}
