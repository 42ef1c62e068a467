/*
 * Static helpers that read typed values out of dex method-handle data. getMethodHandleAt returns
 * the element at an index of an encoded array only when that element is tagged as a method handle,
 * and returns null for a null array, an index past the end or any other value type. getCallSite
 * and getMethodRef first check the handle's type, then return its cached item if one is set,
 * falling back to the stored data or reference, cast to the expected type.
 */
package app.dex.handles;

import java.util.List;

import app.dex.annotation.EncodedValue;
import app.dex.annotation.EncodedValueType;
import app.dex.base.DexItem;
import app.dex.items.MethodHandleItem;
import app.dex.items.MethodHandleType;
import app.dex.model.EncodedArray;
import app.dex.model.EncodedMethodHandle;
import app.dex.model.Named;

public abstract class MethodHandleUtils {
    public static EncodedMethodHandle getMethodHandleAt(EncodedArray array, int index) {
        EncodedValue value;
        if (array == null) {
            return null;
        }
        List<EncodedValue> items = array.getEncodedValues();
        // An index equal to or beyond the size returns null instead of throwing.
        if (index < items.size()) {
            value = items.get(index);
            if (value.getValueType() == EncodedValueType.ENCODED_METHOD_HANDLE) {
                return (EncodedMethodHandle) value.getValue();
            } else {
                return null;
            }
        }
        return null;
    }

    public static EncodedArray getCallSite(MethodHandleItem item) {
        DexItem cached;
        if (item.getType() != MethodHandleType.CALL_SITE) {
            return null;
        }
        cached = item.getCachedItem();
        if (cached != null) {
            return (EncodedArray) cached;
        }
        return item.getData();
    }

    public static Named getMethodRef(MethodHandleItem item) {
        DexItem cached;
        if (item.getType() != MethodHandleType.METHOD_REF) {
            return null;
        }
        cached = item.getCachedItem();
        if (cached != null) {
            return (Named) cached;
        }
        return item.getReference();
    }
}
