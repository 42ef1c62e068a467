/*
 * Copies plain text to the system clipboard.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils
{
	public static final ClipboardUtils INSTANCE = new ClipboardUtils();
	
	public static final void copyText(Context context, String text)
	{
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given an empty label and carries only the text.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }
}
