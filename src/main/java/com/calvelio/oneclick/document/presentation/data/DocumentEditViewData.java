/*
 * Extends the parceled document view data with one read-only flag, stored as a single byte after
 * the fields the parent writes. The Parcel constructor and writeToParcel must keep the same order,
 * parent fields first and then the flag, or the flag is read from the wrong position.
 */
package com.calvelio.oneclick.document.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.document.model.DocumentType;

import java.util.Objects;

public class DocumentEditViewData extends DocumentViewData implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so the parent reads its fields
     * before this class reads the flag byte.
     */
    public static final Creator<DocumentEditViewData> CREATOR = new Creator<DocumentEditViewData>() {
        @Override
        public DocumentEditViewData createFromParcel(Parcel in) {
            return new DocumentEditViewData(in);
        }

        @Override
        public DocumentEditViewData[] newArray(int size) {
            return new DocumentEditViewData[size];
        }
    };
    private final boolean mIsReadOnly;

    public DocumentEditViewData(String documentId, String documentName, DocumentType documentType, String documentOrganizationId, boolean isReadOnly) {
        super(documentId, documentName, documentType, documentOrganizationId);
        mIsReadOnly = isReadOnly;
    }

    protected DocumentEditViewData(Parcel in) {
        super(in);
        mIsReadOnly = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Parent fields are compared only after the exact-class check, so a DocumentEditViewData
        // never equals a plain DocumentViewData with the same fields.
        if (!super.equals(o)) {
            return false;
        }
        DocumentEditViewData data = (DocumentEditViewData) o;
        return mIsReadOnly == data.mIsReadOnly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mIsReadOnly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mIsReadOnly ? 1 : 0));
    }

    public boolean getIsReadOnly() {
        return mIsReadOnly;
    }
}
