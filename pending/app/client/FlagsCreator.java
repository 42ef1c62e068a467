/*
 * Rebuilds an ExtendedList from a Parcel in the safe-parcel layout. The object header yields an
 * end position, and the loop reads tagged fields until it is reached. Id 1 is a version int, ids 2
 * and 3 are booleans, and ids 4 and 5 are ints. The values go to the constructor in that same
 * order, and any absent field stays 0 or false.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;

/**
 * <p>ExtendedList 的 Parcelable 创建器。
 * 定义了 ExtendedList 对象从 Parcel 反序列化的方式。</p>
 */
public final class FlagsCreator implements Parcelable.Creator {
    /**
     * <p>从 Parcel 中提取数据并构建 ExtendedList 实例。
     * 该方法按照字段 ID 读取三个整数和两个布尔标志位。</p>
     *
     * @param parcel <p>包含序列化数据的 Parcel 实例
     * @return <p>返回构建完成的 ExtendedList 实例
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The header is read before any field so that end is known before the loop starts.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int firstValue = 0;
        int secondValue = 0;

        // Fields may arrive in any order, since each one is matched by id and not by position. A
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped rather than causing a failure, so a parcel
                    // carrying extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checked after the loop, before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order is version, firstFlag, secondFlag, firstValue, secondValue, matching ids
        // 1 to 5.
        return new ExtendedList(version, firstFlag, secondFlag, firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExtendedList[size];
    }
}
