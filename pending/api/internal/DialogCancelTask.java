/*
 * When unregistered, it detaches the holder's owner from its dialog and dismisses the dialog if it
 * is still on screen.
 */
package api.internal;

import android.app.Dialog;

public final class DialogCancelTask extends LifecycleBinding {
   public final ResolveErrorRunnable holder;
   public final Dialog dialog;

   public DialogCancelTask(ResolveErrorRunnable holder, Dialog dialog) {
      super();
      this.holder = holder;
      this.dialog = dialog;
   }

   @Override
   public final void unregister() {
      DialogUtils.unregisterDialog(this.holder.owner);
      // The visibility check means a dialog that is no longer showing is left alone.
      if (this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

   }
}
