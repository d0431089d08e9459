/*
 * Parcelable value describing a document to show: id, name, type, organization id and an optional
 * action to run after download. It is written by writeToParcel and rebuilt by the Parcel
 * constructor, which must read the fields in exactly the order they are written; a subclass
 * appends its own fields after these.
 */
package com.calvelio.oneclick.document.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.blob.presentation.data.ActionAfterDownload;
import com.calvelio.oneclick.document.model.DocumentType;

import java.util.Objects;

public class DocumentViewData implements Parcelable {
    public static final Creator<DocumentViewData> CREATOR = new Creator<DocumentViewData>() {
        @Override
        public DocumentViewData createFromParcel(Parcel in) {
            return new DocumentViewData(in);
        }

        @Override
        public DocumentViewData[] newArray(int size) {
            return new DocumentViewData[size];
        }
    };
    private final String mDocumentId;
    private final String mDocumentName;
    private final DocumentType mDocumentType;
    private final String mDocumentOrganizationId;
    private final ActionAfterDownload mActionAfterDownload;

    public DocumentViewData(String documentId, String documentName, DocumentType documentType, String documentOrganizationId) {
        // The four-argument form leaves the after-download action null.
        this(documentId, documentName, documentType, documentOrganizationId, null);
    }

    public DocumentViewData(String documentId, String documentName, DocumentType documentType, String documentOrganizationId, ActionAfterDownload actionAfterDownload) {
        mDocumentId = documentId;
        mDocumentName = documentName;
        mDocumentType = documentType;
        mDocumentOrganizationId = documentOrganizationId;
        mActionAfterDownload = actionAfterDownload;
    }

    protected DocumentViewData(Parcel in) {
        mDocumentId = in.readString();
        mDocumentName = in.readString();
        // The type is read with its own class loader, to match the writeParcelable call in
        // writeToParcel.
        mDocumentType = in.readParcelable(DocumentType.class.getClassLoader());
        mDocumentOrganizationId = in.readString();
        // Read back with readSerializable and cast, so the value written must be an
        // ActionAfterDownload or null.
        mActionAfterDownload = (ActionAfterDownload) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equals symmetric with subclasses
        // that add fields, such as the edit variant with its read-only flag.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DocumentViewData data = (DocumentViewData) o;
        // The type is compared by reference, while the strings and the action use null-safe
        // Objects.equals; hashCode uses the same five fields, so equal values hash alike.
        return mDocumentType == data.mDocumentType
                && Objects.equals(mDocumentId, data.mDocumentId)
                && Objects.equals(mDocumentName, data.mDocumentName)
                && Objects.equals(mDocumentOrganizationId, data.mDocumentOrganizationId)
                && Objects.equals(mActionAfterDownload, data.mActionAfterDownload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDocumentId, mDocumentName, mDocumentType, mDocumentOrganizationId, mActionAfterDownload);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDocumentId);
        dest.writeString(mDocumentName);
        dest.writeParcelable(mDocumentType, flags);
        dest.writeString(mDocumentOrganizationId);
        dest.writeSerializable(mActionAfterDownload);
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public String getDocumentName() {
        return mDocumentName;
    }

    public DocumentType getDocumentType() {
        return mDocumentType;
    }

    public String getDocumentOrganizationId() {
        return mDocumentOrganizationId;
    }

    public ActionAfterDownload getActionAfterDownload() {
        return mActionAfterDownload;
    }
}
