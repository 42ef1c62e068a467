/*
 * Holds six field stores for one value and moves their contents between bundles. clear empties
 * each store, copyFrom adds the source's stores into this one without clearing, and mergeFrom
 * merges store by store, passing the MergeSource (only its depth for oneofs). mergeFields picks
 * its branches from the unknown-set sizes and the overwrite flags, and appends other.unknown last.
 */
package parse.stream;

import parse.codec.ByteCodec;

/** Bundle of field storage with clear, copy and merge operations. */
public final class FieldBundle {
    public final UnknownFieldSet unknown = new UnknownFieldSet();
    public final FieldMerger extensions = new FieldMerger();
    public final FieldSlot fields = new FieldSlot();
    public final FieldSlot repeated = new FieldSlot();
    public final FieldSlot maps = new FieldSlot();
    public final OneofMap oneofs = new OneofMap();

    public void clear() {
        unknown.clear();
        extensions.clear();
        fields.clear();
        repeated.clear();
        maps.clear();
        oneofs.clear();
    }

    /**
     * Nothing here is cleared first, so this bundle's existing entries stay beside those taken
     * from src.
     */
    public void copyFrom(FieldBundle src) {
        this.unknown.addAll(src.unknown);
        this.extensions.addAll(src.extensions);
        this.fields.copyFrom(src.fields);
        this.repeated.copyFrom(src.repeated);
        this.maps.copyFrom(src.maps);
        this.oneofs.addAll(src.oneofs);
    }

    public void mergeFrom(FieldBundle src, MergeSource source) {
        this.extensions.mergeFrom(src.extensions);
        this.fields.mergeFrom(src.fields, source);
        this.repeated.mergeFrom(src.repeated, source);
        this.maps.mergeFrom(src.maps, source);
        this.oneofs.mergeFrom(src.oneofs, source.depth);
        this.unknown.mergeFrom(src.unknown);
    }

    public void mergeFields(FieldBundle other, ByteCodec codec) {
        FieldMerger tmp = new FieldMerger();

        tmp.copyRange(this.extensions, other.extensions, this.unknown.size, other.unknown.size);
        extensions.addAll(tmp);

        // this.unknown.size is read before the append at the end of this method, so it reflects
        // only this bundle's own unknown data.
        if (other.fields.count > 0 && this.unknown.size == 0) {
            tmp.copyRange(this.extensions, other.fields.extensions, this.unknown.size, other.unknown.size);
            other.fields.extensions.addAll(tmp);
        }

        if (other.oneofs.count > 0 && this.unknown.size == 0 && other.oneofs.unknown.size == 0) {
            other.oneofs.extensions.flags |= this.extensions.flags;
        }

        // Read both flags before they may be reset below, so the merge choice uses their values
        // from before this call.
        boolean sawOverwrite = this.fields.overwrite;
        boolean sawMap = this.repeated.overwrite;

        // E.g. if fields.overwrite was true and other.unknown.size is 2, both flags become false,
        // but sawOverwrite is still true and picks the fields merge below.
        if (other.unknown.size != 0)
            this.repeated.overwrite = this.fields.overwrite = false;

        // other.fields is cleared after either merge so the mergeSlot call below does not merge
        // its entries a second time.
        if (other.fields.count > 0) {
            if (sawOverwrite) {
                this.fields.mergeEntries(other.fields, codec);
                other.fields.clear();
            } else if (sawMap) {
                this.repeated.mergeEntries(other.fields, codec);
                other.fields.clear();
            }
        }

        // If neither flag was set, other.fields was not cleared above, so its entries reach
        // repeated through this call.
        this.repeated.mergeSlot(other.fields, codec);
        this.repeated.mergeSlot(other.repeated, codec);

        if (this.maps.count > 0) {
            if (other.unknown.size > 0) {
                // E.g. maps.count 5 and other.unknown.size 3 give count 3 before merging into
                // fields (maps.unknown empty) or repeated.
                int cap = other.unknown.size;
                if (this.maps.count > cap)
                    this.maps.count = cap;

                if (this.maps.unknown.size == 0) {
                    this.fields.mergeSlot(this.maps, codec);
                } else {
                    this.repeated.mergeSlot(this.maps, codec);
                }
            }
        } else if (other.maps.count > 0) {
            this.maps.copyFrom(other.maps);
        }

        this.oneofs.mergeAll(other.oneofs);
        // Appended last because the size checks above must see this.unknown as it was before the
        // merge.
        this.unknown.appendFrom(other.unknown);
    }

    /**
     * Neither this.unknown nor repeated.unknown receives the set.
     */
    public void mergeUnknown(UnknownFieldSet set) {
        this.fields.unknown.addAll(set);
        this.maps.unknown.addAll(set);
        this.oneofs.unknown.addAll(set);
    }
}
