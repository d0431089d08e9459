package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The kind of object a topic is about. Parcels as its value.
 */
public enum RelatedObjectType implements Parcelable {
    Document("Document"),
    Task("Task");

    private final String mValue;
    private static final Map<String, RelatedObjectType> sLookupValues = new HashMap<>();

    static {
        for (RelatedObjectType value : RelatedObjectType.values()) {
            sLookupValues.put(value.getValue(), value);
        }
    }

    RelatedObjectType(String value) {
        mValue = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelatedObjectType> CREATOR = new Creator<RelatedObjectType>() {
        @Override
        public RelatedObjectType createFromParcel(Parcel in) {
            return get(in.readString());
        }

        @Override
        public RelatedObjectType[] newArray(int size) {
            return new RelatedObjectType[size];
        }
    };

    public String getValue() {
        return mValue;
    }

    /**
     * Null or an unknown value gives null.
     */
    public static RelatedObjectType get(String value) {
        if (value != null && sLookupValues.containsKey(value)) {
            return sLookupValues.get(value);
        } else {
            return null;
        }
    }
}
