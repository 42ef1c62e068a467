/*
 * AndroidX ViewModel that is constructed from a Context.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public final class AppViewModel extends ViewModel {

    public AppViewModel(Context mContext) {

    }
}
