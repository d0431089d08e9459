/*
 * Immutable Parcelable payload for a document push message, made of an organization id, a document
 * id and an optional name. Fields go to and come from the Parcel in the order document id, name,
 * organization id, which differs from the constructor's argument order. Any new field must be
 * added at the same position in both writeToParcel and the parcel constructor. Equality and
 * hashing cover all three fields.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class DocumentPushMessageData implements PushMessageData {

    private final String mDocumentId;
    private final String mDocumentName;
    private final String mOrganizationId;

    /**
     * documentName may be null; Parcel writeString and readString carry null through, and
     * Objects.equals treats two null names as equal.
     */
    public DocumentPushMessageData(@NonNull String organizationId, @NonNull String documentId, @Nullable String documentName) {
        mDocumentId = documentId;
        mDocumentName = documentName;
        mOrganizationId = organizationId;
    }

    /**
     * The order here follows writeToParcel (id, name, organization), not the argument order of the
     * public constructor.
     */
    protected DocumentPushMessageData(Parcel in) {
        mDocumentId = in.readString();
        mDocumentName = in.readString();
        mOrganizationId = in.readString();
    }

    public static final Creator<DocumentPushMessageData> CREATOR = new Creator<DocumentPushMessageData>() {
        @Override
        public DocumentPushMessageData createFromParcel(Parcel in) {
            return new DocumentPushMessageData(in);
        }

        @Override
        public DocumentPushMessageData[] newArray(int size) {
            return new DocumentPushMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mDocumentId);
        dest.writeString(mDocumentName);
        dest.writeString(mOrganizationId);
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public String getDocumentName() {
        return mDocumentName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentPushMessageData that = (DocumentPushMessageData) o;
        return Objects.equals(mOrganizationId, that.mOrganizationId) &&
               Objects.equals(mDocumentId, that.mDocumentId) &&
               Objects.equals(mDocumentName, that.mDocumentName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOrganizationId, mDocumentId, mDocumentName);
    }
}
