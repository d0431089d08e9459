/*
 * Lists the push message kinds, each with a fixed integer code, and that code is what gets written
 * to a Parcel. A static map from code to constant is filled once when the class loads. get and the
 * CREATOR use it to turn a code back into a constant, falling back to Unknown.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public enum PushMessageType implements Parcelable {

    Unknown(0),
    PDF(1),
    Task(2),
    MobileReports(3),
    BaseCone(4),
    PDFFolder(5),
    Approval(6),
    Chat(7);

    PushMessageType(int value) {
        this.mValue = value;
    }

    private final int mValue;

    private static final Map<Integer, PushMessageType> sLookupValues = new HashMap<>();

    /**
     * Codes that are not mapped give Unknown. For example, get(5) returns PDFFolder, while get(9)
     * or get(null) returns Unknown, because the map holds only codes 0 to 7.
     */
    public static PushMessageType get(Integer value) {
        return sLookupValues.containsKey(value) ? sLookupValues.get(value) : Unknown;
    }

    static {
        for (PushMessageType type : PushMessageType.values()) {
            sLookupValues.put(type.getValue(), type);
        }
    }

    public int getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the code, not the ordinal or the name. Constants can be reordered without breaking
     * existing parcels, as long as the codes stay the same.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mValue);
    }

    public static final Creator<PushMessageType> CREATOR = new Creator<PushMessageType>() {
        @Override
        public PushMessageType createFromParcel(Parcel in) {
            return PushMessageType.get(in.readInt());
        }

        @Override
        public PushMessageType[] newArray(int size) {
            return new PushMessageType[size];
        }
    };
}
