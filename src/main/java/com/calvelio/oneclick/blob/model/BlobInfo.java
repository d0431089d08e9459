/*
 * Holds the record for one stored file: its identifiers, the table, column and id it comes from,
 * its name, size, text, dates and two preview images. The id is fixed at construction and every
 * other field is filled in afterwards through setters. equals and hashCode compare all fourteen
 * fields and treat the preview arrays by content, so two instances with matching values are
 * interchangeable as map keys or in sets.
 */
package com.calvelio.oneclick.blob.model;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class BlobInfo {
    /**
     * The only field without a setter; it may be null, as empty() shows, and Objects.equals then
     * treats two null ids as matching.
     */
    private final String mId;
    private String mBlobId;
    private String mContainerId;
    private String mSourceTable;
    private String mSourceColumn;
    private String mSourceId;
    private String mFileName;
    /**
     * Boxed, so it may be null; in equals a null size matches only another null size.
     */
    private Long mFileSize;
    private String mDescription;
    private String mContent;
    /**
     * Dates are stored by reference, so changing a Date object after setting it changes what
     * equals and hashCode see for this record.
     */
    private Date mFileCreationDate;
    /**
     * Preview bytes are kept by reference: the setter stores the caller's array and the getter
     * returns that same array, so editing it later changes this object's equals and hashCode
     * results.
     */
    private byte[] mPreviewContentSmall;
    private byte[] mPreviewContentLarge;
    private Date mDeletedDate;

    /**
     * Sets only the id; every other field stays null until its setter runs.
     */
    public BlobInfo(final String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public void setBlobId(final String blobId) {
        mBlobId = blobId;
    }

    public String getContainerId() {
        return mContainerId;
    }

    public void setContainerId(final String containerId) {
        mContainerId = containerId;
    }

    public String getSourceTable() {
        return mSourceTable;
    }

    public void setSourceTable(final String sourceTable) {
        mSourceTable = sourceTable;
    }

    public String getSourceColumn() {
        return mSourceColumn;
    }

    public void setSourceColumn(final String sourceColumn) {
        mSourceColumn = sourceColumn;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(final String fileName) {
        mFileName = fileName;
    }

    public Long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(final Long fileSize) {
        mFileSize = fileSize;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(final String content) {
        mContent = content;
    }

    public Date getFileCreationDate() {
        return mFileCreationDate;
    }

    public void setFileCreationDate(Date fileCreationDate) {
        mFileCreationDate = fileCreationDate;
    }

    public byte[] getPreviewContentSmall() {
        return mPreviewContentSmall;
    }

    public void setPreviewContentSmall(final byte[] previewContentSmall) {
        mPreviewContentSmall = previewContentSmall;
    }

    public byte[] getPreviewContentLarge() {
        return mPreviewContentLarge;
    }

    public void setPreviewContentLarge(final byte[] previewContentLarge) {
        mPreviewContentLarge = previewContentLarge;
    }

    public Date getDeletedDate() {
        return mDeletedDate;
    }

    public void setDeletedDate(final Date deletedDate) {
        mDeletedDate = deletedDate;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain BlobInfo.
        if (object == null || getClass() != object.getClass()) return false;
        BlobInfo blobDTO = (BlobInfo) object;
        // Any single differing field makes the chain true and the ternary yields false; only when
        // all fourteen match is the result true. Arrays.equals compares the preview bytes element
        // by element, so two records holding separate but identical arrays are equal.
        return !Objects.equals(mId, blobDTO.mId) ||
                !Objects.equals(mBlobId, blobDTO.mBlobId) ||
                !Objects.equals(mContainerId, blobDTO.mContainerId) ||
                !Objects.equals(mSourceTable, blobDTO.mSourceTable) ||
                !Objects.equals(mSourceColumn, blobDTO.mSourceColumn) ||
                !Objects.equals(mSourceId, blobDTO.mSourceId) ||
                !Objects.equals(mFileName, blobDTO.mFileName) ||
                !Objects.equals(mFileSize, blobDTO.mFileSize) ||
                !Objects.equals(mDescription, blobDTO.mDescription) ||
                !Objects.equals(mContent, blobDTO.mContent) ||
                !Objects.equals(mFileCreationDate, blobDTO.mFileCreationDate) ||
                !Arrays.equals(mPreviewContentSmall, blobDTO.mPreviewContentSmall) ||
                !Arrays.equals(mPreviewContentLarge, blobDTO.mPreviewContentLarge) ||
                !Objects.equals(mDeletedDate, blobDTO.mDeletedDate) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the twelve non-array fields here; the arrays are mixed in separately below
        // because Objects.hash would use their identity hash, which would disagree with the
        // content-based equals.
        int hashCode = Objects.hash(mId,
                mBlobId, mContainerId, mSourceTable, mSourceColumn, mSourceId, mFileName,
                mFileSize, mDescription, mContent, mFileCreationDate, mDeletedDate);
        // Folds in each array's content hash with a multiply-by-31 step. For example, a base of 1
        // and a small-preview hash of 5 gives 31 + 5 = 36 before the large preview is mixed in.
        hashCode = 31 * hashCode + Arrays.hashCode(mPreviewContentSmall);
        hashCode = 31 * hashCode + Arrays.hashCode(mPreviewContentLarge);
        return hashCode;
    }

    /**
     * A placeholder whose fields are all null; two results of empty() are equal to each other and
     * share a hash code.
     */
    public static BlobInfo empty(){
        return new BlobInfo(null);
    }
}
