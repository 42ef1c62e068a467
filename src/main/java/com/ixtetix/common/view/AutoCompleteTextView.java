/*
 * An autocomplete field whose enoughToFilter always returns true, so filtering runs and
 * suggestions can show even with no typed text, ignoring the usual character threshold.
 */
package com.ixtetix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public final class AutoCompleteTextView extends AppCompatAutoCompleteTextView {
  public AutoCompleteTextView(Context context) {
    super(context);
  }
  
  public AutoCompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public boolean enoughToFilter() {
    return true;
  }
}
