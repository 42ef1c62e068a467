/*
 * Keeps a section of named entries and a list of types, plus an index, byName, that maps each name
 * to a KeyedSlotCache of the entries carrying it. The constructor builds both lists over count and
 * offset values from a new SectionHeader and adds them as children after two id lists. It also
 * records the ordered flag in the header's flag node. The index is refilled by rebuildIndex, which
 * mapByName, assignNames, resetNames and reload call. createEntry alone leaves it untouched;
 * getOrCreate2 registers what it creates. deactivate runs under lock.
 */
package cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ByteStream;
import app.api.PassPreparer;
import app.buffer.FlagNode;
import app.buffer.IndexRef;
import app.buffer.IntValue;
import app.buffer.Property;
import app.buffer.SpanList;
import app.cache3.KeyedSlotCache;
import app.header.SectionHeader;
import app.registry.ExtendedList;
import app.registry.FlaggedList;
import app.registry.IntList;
import app.section.Section;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import app.tree.Node;
import app.tree.NodeContainer;

public abstract class AbstractCache
	extends Section
	implements PassPreparer, SerializerProvider, Comparator {

	/**
	 * Held only while deactivate switches active off.
	 */
	public final Object lock=new Object();

	public final FlaggedList entries;
	public final ExtendedList types;
	/**
	 * Filled only by rebuildIndex, getOrCreateByName and unregisterEntry, so entries added through
	 * addEntry or clearAll's emptying are not reflected until the next rebuildIndex.
	 */
	public final Map byName;
	/**
	 * setActive does not touch this field; only deactivate clears it here.
	 */
	public boolean active;

	public AbstractCache(final boolean keepOrdered) {
		this(keepOrdered,true);
	}

	public AbstractCache( final boolean ordered,  boolean active) {
		super(new SectionHeader(),4);
		final IntList id1=new IntList();
		final IntList id2=new IntList();
		final SectionHeader file=(SectionHeader)getHeader();
		// Both lists are built over the header's count and offset values.
		entries=createEntries(id1,file.getEntryCount(),file.getEntryOffset(),ordered);
		types=new ExtendedList(id2,file.getTypeCount(),file.getTypeOffset());
		addChild(id1);
		addChild(id2);
		addChild(entries);
		addChild(types);
		// Passes false because the entry list was already created with this ordering; only the
		// header flag needs setting.
		updateActive(ordered,false);
		file.getFlagNode().setData(this);
		byName=new HashMap();
		this.active=active;
	}
	@Override
	public int compare(final Object o1, final Object o2) {
		return compareNames((String)o1,(String)o2);
	}
	@Override
	public void prepare(final ByteStream file, final Node bundle) {
		final SectionHeader dexFile=(SectionHeader)getHeader();
		// Only a call for the header's own flag node copies the header's ordered state into the
		// entry list.
		if(bundle==dexFile.getFlagNode())entries.setOrdered(dexFile.isOrdered());
	}
	public final Property[] getEntries() {
		return(Property[]) entries.toItemArray();
	}
	public final int entryCount() {
		return entries.size2();
	}
	public final SpanList[] getTypeArray() {
		return(SpanList[]) types.toItemArray();
	}
	public final Property getEntryAt(int i) {
		return(Property) entries.get2(i);
	}
	public final KeyedSlotCache getNamed(final String name) {
		return(KeyedSlotCache) byName.get(name);
	}
	public final int typeCount() {
		return types.size2();
	}
	public final SpanList getType(int ix) {
		return(SpanList) types.get2(ix);
	}
	public abstract FlaggedList createEntries(
		IntList ids_,IntValue byteCode,IntValue position,boolean order);
	public FlaggedList getEntryTable() {
		return entries;
	}
	// Stores the flag in the header node; passes it on to the entry list only when updateEntries is set.
	public final void updateActive(boolean gate,boolean updateEntries) {
		SectionHeader file=(SectionHeader)getHeader();
		if(gate==file.isOrdered())return;
		FlagNode fileBundle=file.getFlagNode();
		if(gate)fileBundle.setFlag((byte)1);
		else fileBundle.setFlag((byte)0);
		if(!updateEntries)return;
		entries.setOrdered(gate);
	}
	// Grows the entry table by keys.size() and names the new entries in order.
	public Map mapByName(List keys) {
		final Map map=new HashMap();
		final NodeContainer t=getEntryTable();
		final int offset=t.size2();
		t.ensureCapacity(keys.size() + offset);
		for(int i=offset,lim=t.size2();i<lim; i++){
			final Property e=(Property)t.get2(i);
			String k=(String)keys.get(i-offset);
			((Property)e).setName(k);
			map.put(k,e);
		}
		rebuildIndex();
		return map;
	}
	public int compareNames(final String s1, final String s2) {
		return s1.compareTo(s2);
	}
	@Override
	public void update() {
		entries.updateItems();
		types.updateItems();
	}
	public Property findEntry(final IndexRef vnum) {
		if(vnum == null)return null;
		// The ref's value is used as a table index, and the ref is recorded on the entry found.
		final Property ref=getEntryAt(vnum.get());
		if(ref != null) {
			((Property)ref).addRef(vnum);
			return ref;
		}
		return null;
	}
	public final Property createEntry(String name) {
		final Property r=(Property)entries.createItem();
		r.setName(name);
		((SectionHeader)getHeader()).getEntryCount().setValue(entries.size2());
		return r;
	}
	public final KeyedSlotCache getOrCreateByName(String txt) {
		// Registers an empty pool for an unknown name without creating any entry.
		var d=getNamed(txt);
		if(d != null)return d;
		d=new KeyedSlotCache(entries,txt);
		byName.put(txt,d);
		return d;
	}
	/**
	 * Returns the first entry under the name, creating and indexing one only when the pool is
	 * empty.
	 */
	public Property getOrCreate2(String txt) {
		var d=getOrCreateByName(txt);
		var items=d.getSlots();
		if(items.length==0) {
			d.add(createEntry(txt));
			items=d.getSlots();
		}
		return items[0];
	}
	public Collection getValues() {
		return getEntryTable().children();
	}
	public void rebuildIndex() {
		// Null entries and entries without a name are skipped; entries sharing a name land in one
		// pool in table order.
		byName.clear();
		final Property[] list=getEntries();
		if(list==null) return;
		for(int i=0;i < list.length;++i) {
			final Property cp=list[i];
			if(cp==null)
				continue;
			final String vnum=cp.getName();
			if(vnum==null)
				continue;
			getOrCreateByName(vnum).add(cp);
		}
	}
	public void unregisterEntry(final Property x) {
		if(x==null)return;
		final KeyedSlotCache pool=getNamed(x.getName());
		if(pool==null)return;
		// A new pool replaces the old one, keeping every entry except x by identity; x itself
		// stays in the entry table.
		final KeyedSlotCache kept=new KeyedSlotCache(entries,x.getName());
		for(var p : pool.getSlots()) {
			if(p!=x)kept.add(p);
		}
		byName.put(x.getName(),kept);
	}
	public void addEntry(final Property entry) {
		getEntryTable().addItem(entry);
	}
	public void onDeactivate() {}
	public void deactivate() {
		if(!active)return;
		synchronized(lock) {
			// Checked again under the lock so that two racing callers run onDeactivate only once
			// per switch.
			if(!active)return;
			active=false;
			onDeactivate();
		}
	}
	public boolean isActive() {
		return active;
	}
	// Grows the entry table by names.size() and names the new entries in order.
	public final void assignNames(final List names) {
		final NodeContainer n=getEntryTable();
		final int offset=n.size2();
		n.ensureCapacity(names.size() + offset);
		for(int i=offset,lim=n.size2();i < lim;++i) {
			((Property)n.get2(i)).setName((String)names.get(i - offset));
		}
		rebuildIndex();
	}

	public void setActive(boolean state) {
		// Changes the ordered flag in both header and entry list, not the active field.
		updateActive(state,true);
	}
	public ExtendedList getTypes() {
		return types;
	}
	public BundleList findFirst() {
		return getEntryTable().snapshot();
	}
	public List getEntryList() {
		return getEntryTable().asList();
	}
	public void clearAll() {
		getTypes().clear();
		getEntryTable().clear();
	}
	@Override
	public void reload() {
		// The name index is rebuilt before each type is refreshed.
		rebuildIndex();
		SpanList[] xt=getTypeArray();
		if(xt != null) {
			for(SpanList x : xt) {
				x.refresh();
			}
		}
	}
	// Adds entries for the names not yet indexed, in sorted order.
	public void resetNames(final Collection newNames) {
		if(newNames == null || newNames.size() == 0)return;
		// A HashSet argument is used as is, so the caller's set loses the names that are already
		// indexed.
		final Set checkSet=(newNames instanceof HashSet)?(HashSet)newNames:new HashSet(newNames);
		// Rebuilt first so the removal below checks against the current entries; with {a, b}
		// indexed and {c, b, a0}, entries a0 then c are appended.
		rebuildIndex();
		for(Object k : byName.keySet()) {
			checkSet.remove(k);
		}
		final List e=new ArrayList(checkSet);
		e.sort(this);
		assignNames(e);
	}

}
