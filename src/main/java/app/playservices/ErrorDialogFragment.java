/*
 * Wraps a ready-made Dialog in a DialogFragment so the fragment manager shows it, and passes
 * cancel events to an optional listener. newInstance is the way to supply the dialog. It clears
 * the dialog's own cancel and dismiss listeners, leaving cancel handling to this fragment's
 * onCancel. A fragment made any other way has no dialog and falls back to an empty AlertDialog.
 */
package app.playservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog alertDialog;

    public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        ErrorDialogFragment erDialog = new ErrorDialogFragment();
        Dialog dialog2 = (Dialog) Objects.requireNonNull(dialog, "Cannot display null dialog");
        // Clearing these before handing the dialog over means earlier callbacks set on it no
        // longer fire.
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        erDialog.dialog = dialog2;
        // A null listener leaves the field null, so onCancel then does nothing.
        if (onCancelListener != null) {
            erDialog.cancelListener = onCancelListener;
        }
        return erDialog;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        // Without a dialog from newInstance, showsDialog is turned off. An empty AlertDialog is
        // created on the first call and reused after that.
        if (dialog == null) {
            setShowsDialog(false);
            if (this.alertDialog == null) {
                this.alertDialog = new AlertDialog.Builder((Context) Objects.requireNonNull(getContext())).create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    /**
     * This only delegates to DialogFragment.show and adds no behavior.
     */
    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}
