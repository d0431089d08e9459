/*
 * Holds one document or folder entry with its naming, file, period, audit and read or deleted
 * state, plus the set of circle IDs it belongs to, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in the same fixed order, so
 * the two must change together. Every field except the ID and the circle set has a setter; the ID
 * is fixed, and the set's contents change through the live reference from getCircleIds. equals and
 * hashCode cover every field, so two documents are equal only when all their data matches.
 */
package com.calvelio.oneclick.document.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.common.utils.ParcelUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class Document implements Parcelable {

    /**
     * Final and set only by a constructor; empty() leaves it null.
     */
    private final String mId;

    private String mName;

    private String mWorkflowStepId;

    private String mLabel;

    /**
     * equals compares it by identity, which is exact for enum constants; it is parceled as a
     * nested Parcelable.
     */
    private DocumentType mType;

    private String mDescription;

    private String mFolderId;

    /**
     * Boxed, so it may be null; it is read and written through ParcelUtils rather than directly on
     * the Parcel.
     */
    private Integer mApplicationId;

    private String mFileName;

    private Integer mFileSize;

    private String mBlobId;

    private Date mPeriodFrom;

    private Date mPeriodTo;

    private Date mCreated;

    private Date mUpdated;

    private String mCreatedByMemberId;

    private String mUpdatedByMemberId;

    private String mCreatedByOrganizationId;

    private String mCreatedByMemberName;

    private String mCreatedByOrganizationName;

    /**
     * Stored as primitives, so they default to false and are parceled as one byte each, 1 for true
     * and 0 for false.
     */
    private boolean mHasBeenRead;

    private boolean mHasBeenDeleted;

    /**
     * The LinkedHashSet drops duplicate IDs and keeps insertion order; the order survives a parcel
     * round trip because the set is written as a list and rebuilt into a new LinkedHashSet.
     */
    private final Set<String> mCircleIds;

    /**
     * Creates a document with only its ID; every other field stays null or false, and the circle
     * set starts empty.
     */
    public Document(String id) {
        mId = id;
        mCircleIds = new LinkedHashSet<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a Parcel has no field
     * names, so one field read out of order shifts every later value. Example: swapping the mName
     * and mWorkflowStepId reads here would load each value into the other field.
     */
    protected Document(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mWorkflowStepId = in.readString();
        mLabel = in.readString();
        // The class loader is passed so that the DocumentType creator can be found while
        // unmarshalling.
        mType = in.readParcelable(DocumentType.class.getClassLoader());
        mDescription = in.readString();
        mFolderId = in.readString();
        mApplicationId = ParcelUtils.readInteger(in);
        mFileName = in.readString();
        mFileSize = ParcelUtils.readInteger(in);
        mBlobId = in.readString();
        mPeriodFrom = ParcelUtils.readDate(in);
        mPeriodTo = ParcelUtils.readDate(in);
        mCreated = ParcelUtils.readDate(in);
        mUpdated = ParcelUtils.readDate(in);
        mCreatedByMemberId = in.readString();
        mUpdatedByMemberId = in.readString();
        mCreatedByOrganizationId = in.readString();
        mCreatedByMemberName = in.readString();
        mCreatedByOrganizationName = in.readString();
        // Any non-zero byte means true, matching the 1 written for true.
        mHasBeenRead = in.readByte() != 0;
        mHasBeenDeleted = in.readByte() != 0;
        // Wraps the list from the parcel in a new LinkedHashSet, so the restored set can be
        // modified and keeps the order it was written in.
        mCircleIds = new LinkedHashSet<>(in.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; any new field goes in at the same
        // position in both.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mWorkflowStepId);
        dest.writeString(mLabel);
        dest.writeParcelable(mType, flags);
        dest.writeString(mDescription);
        dest.writeString(mFolderId);
        ParcelUtils.writeInteger(mApplicationId, dest);
        dest.writeString(mFileName);
        ParcelUtils.writeInteger(mFileSize, dest);
        dest.writeString(mBlobId);
        ParcelUtils.writeDate(mPeriodFrom, dest);
        ParcelUtils.writeDate(mPeriodTo, dest);
        ParcelUtils.writeDate(mCreated, dest);
        ParcelUtils.writeDate(mUpdated, dest);
        dest.writeString(mCreatedByMemberId);
        dest.writeString(mUpdatedByMemberId);
        dest.writeString(mCreatedByOrganizationId);
        dest.writeString(mCreatedByMemberName);
        dest.writeString(mCreatedByOrganizationName);
        dest.writeByte((byte) (mHasBeenRead ? 1 : 0));
        dest.writeByte((byte) (mHasBeenDeleted ? 1 : 0));
        // Copies the set into an ArrayList because it is written with writeStringList; the
        // LinkedHashSet's iteration order fixes the list order.
        dest.writeStringList(new ArrayList<>(mCircleIds));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getWorkflowStepId() {
        return mWorkflowStepId;
    }

    public void setWorkflowStepId(String workflowStepId) {
        mWorkflowStepId = workflowStepId;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public DocumentType getType() {
        return mType;
    }

    public void setType(DocumentType type) {
        mType = type;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    public Integer getApplicationId() {
        return mApplicationId;
    }

    public void setApplicationId(Integer applicationId) {
        mApplicationId = applicationId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public Integer getFileSize() {
        return mFileSize;
    }

    public void setFileSize(Integer fileSize) {
        mFileSize = fileSize;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public void setBlobId(String blobId) {
        mBlobId = blobId;
    }

    public Date getPeriodFrom() {
        return mPeriodFrom;
    }

    public void setPeriodFrom(Date periodFrom) {
        mPeriodFrom = periodFrom;
    }

    public Date getPeriodTo() {
        return mPeriodTo;
    }

    public void setPeriodTo(Date periodTo) {
        mPeriodTo = periodTo;
    }

    public Date getCreated() {
        return mCreated;
    }

    public void setCreated(Date created) {
        mCreated = created;
    }

    public Date getUpdated() {
        return mUpdated;
    }

    public void setUpdated(Date updated) {
        mUpdated = updated;
    }

    public String getCreatedByMemberId() {
        return mCreatedByMemberId;
    }

    public void setCreatedByMemberId(String createdByMemberId) {
        mCreatedByMemberId = createdByMemberId;
    }

    public String getUpdatedByMemberId() {
        return mUpdatedByMemberId;
    }

    public void setUpdatedByMemberId(String updatedByMemberId) {
        mUpdatedByMemberId = updatedByMemberId;
    }

    public String getCreatedByOrganizationId() {
        return mCreatedByOrganizationId;
    }

    public void setCreatedByOrganizationId(String createdByOrganizationId) {
        mCreatedByOrganizationId = createdByOrganizationId;
    }

    public String getCreatedByMemberName() {
        return mCreatedByMemberName;
    }

    public void setCreatedByMemberName(String createdByMemberName) {
        mCreatedByMemberName = createdByMemberName;
    }

    public String getCreatedByOrganizationName() {
        return mCreatedByOrganizationName;
    }

    public void setCreatedByOrganizationName(String createdByOrganizationName) {
        mCreatedByOrganizationName = createdByOrganizationName;
    }

    /**
     * Returns the backing set itself, so callers add or remove circle IDs on it directly, and the
     * changes show in equals, hashCode and the next parcel.
     */
    public Set<String> getCircleIds() {
        return mCircleIds;
    }

    public boolean isHasBeenRead() {
        return mHasBeenRead;
    }

    public void setHasBeenRead(boolean hasBeenRead) {
        mHasBeenRead = hasBeenRead;
    }

    public boolean isHasBeenDeleted() {
        return mHasBeenDeleted;
    }

    public void setHasBeenDeleted(boolean hasBeenDeleted) {
        mHasBeenDeleted = hasBeenDeleted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Document document = (Document) o;
        // Two documents with the same ID but any other differing field, such as mHasBeenRead, are
        // not equal; circle sets compare by content, regardless of order.
        return mHasBeenRead == document.mHasBeenRead
                && mHasBeenDeleted == document.mHasBeenDeleted
                && Objects.equals(mId, document.mId)
                && Objects.equals(mName, document.mName)
                && Objects.equals(mWorkflowStepId, document.mWorkflowStepId)
                && Objects.equals(mLabel, document.mLabel)
                && mType == document.mType
                && Objects.equals(mDescription, document.mDescription)
                && Objects.equals(mFolderId, document.mFolderId)
                && Objects.equals(mApplicationId, document.mApplicationId)
                && Objects.equals(mFileName, document.mFileName)
                && Objects.equals(mFileSize, document.mFileSize)
                && Objects.equals(mBlobId, document.mBlobId)
                && Objects.equals(mPeriodFrom, document.mPeriodFrom)
                && Objects.equals(mPeriodTo, document.mPeriodTo)
                && Objects.equals(mCreated, document.mCreated)
                && Objects.equals(mUpdated, document.mUpdated)
                && Objects.equals(mCreatedByMemberId, document.mCreatedByMemberId)
                && Objects.equals(mUpdatedByMemberId, document.mUpdatedByMemberId)
                && Objects.equals(mCreatedByOrganizationId, document.mCreatedByOrganizationId)
                && Objects.equals(mCreatedByMemberName, document.mCreatedByMemberName)
                && Objects.equals(mCreatedByOrganizationName, document.mCreatedByOrganizationName)
                && Objects.equals(mCircleIds, document.mCircleIds);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal documents hash alike; because most
        // of these fields are mutable, a document changed while held in a hash-based collection
        // can no longer be found there.
        return Objects.hash(mId,
                mName,
                mWorkflowStepId,
                mLabel,
                mType,
                mDescription,
                mFolderId,
                mApplicationId,
                mFileName,
                mFileSize,
                mBlobId,
                mPeriodFrom,
                mPeriodTo,
                mCreated,
                mUpdated,
                mCreatedByMemberId,
                mUpdatedByMemberId,
                mCreatedByOrganizationId,
                mCreatedByMemberName,
                mCreatedByOrganizationName,
                mCircleIds,
                mHasBeenRead,
                mHasBeenDeleted);
    }

    public static Document empty() {
        // Produces a document whose ID is null; the cast selects the String constructor over the
        // Parcel one, since a bare null would match both.
        return new Document((String) null);
    }

    /**
     * Used by Parcel to rebuild documents through the Parcel constructor; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
