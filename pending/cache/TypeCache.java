/*
 * Holds TypeString entries whose external ids are offset: id equals table index plus offset plus
 * one, and 0 means no type. The cache starts inactive. getOrCreate2 refuses to create entries, so
 * types enter through addTypeAt; since that skips rebuildIndex, a new type is found by name only
 * after a rebuild, while findTypeByName scans the table directly.
 */
package cache;

import java.util.Collection;

import app.buffer.IntValue;
import app.buffer.TypeString;
import app.cache3.SlotCache;
import app.registry.FlaggedList;
import app.registry.IntList;
import app.registry.TypeEntryList;

public class TypeCache extends AbstractCache {
	public final IntValue offset;

	public TypeCache(final boolean keepOrder,final IntValue start) {
		super(keepOrder,false);
		this.offset=start;
	}
	@Override
	public FlaggedList createEntries(IntList ids_,IntValue byteCode,IntValue position,boolean order) {
		return new TypeEntryList(ids_,byteCode,position,order);
	}
	public TypeString findTypeByName(String name) {
		// Linear scan in table order; the first match wins.
		for(TypeString e : (Collection<TypeString>)getValues()) {
			if(name.equals(e.getTypeName()))return e;
		}
		return null;
	}
	@Override
	public final TypeString getOrCreate2(String name) {
		final SlotCache d=getNamed(name);
		if(d == null || d.slotCount() == 0)
			throw new IllegalArgumentException("Can not create TypeString ("+ name+") without type id. use getOrCreate(typeId, typeName)");
		return(TypeString)d.getSlot(0);
	}
	public TypeString addTypeAt(int typeId,String name) {
		// With offset 10 and typeId 12 the table grows to 2, so index 1 exists for getTypeAt.
		getEntryTable().ensureCapacity(typeId - offset.get());
		final TypeString type=getTypeAt(typeId);
		type.setName(name);
		return type;
	}
	public int indexOf(String name) {
		return indexOfType(findTypeByName(name));
	}
	// Type ids follow the offset; 0 stands for no type.
	public int indexOfType(TypeString x) {
		// With offset 10, index 1 gives id 12.
		return x==null?0:x.getIndex()+offset.get()+1;
	}
	public TypeString getTypeAt(final int t) {
		// Inverse of indexOfType: id 12 with offset 10 reads index 1.
		return(TypeString)super.getEntryAt(t-offset.get()-1);
	}
}
