/*
 * Shows a growing prefix of its adapter's rows. setAdapter wraps the given adapter in
 * ExpandAdapter, which reports only the first initListSize items as its count, and onScroll asks
 * the wrapper for more whenever the last shown row is on screen.
 */
package com.ixtetix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DynamicExpandListView extends ListView implements AbsListView.OnScrollListener {

    public int initListSize = 30;
    @Override
    public void setAdapter(ListAdapter adapter) {
        // initListSize is read only here, so setInitListSize affects only adapters set after it.
        adapterWrapper = new ExpandAdapter(adapter, initListSize);
        super.setAdapter(adapterWrapper);
    }

    public int scrollState;
    public ExpandAdapter adapterWrapper;

    public DynamicExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount is the wrapper's visibleCount, so this holds once the last revealed row
        // is on screen.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (adapterWrapper != null) {
                adapterWrapper.loadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    public void setInitListSize(int initListSize) {
        this.initListSize = initListSize;
    }

    public static class ExpandAdapter extends BaseAdapter {

        public final int initialLimit = 30;
        public final ListAdapter sourceAdapter;
        public int visibleCount;
        public boolean allLoaded = false;
        public int listSize;

        public ExpandAdapter(ListAdapter sourceAdapter, int initListSize) {
            this.sourceAdapter = sourceAdapter;
            this.listSize = initListSize;
            // A source with exactly listSize items counts as fully loaded.
            if (sourceAdapter.getCount() > listSize) {
                visibleCount = listSize;
                allLoaded = false;
            } else {
                visibleCount = sourceAdapter.getCount();
                allLoaded = true;
            }
        }

        @Override
        public int getCount() {
            return visibleCount;
        }

        @Override
        public Object getItem(int i) {
            // Shown rows are a prefix of the source, so positions pass through unchanged.
            return sourceAdapter.getItem(i);
        }

        @Override
        public long getItemId(int i) {
            return sourceAdapter.getItemId(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return sourceAdapter.getView(i, view, viewGroup);
        }

        public void loadMore() {
            if (!allLoaded) { // Has more ?
                // The step is always initialLimit, not initListSize. For example, with 75 source
                // items and a start of 30, the first call shows 60. The second reaches 90, which
                // is not above 75, so it shows 75 and later calls do nothing.
                listSize += initialLimit;
                if (sourceAdapter.getCount() > listSize) {
                    allLoaded = false;
                    visibleCount = listSize;
                } else {
                    allLoaded = true;
                    visibleCount = sourceAdapter.getCount();
                }
                // Makes the ListView re-read getCount and lay out the new rows.
                notifyDataSetChanged();
            }
        }
    }
}
