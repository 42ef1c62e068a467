/*
 * Extends SimpleAdapter so that each row built by the parent gets fixed text colors on its first
 * and second text views. Data binding, inflation and view reuse stay with SimpleAdapter, and
 * getView only recolors the result.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public class ColoredAdapter extends SimpleAdapter {

	public final int titleColor = 0xFF333333; // Dark gray for title
    public final int subtitleColor = 0xFF555555; // Dark gray for subtitle


	public ColoredAdapter(Context context, List data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        View view = super.getView(position, convertView, parent);
		
		// The row layout must contain TextViews with ids text1 and text2; otherwise the lookup
		// fails, with a null on setTextColor or a failed cast.
		TextView title = (TextView) view.findViewById(android.R.id.text1); // Default title ID
        title.setTextColor(titleColor);

        TextView subtitle = (TextView) view.findViewById(android.R.id.text2); // Default subtitle ID
        subtitle.setTextColor(subtitleColor);

        return view;
    }
}
