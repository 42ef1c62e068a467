/*
 * List of int flags kept in a ValueBundle, one per 16-bit id, whose length is mirrored in the
 * IntValue count ids. The constructor makes this object the preparer of both itself and ids, and
 * prepare resizes the list to ids when ids is the start node. add, merge and load grow the list
 * and then syncCount writes the length back to ids.
 */
package app.buffer;

import app.api.ByteStream;
import app.api.PassPreparer;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.tree.Node;

public class FlagList extends ValueBundle implements PassPreparer, SerializerProvider {
	public final IntValue ids;

	/**
	 * Acts only when preparation starts at the count node.
	 */
	@Override
	public void prepare(ByteStream stream, Node start) {
		if (start == ids)
			super.setSize(ids.get());
	}

	@Override
	public Integer getInt(int index) {
		// Index masking matches add, so id 0x10005 reads slot 5.
		return super.getInt(index & 0xFFFF);
	}

	public final void add(int id, int flag) {
		int index = id & 0xFFFF;
		// Grows the list so the masked index exists before writing.
		ensureLength(index + 1);
		setInt(index, flag);
	}

	public final void addEntry(Bundle2 bundle) {
		add(bundle.getInt("id"), bundle.getInt("flag"));		
	}

	public FlagList(IntValue ids) {
		this.ids = ids;
		ids.setPreparer(this);
		setPreparer(this);
	}

	public void syncCount() {
		ids.setValue(length());
	}

	public EntryRef getEntry(int id) {
		int index = id & 0xFFFF;
		if (index >= length())
			return null;
		// The reference receives a scaled index: id 3 gives 12.
		return new EntryRef(this, index * 4);
	}

	public BundleList toBundle() {
		BundleList list = new BundleList();
		int[] entries = getValues();
		for (int i = 0; i < entries.length; i++) {
			int value = entries[i];
			if (value == 0)
				continue;
			Bundle2 bundle = new Bundle2();
			bundle.putInt("id", i);
			bundle.putInt("flag", value);
			list.add(bundle);
		}
		// Zero flags are skipped, and an all-zero list gives null instead of an empty list.
		return list.size() == 0 ? null : list;
	}

	public void merge(FlagList flags) {
		if (flags == null || flags == this)
			return;
		ensureLength(flags.length());
		int[] list1 = flags.getValues();
		int[] list2 = getValues();
		for (int i = 0; i < list1.length; i++) {
			int value = list1[i];
			if (value == 0)
				continue;
			// Existing flags are ORed with the incoming ones, so 0b01 merged with 0b10 gives 0b11.
			setInt(i, (value | list2 [i]));
		}
		syncCount();
	}
	
	public void load(BundleList list) {
		if (list == null || list.size() == 0) {
			setSize(0);
			syncCount();
			return;
		}
		setSize(0);
		// The last bundle is added first and the rest follow in order, so for a duplicate id an
		// earlier bundle overwrites it.
		int start = list.size() - 1;
		addEntry(list.get(start));
		for (int i = 0; i < start; i++) {
			addEntry(list.get(i));
		}
		syncCount();
	}

}
