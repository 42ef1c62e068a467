/*
 * Backs a filterable list of past entries, stored as one newline-joined string in string
 * preferences under the given key. entries holds the full history, and data holds what the list
 * shows. The filter rebuilds the shown list from entries, and publishResults swaps it in and
 * refreshes the view. addEntry rewrites entries and the stored string but leaves data alone, so a
 * new entry appears only after the next filter pass.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.preferences.StringPreferences;
import app.res2.ExtraIds;
import app.res2.IdRes;

public class HistoryAdapter extends BaseAdapter implements Filterable {
	
	public final Context context;
	public final String prefKey;
	public String[] entries;
	public final HistoryFilter filter;
	public List data;
	
	public HistoryAdapter(Context context, String key) {
		super();
		this.context = context;
		this.prefKey = key;
		this.filter = new HistoryFilter();
		String prefString = StringPreferences.INSTANCE.getStringBlocking(key, "");
		// Needed because splitting an empty string gives one empty element, which would show as a
		// blank row.
		if (!prefString.equals("")) {
			this.entries = prefString.split("\n");
		} else {
			this.entries = new String[0];
		}
		
		this.data = new ArrayList();
		// data starts as a separate list, so filtering replaces it without touching entries.
		Collections.addAll(this.data, entries);
	}
	
	// Puts the entry first, drops its older duplicate and keeps at most 32 entries.
	public void addEntry(String entry) {
		ArrayList list = new ArrayList();
		list.add(entry);
		// The builder grows in step with the list, so the stored string keeps the same order as
		// entries.
		StringBuilder builder = new StringBuilder();
		
		builder.append(entry);
		String[] current = entries;
		int count = entries.length;
		
		for(int i = 0; i < count; ++i) {
			String existing = current[i];
			// Matching is exact and case-sensitive. Every equal copy is skipped, so the new entry
			// appears once, at the front.
			if (!existing.equals(entry)) {
				list.add(existing);
				builder.append("\n").append(existing);
				// The check runs after adding. With 40 distinct older entries, the new one plus
				// the first 31 older ones are kept, making 32.
				if (list.size() >= 32) {
					break;
				}
			}
		}
		
		this.entries = (String[])list.toArray(new String[list.size()]);
		StringPreferences.INSTANCE.putStringBlocking(this.prefKey,builder.toString());
	}
	
	@Override
	public int getCount() {
		return this.data.size();
	}
	
	@Override
	public Filter getFilter() {
		return this.filter;
	}
	
	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change whenever filtering changes data.
		return (long)position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String text = (String)this.data.get(position);
		ViewHolder holder;
		// A recycled row reuses the holder saved in its tag, so findViewById runs only when a row
		// is inflated.
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(IdRes.idSecond, (ViewGroup)null);
			holder = new ViewHolder();
			holder.label = (TextView)view.findViewById(ExtraIds.extraIdLow);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		
		holder.label.setText(text);
		return view;
	}
	
	public class HistoryFilter extends Filter{
		
		@Override
		public Filter.FilterResults performFiltering(CharSequence constraint) {
			Object matches;
			// A null constraint gives a copy of all entries, which restores the full list.
			if (constraint == null) {
				matches = new ArrayList(HistoryAdapter.this.entries.length);
				Collections.addAll((Collection)matches, HistoryAdapter.this.entries);
				Filter.FilterResults allResults = new Filter.FilterResults();
				allResults.values = matches;
				allResults.count = ((ArrayList)matches).size();
				return allResults;
			} else {
				// Matching is a case-insensitive substring test. Query "Ab" matches "cabin", since
				// both are lowercased with the default locale.
				String query = constraint.toString().toLowerCase();
				Filter.FilterResults results = new Filter.FilterResults();
				matches = new ArrayList(HistoryAdapter.this.entries.length);
				int i = 0;
				
				for(int count = HistoryAdapter.this.entries.length; i < count; ++i) {
					String entry = HistoryAdapter.this.entries[i];
					if (entry.toLowerCase().contains(query)) {
						((ArrayList)matches).add(entry);
					}
				}
				
				results.values = matches;
				results.count = ((ArrayList)matches).size();
				return results;
			}
		}
		
		@Override
		@SuppressWarnings("unchecked")
		public void publishResults(CharSequence constraint, Filter.FilterResults results) {
			// Filter calls this on the UI thread, while performFiltering runs on a worker thread
			// that reads entries.
			HistoryAdapter.this.data = (ArrayList<String>)results.values;
			HistoryAdapter.this.notifyDataSetChanged();
		}
		
	}
	
	public static class ViewHolder {
		
		public TextView label;
		
	}
	
}
