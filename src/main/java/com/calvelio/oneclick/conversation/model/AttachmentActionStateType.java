/*
 * Numbers the attachment actions and lets a constant cross a Parcel as its int value. On the way
 * back the value is turned into a constant again through a lookup table built once when the enum
 * loads.
 */
package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public enum AttachmentActionStateType implements Parcelable {
    Delete(1),
    Upload_To_Document(2);

    private Integer mValue;
    /**
     * Filled by the static block after every constant exists, so get can map 1 back to Delete and
     * 2 back to Upload_To_Document.
     */
    private static final Map<Integer, AttachmentActionStateType> sLookupValues = new HashMap<>();

    static {
        for (AttachmentActionStateType value : AttachmentActionStateType.values()) {
            sLookupValues.put(value.getValue(), value);
        }
    }

    AttachmentActionStateType(Integer value) {
        mValue = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentActionStateType> CREATOR = new Creator<AttachmentActionStateType>() {
        @Override
        public AttachmentActionStateType createFromParcel(Parcel in) {
            return get(in.readInt());
        }

        @Override
        public AttachmentActionStateType[] newArray(int size) {
            return new AttachmentActionStateType[size];
        }
    };

    public Integer getValue() {
        return mValue;
    }

    /**
     * Returns null for a null or unknown value such as 3, so createFromParcel then yields null
     * rather than throwing.
     */
    public static AttachmentActionStateType get(Integer value) {
        if (value != null && sLookupValues.containsKey(value)) {
            return sLookupValues.get(value);
        } else {
            return null;
        }
    }
}
