/*
 * One fixed-size block of atomic slots, extending u30d5u30ea_2 with an id, a previous segment and
 * a pointer count. continue__3 overwrites the given slot with the cancellation marker from
 * SemaphoreConstants and then calls the inherited fun().
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import u30d4u30a8.u30a2u30d6u30d6_2;
import u30d4u30a8.u30d5u30ea_2;

import u30ecu30bd.class__2;

public final class SemaphoreSegment  extends u30d5u30ea_2 {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // The array length and public__3() both read SemaphoreConstants.segmentSize(), so valid
        // slot indexes run from 0 to that size minus one.
        this.slots = new  AtomicReferenceArray(SemaphoreConstants.segmentSize()) ;
    }

    public final AtomicReferenceArray getSlots() {
        return slots;
    }

    @Override
    public int public__3() {
        return SemaphoreConstants.segmentSize();
    }

    @Override
    public void continue__3(int index, Throwable throwable, class__2 context) {
        u30a2u30d6u30d6_2 cancelledMarker = SemaphoreConstants.cancelledSymbol();
        // The marker is stored before fun() runs, so anything fun() does already sees the slot as
        // cancelled.
        getSlots().set(index, cancelledMarker);
        fun();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[" + 
            "id=" + 
            Long.valueOf(when) + 
            ", hashCode=" + 
            hashCode() + 
            ']';
    }
}
