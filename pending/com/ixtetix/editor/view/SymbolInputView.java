/*
 * A horizontal strip of borderless small buttons that insert symbol strings into an attached
 * CodeEditor. addSymbolButtons appends a button for each index, labeled from labels and bound to
 * that index. A tap goes through onSymbolButtonClick, which reads the editor field at tap time, so
 * setEditor may come before or after the buttons are added, and taps do nothing while no editor is
 * set.
 */
package com.ixtetix.editor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import io.github.rosemoe.sora.widget.CodeEditor;

public final class SymbolInputView extends LinearLayout {
  public CodeEditor editor;
  
  public SymbolInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontal();
  }
  
  public final void addSymbolButtons(String[] labels, String[] symbols) {
    int k = Math.max(labels.length, symbols.length);
    for (int i = 0;; i++) {
      if (i >= k)
        return; 
      Button button = new Button(getContext(), null, android.R.attr.buttonStyleSmall);
      final int capturedIndex = i;
      button.setText(labels[i]);
      button.setBackground(new ColorDrawable(0));
      // Width wraps the label and height fills the strip (WRAP_CONTENT, MATCH_PARENT).
      addView(button, new LinearLayout.LayoutParams(-2, -1));
      button.setOnClickListener(view -> SymbolInputView.onSymbolButtonClick(this, symbols, capturedIndex, view));
    } 
  }
  
  public final void setHorizontal() {
    setOrientation(0);
  }

  public final void setEditor(CodeEditor editor) {
    this.editor = editor;
  }
    public final void setTextColor(int color) {
        // Casts every child to Button, so only buttons may be added to this view.
        for (int i = 0, j = getChildCount();; i++) {
            if (i >= j)
                return;
            ((Button)getChildAt(i)).setTextColor(color);
        }
    }
      public static final void onSymbolButtonClick(SymbolInputView symbolView, String[] symbols, int capturedIndex, View v) {
        CodeEditor codeEditor = symbolView.editor;
        if (codeEditor != null) {
            codeEditor.insertText(symbols[capturedIndex], 1);
        }
    }
}
