/*
 * Holds typed references to the required views of an editor layout: a toolbar and title, run,
 * undo, redo, format and save buttons, a code editor, status text, search and replace inputs, and
 * a symbol row with its input view. Callers get an instance from inflate, which creates the layout
 * and then binds it, or from bind on an existing view tree. bind resolves the thirteen children in
 * a fixed order and stops at the first one absent, throwing with that view's resource name. Only
 * when all of them resolve does it call the constructor.
 */
package app.editor.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixtetix.editor.view.SymbolInputView;

import io.github.rosemoe.sora.widget.CodeEditor;

import app.res3.ItemResIds;
import app.res3.ViewResIds;

/**
 * The fields are public and final and are set once by the constructor, so a binding keeps pointing
 * at the views it was built with.
 */
public final class EditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button runButton;

  @NonNull
  public final Button undoButton;

  @NonNull
  public final Button redoButton;

  @NonNull
  public final Button formatButton;

  @NonNull
  public final CodeEditor codeEditor;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final EditText replaceInput;

  @NonNull
  public final LinearLayout symbolRow;

  @NonNull
  public final SymbolInputView symbolInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor does no checks of its own; the non-null guarantee comes from bind, so direct
   * callers must pass real views.
   */
  public EditorBinding(@NonNull LinearLayout rootView, @NonNull Button runButton,
      @NonNull Button undoButton, @NonNull Button redoButton, @NonNull Button formatButton,
      @NonNull CodeEditor codeEditor, @NonNull Button saveButton, @NonNull TextView statusText,
      @NonNull EditText searchInput, @NonNull EditText replaceInput, @NonNull LinearLayout symbolRow,
      @NonNull SymbolInputView symbolInput, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.runButton = runButton;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.formatButton = formatButton;
    this.codeEditor = codeEditor;
    this.saveButton = saveButton;
    this.statusText = statusText;
    this.searchInput = searchInput;
    this.replaceInput = replaceInput;
    this.symbolRow = symbolRow;
    this.symbolInput = symbolInput;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent. Attachment is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(ItemResIds.editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if the run, undo and redo buttons resolve but formatButton does not, the block
      // breaks at the fourth step with id still holding formatButton's id, and the nine later
      // views are never looked up.
      id = ViewResIds.runButton;
      Button runButton = ViewBindings.findChildViewById(rootView, id);
      if (runButton == null) {
        break missingId;
      }

      id = ViewResIds.undoButton;
      Button undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = ViewResIds.redoButton;
      Button redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = ViewResIds.formatButton;
      Button formatButton = ViewBindings.findChildViewById(rootView, id);
      if (formatButton == null) {
        break missingId;
      }

      id = ViewResIds.codeEditor;
      // findChildViewById is generic, so the cast happens on assignment. A view with this id but
      // of another class throws ClassCastException instead of taking the missing-view path.
      CodeEditor codeEditor = ViewBindings.findChildViewById(rootView, id);
      if (codeEditor == null) {
        break missingId;
      }

      id = ViewResIds.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewResIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewResIds.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewResIds.replaceInput;
      EditText replaceInput = ViewBindings.findChildViewById(rootView, id);
      if (replaceInput == null) {
        break missingId;
      }

      id = ViewResIds.symbolRow;
      LinearLayout symbolRow = ViewBindings.findChildViewById(rootView, id);
      if (symbolRow == null) {
        break missingId;
      }

      id = ViewResIds.symbolInput;
      SymbolInputView symbolInput = ViewBindings.findChildViewById(rootView, id);
      if (symbolInput == null) {
        break missingId;
      }

      id = ViewResIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewResIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new EditorBinding((LinearLayout) rootView, runButton, undoButton, redoButton,
          formatButton, codeEditor, saveButton, statusText, searchInput, replaceInput, symbolRow,
          symbolInput, toolbar, titleText);
    }
    // getResourceName returns a package:type/entry string and throws Resources.NotFoundException
    // if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
