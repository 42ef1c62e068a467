/*
 * Edits one XML start-tag line in a dialog. The constructor parses the line into a tag name, an
 * ordered attribute map and the text after the first '>', builds one editable row per attribute
 * and shows the dialog at once. The add dialog extends or updates the map and the rows, and Save
 * rebuilds the line with toXml and hands it to the listener with the index it was given.
 * attributes and valueViews must stay in the same order, because toXml pairs the n-th key with the
 * n-th value view.
 */
package app.decode;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtetix.apkeditor.pro.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmlLineEditor {

	/**
	 * The LinkedHashMap keeps the line's attribute order, and putting an existing key keeps its
	 * position, which addAttribute relies on.
	 */
	public final LinkedHashMap attributes;
	public final List<TextView> valueViews;

	public final XmlLineListener listener;
	public final Context context;
	public final boolean selfClosing;
	public final LinearLayout container;

	public String tagName;
	/**
	 * Stays empty when the line has no '>' or ends with it.
	 */
	public String tail = "";

	public XmlLineEditor(Context context, XmlLineListener listener, int index, String line) {
		this.context = context;
		this.listener = listener;

		// Example: for <activity a="1">x, end points at the '>', tail becomes x and line is cut to
		// <activity a="1">.
		int end = line.indexOf('>');

		// Text after the first '>' is kept as is and appended again on save
		if (end != -1) {
			tail = line.substring(end + 1);
			if (end != line.length() - 1) {
				line = line.substring(0, end + 1);
			}
		}

		attributes = new LinkedHashMap<>();

		// Splits on spaces outside quotes, so a quoted value may contain spaces. Each pair is split
		// at its first '=', so a value may contain '='.
		String[] words = line.split(" (?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
		tagName = words[0].trim();

		// The first word must start with '<'; otherwise tagName is left empty.
		tagName = (tagName.startsWith("<")) ? tagName.substring(1) : "";

		// Words without '=' and values that parseValue rejects, such as unquoted ones, are not
		// added, so they are absent from the rebuilt line.
		for (int i = 1; i < words.length; i++) {
			String[] keyvalue = words[i].split("=", 2);

			if (keyvalue.length == 2) {
				String value = parseValue(keyvalue[1]);

				if (value != null) {
					attributes.put(keyvalue[0], value);
				}
			}
		}
		// Tested on the cut line, so text after the first '>' never counts.
		selfClosing = line.endsWith("/>");

		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_xmlline, null);

		AlertDialog dialog = new MaterialAlertDialogBuilder(context)
			.setTitle("Manifest Editor")
			.setView(dialogView)
			.create();

		container = dialogView.findViewById(R.id.view_keyvalue);
		valueViews = new ArrayList<>();

		// Rows are inserted at positions 0, 1, 2 and so on, ahead of the children the layout
		// already holds, and each value view is added in map order.
		if (!attributes.isEmpty()) {
			int childIndex = 0;

			for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) attributes.entrySet()) {
				View item = LayoutInflater.from(context).inflate(R.layout.item_stringvalue, null);
				TextInputLayout keyLayout = item.findViewById(R.id.string_name);

				keyLayout.setHint(entry.getKey());

				TextView valueView = item.findViewById(R.id.string_value);
				valueViews.add(valueView);

				valueView.setText(entry.getValue());
				container.addView(item, childIndex++);
			}
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.save), (dialog1, i) -> onSave(index, dialog1, i));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), XmlLineEditor::dismissOnCancel);
		} else {
			// With no attributes there is only a spacer and an OK button that just closes the
			// dialog; nothing is saved.
			View view = new View(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));

			container.addView(view, 0);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.ok), XmlLineEditor::dismissOnEmptyOk);
		}
		dialog.show();
		setupAddButton();
	}

	// Strips the surrounding quotes (and a trailing '>') from an attribute value
	public String parseValue(String s) {
		String value;

		// Examples: "\"true\"" gives true, "\"main\">" and "\"main\"/>" give main. Anything without a
		// leading quote, or without a closing quote, quote plus '>' or quote plus "/>", gives null.
		if (s.startsWith("\"")) {
			if (s.endsWith("\"")) {
				value = s.substring(1, s.length() - 1);
			} else if (s.endsWith("\">")) {
				value = s.substring(1, s.length() - 2);
			} else if (s.endsWith("\"/>")) {
				value = s.substring(1, s.length() - 3);
			} else {
				return null;
			}
			return value;
		} else {
			return null;
		}
	}

	/**
	 * The add button is a child of the container that starts hidden; it is made visible here
	 * whether or not the line had attributes.
	 */
	public void setupAddButton() {
		Context ctx = context;
		ImageView button = container.findViewById(R.id.hidden_image);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(v -> XmlLineEditor.this.showAddDialog(ctx, v));
	}

	public static void dismissOnEmptyOk(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public static void dismissOnCancel(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public void showAddDialog(Context context, View v) {
		AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_addkeyvalue, null);

		dialog.setTitle(R.string.add_key_value);
		dialog.setView(dialogView);

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog1, i) -> XmlLineEditor.this.addAttribute(dialogView, context, dialog1, i));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), XmlLineEditor::dismissAddDialog);

		dialog.show();
	}

	public static void dismissAddDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public void onSave(int index, DialogInterface dialog, int which) {
		// With a null listener the edit is dropped, but the dialog still closes.
		if (listener != null) listener.onLineEdited(index, toXml());
		dialog.dismiss();
	}

	public void addAttribute(View view, Context context, DialogInterface dialog, int which) {
		EditText key = view.findViewById(R.id.key);
		EditText value = view.findViewById(R.id.value);

		// Key and value are trimmed. An empty key only shows a tip, and the add dialog closes
		// either way.
		String keyStr = key.getText().toString().trim();
		String valStr = value.getText().toString().trim();

		if (keyStr.equals("")) {
			Toast.makeText(context, R.string.empty_key_tip, Toast.LENGTH_SHORT).show();
		} else if (attributes.containsKey(keyStr)) {
			// The row for an existing key is found by the key's position in the map, which matches
			// its index in valueViews.
			valueViews.get(new ArrayList<>(attributes.keySet()).indexOf(keyStr)).setText(valStr);
			attributes.put(keyStr, valStr);
		} else {
			attributes.put(keyStr, valStr);
			View item = LayoutInflater.from(context).inflate(R.layout.item_stringvalue, null);

			TextInputLayout keyLayout = item.findViewById(R.id.string_name);
			keyLayout.setHint(keyStr);

			TextInputEditText valueView = item.findViewById(R.id.string_value);
			valueViews.add(valueView);

			valueView.setText(valStr);
			// attributes.size() - 1 places the new row right after the last attribute row: with
			// two attributes already shown, the third goes at child index 2.
			container.addView(item, attributes.size() - 1);
		}
		dialog.dismiss();
	}

	/**
	 * Values come from the text views, not from the map, so edits typed into the rows are what
	 * gets saved. For <activity a="1">x with the value edited to 2, the result is <activity
	 * a="2">x; a self-closing line ends with " />", with a space.
	 */
	public String toXml() {
		StringBuilder line = new StringBuilder();
		line.append("<").append(tagName);

		int index = 0;

		for (Map.Entry<String, String> item : (Set<Map.Entry<String, String>>) attributes.entrySet()) {
			String key = item.getKey();
			String val = valueViews.get(index).getText().toString();

			line.append(" ").append(key).append("=\"").append(val).append("\"");
			index++;
		}
		if (selfClosing) {
			line.append(" />");
		} else {
			line.append(">");
		}
		line.append(tail);
		return line.toString();
	}

	public interface XmlLineListener {
		void onLineEdited(int index, String line);
	}
}
