/*
 * Maps the two document kinds to integer codes and back, and parcels a constant as its code. The
 * static block fills the lookup map from values() once at class load, so get resolves a code with
 * a single map lookup; for example, get(2) returns Document.
 */
package com.calvelio.oneclick.document.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public enum DocumentType implements Parcelable {
    Folder(1),
    Document(2);

    private static final Map<Integer, DocumentType> sLookupValues = new HashMap<>();

    static {
        for (DocumentType documentType : DocumentType.values()) {
            sLookupValues.put(documentType.getValue(), documentType);
        }
    }

    private int mValue;

    DocumentType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static DocumentType get(Integer value) {
        // A code with no matching constant, or a null code, yields null rather than an exception.
        return sLookupValues.containsKey(value) ? sLookupValues.get(value) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
    }

    public static final Creator<DocumentType> CREATOR = new Creator<DocumentType>() {
        @Override
        public DocumentType createFromParcel(Parcel in) {
            // Reads back the code written by writeToParcel; an unknown code produces null.
            return DocumentType.get(in.readInt());
        }

        @Override
        public DocumentType[] newArray(int size) {
            return new DocumentType[size];
        }
    };
}
