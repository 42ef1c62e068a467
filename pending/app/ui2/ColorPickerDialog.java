/*
 * Builds and shows a Material alert dialog around a ColorPickerView preset to an initial color.
 * The confirm button reports the view's current color to the listener only when it changed, and
 * both buttons dismiss the dialog. All setup and the show() call happen in the constructor, so
 * creating an instance is what displays the dialog.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ColorPickerDialog  {

  // Reports the picked color only when it differs from the initial one.
  public static final void onConfirm(
    int initialColor,
    ColorPickerView colorPickerView,
    ColorPickerView.ColorChangedListener colorChangedListener,
    DialogInterface dialog,
    int which)
      { 
          // Example: with an initial color of 5, a confirm with the picker still at 5 fires no
          // callback, while a confirm at 7 sends 7.
          if(initialColor != colorPickerView.getColor()) {
              colorChangedListener.onColorChanged(colorPickerView.getColor());
          }
          dialog.dismiss();
      }

  public static final void onCancel(
      DialogInterface dialog,
      int which)
      {
          dialog.dismiss();
      }



  public ColorPickerDialog(
      Context context,
      int initialColor,
      ColorPickerView.ColorChangedListener colorChangedListener)
      {
          ColorPickerView colorPickerView = new ColorPickerView(context) ;
          colorPickerView.setProgressBarColor(initialColor);
          AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).setView(colorPickerView).create();
          // Buttons are attached after create() and before show(); the lambdas capture
          // initialColor and the picker view, so onConfirm compares against the value given at
          // construction time.
          alertDialog.setButton(
              DialogInterface.BUTTON_POSITIVE,
              context.getString(StringResIds.confirmButtonTextId),
              (dialog, which) -> {
                  onConfirm(initialColor,
                      colorPickerView,
                      colorChangedListener,
                      dialog,
                      which);
              });
          alertDialog.setButton(
              DialogInterface.BUTTON_NEGATIVE,
              context.getString(android.R.string.cancel),
              (dialog, which) -> {
                  onCancel(
                      dialog,
                      which);
              });
          alertDialog.show();
      }
}
