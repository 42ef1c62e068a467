/*
 * Spans stored as a flat int list in a ValueBundle: three ints per span (start, end, flag) plus
 * one trailing int read by getLastStart, so count is (length - 1) / 3. Each span is registered as
 * a SpanRef on the Property page that getPage finds through the AbstractCache ancestor at its
 * start, and dirtyEntries records those registrations so they can be removed. setSpan and
 * setStartAt detach from the old page before writing and attach to the new one. setCount resizes
 * while keeping existing spans and the trailing value, and getSpans offers a cached list view of
 * ResourceRef objects built from page text.
 */
package app.buffer;

import app.api.ByteStream;
import cache.AbstractCache;
import app.resource.ResourceRef;
import app.resource.SpanUtils;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpanList extends ValueBundle implements SerializerProvider {
	/**
	 * Without an AbstractCache ancestor this is null, so getPage and getText return null.
	 */
	private AbstractCache getPageCache() {
		return findAncestor(AbstractCache.class);
	}

	public static String textAt(SpanList spans, int index) {
		return spans.getText(index);
	}
	public List spanView;

	public String applySpans(String text, boolean toHtml) {
		if (text == null)
			return null;
		return SpanUtils.apply(text, getSpans(), toHtml);
	}

	public SpanList() {
	}

	@Override
	public String toString() {
		return "Spans count = " + getSpans().size();
	}

	public final Integer getStart(int index) {
		return super.getInt(index * 3);
	}


	/**
	 * Data is sized to span from the stream position to four bytes past the found end: position
	 * 100 and end 124 give 28 bytes; a negative end leaves the data untouched.
	 */
	@Override
	public void propagateData(ByteStream byteStream) {
		int end = byteStream.indexOf(Integer.BYTES, -1);
		if (end < 0) {
			return;
		}
		int len = end - byteStream.position() + Integer.BYTES;
		super.resize(len, false);
		byteStream.writeBytes(getData());
		onChanged();
	}

    public void refresh(){
        reattachAll();
    }

	/**
	 * Records every SpanRef added to a page; detachFrom removes a span by building an equal
	 * SpanRef.
	 */
	public final Set<SpanRef> dirtyEntries = new HashSet<SpanRef>();
	public final void clearEntries() {
		for (SpanRef ref:dirtyEntries) {
			Property page = getPage(ref.get());
			if (page == null)
				continue;
			page.remove(ref);
		}
		dirtyEntries.clear();
	}

	public final void setSpan(int index, int start, int end, int flag) {
		// Detaching first matters because the old start may map to a different page than the new
		// one.
		detachAt(index);
		int pos= index * 3;
		super.setInt(pos, start);
		super.setInt(pos + 1, end);
		super.setInt(pos + 2, flag);
		attach(getPage(start), index);
	}

	public final List getSpans() {
		if (spanView != null)
			return spanView;
		final SpanList self = this;
		// The view is created once and reads the current ints on each access; spans with start 0
		// or below, or an invalid reference, appear as null.
		spanView = new AbstractList() {
			@Override
			public ResourceRef get(int index) {
				ResourceRef ref = null;
				int start = getStart(index);
				if (start > 0) {
					ref = new ResourceRef(textAt(self, start), getEnd(index), getFlag(index));
				}
				if (ref == null || !ref.isValid())
					return null;
				return ref;
			}
			@Override
			public int size() {
				return count();
			}
		};
		return spanView;
	}

	public final Property getPage(int start) {
		AbstractCache resPages = getPageCache();
		if (resPages == null)
			return null;
		return resPages.getEntryAt(start);
	}

	public final int[] getSpanArray(int i) {
		if (0 <= i && i < count()) {
			int[] array = new int[]{super.getInt(i * 3), super.getInt(i * 3 + 1), super.getInt(i * 3 + 2)};
			return array;
		}
		return null;
	}

	/**
	 * Returns null when disabled or when no span yields a valid reference.
	 */
	public Bundle2 toBundle() {
		if (isDisabled()) {
			return null;
		}
		Bundle2 bundle = new Bundle2();
		BundleList spans = new BundleList();
		int size = 0;
		for (ResourceRef ref : (List<ResourceRef>) getSpans()) {
			if (ref == null)
				continue;
			spans.put(size++, ref.getBundle());
		}
		if (size == 0)
			return null;
		bundle.putBundle("spans", spans);
		return bundle;
	}

	public final List spanArrays() {
		final SpanList m = this;
		return new AbstractList() {
			@Override
			public int[] get(int index) {
				return getSpanArray(index);
			}
			@Override
			public int size() {
				return m.count();
			}
		};
	}

	public final String getText(int start) {
		Property p = getPage(start);
        if (p != null)
            return p.getValue();
        return null;
	}

	public final void detachFrom(Property p, int i) {
		if (p == null)
			return;
		SpanRef ref = new SpanRef(this, i);
		if (dirtyEntries.remove(ref)) {
			p.remove(ref);
		}
	}

	public final Integer getEnd(int i) {
		return super.getInt(i * 3 + 1);
	}

	public final void setLast(int value) {
		super.setInt(length() - 1, value);
	}

	public final void setStartAt(int i, int start, boolean reattach) {
		if (reattach)
			detachAt(i);
		super.setInt(i * 3, start);
		if (reattach)
			attach(getPage(start), i);
	}

	public final void detachAt(int i) {
		Integer start = getStart(i);
		if (start == null)
			return;
		detachFrom(getPage(start), i);
	}

	public final int count() {
		// Length 7 gives 2 spans; length 0 gives 0 instead of a negative count.
		int len = length() - 1;
		if (len < 0)
			len = 0;
		return len / 3;
	}

	/**
	 * Only disabling acts here, removing every span; enabling does nothing.
	 */
	@Override
	public void setDisabled(boolean disabled) {
		if (!disabled)
			return;
		setCount(0);
	}

	public final void reattachAll() {
		int size = count();
		for (int i = 0; i < size; i++) {
			int[] span = getSpanArray(i);
			if (span == null)
				continue;
			Property p = getPage(span[0]);
			if (p != null)
				attach(p, i);
		}
	}

	public final void setSpanArray(int i, int[] span) {
		if (span != null && span.length >= 3) {
			int index = i * 3;
			super.setInt(index, span[0]);
			super.setInt(index + 1, span[1]);
			super.setInt(index + 2, span[2]);
		}
	}

	/**
	 * Layout length is 3 * count + 1, so 2 spans need 7 ints. Old spans and the trailing value are
	 * copied before setSize and restored afterwards, up to the smaller of the old and new counts.
	 * An empty list or a zero count gets a fresh layout with the trailing value set to -1, and a
	 * zero count removes page registrations first.
	 */
	public final void setCount(int tcount) {
		if (tcount < 0)
			tcount = 0;
		if (tcount == count())
			return;
		if (tcount == 0) {
			clearEntries();
		}
		int len = 3 * tcount + 1;
		if (length() == 0 || tcount == 0) {
			super.setSize(len);
			setLast(-1);
			return;
		}
		List temp = new ArrayList(spanArrays());
		Integer lastStart = getLastStart();
		if (lastStart == null)
			lastStart = -1;
		super.setSize(len);
		int size = temp.size();
		if (size > tcount)
			size = tcount;
		for (int i = 0; i < size; i++) {
			setSpanArray(i, (int[]) temp.get(i));
		}
		setLast(lastStart);
	}

	public final Integer getFlag(int i) {
		return super.getInt(i * 3 + 2);
	}

	public void reset() {
		setCount(0);
		spanView = null;
		setParent(null);
	}

	public final Integer getLastStart() {
		return super.getInt(length() - 1);
	}

	/**
	 * The second argument is the span index used in the SpanRef; detaching first prevents a
	 * duplicate registration on the same page.
	 */
	public final void attach(Property page, int start) {
		if (page == null)
			return;
		detachFrom(page, start);
		SpanRef ref = new SpanRef(this, start);
		dirtyEntries.add(ref);
		page.add(ref);
	}

	/**
	 * Grows by one slot and then fills it, so the new span becomes the last one.
	 */
	public void add(int start, int end, int flag) {
		int size = count();
		setCount(size + 1);
		setSpan(size, start, end, flag);
	}

	public void addAll(SpanList par) {
		// Adding a list to itself is skipped.
		if (par == null || par == this) {
			return;
		}
		for (int[] array : (List<int[]>) par.spanArrays()) {
			add(array[0], array[1], array[2]);
		}
	}
}
