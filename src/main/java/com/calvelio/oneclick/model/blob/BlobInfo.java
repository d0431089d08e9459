/*
 * Gson-mapped metadata for a stored blob: ids, source table, column and row, file name and size,
 * description, content, creation and deletion dates, and two preview byte arrays. Every field has
 * a public setter, so an instance can be filled locally and sent, as CopyBlobRequest and
 * UpdateBlobInfoRequest carry one. With Gson's default handling a byte[] maps to a JSON array of
 * numbers.
 */
package com.calvelio.oneclick.model.blob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BlobInfo
{
    @Expose
    @SerializedName("Id")
    private String mId;

    @Expose
    @SerializedName("BlobId")
    private String mBlobId;

    @Expose
    @SerializedName("ContainerId")
    private String mContainerId;

    @Expose
    @SerializedName("SourceTable")
    private String mSourceTable;

    @Expose
    @SerializedName("SourceColumn")
    private String mSourceColumn;

    @Expose
    @SerializedName("SourceId")
    private String mSourceId;

    @Expose
    @SerializedName("FileName")
    private String mFileName;

    /**
     * Boxed, so a missing size is null rather than zero.
     */
    @Expose
    @SerializedName("FileSize")
    private Long mFileSize;

    @Expose
    @SerializedName("Description")
    private String mDescription;

    /**
     * Content is held as a plain string; nothing here encodes or decodes it.
     */
    @Expose
    @SerializedName("Content")
    private String mContent;

    @Expose
    @SerializedName("FileCreationDate")
    private Date mFileCreationDate;

    /**
     * Both preview arrays are stored and returned by reference; no copy is made, so changes to an
     * array passed in or handed out show up in this object.
     */
    @Expose
    @SerializedName("PreviewContentSmall")
    private byte[] mPreviewContentSmall;

    @Expose
    @SerializedName("PreviewContentLarge")
    private byte[] mPreviewContentLarge;

    /**
     * Null when the JSON has no DeletedDate key.
     */
    @Expose
    @SerializedName("DeletedDate")
    private Date mDeletedDate;

    public String getId()
    {
        return mId;
    }

    /**
     * Fields are mutable so a BlobInfo can be built or edited before being sent.
     */
    public void setId(final String id)
    {
        mId = id;
    }

    public String getBlobId()
    {
        return mBlobId;
    }

    public void setBlobId(final String BlobId)
    {
        mBlobId = BlobId;
    }

    public String getContainerId()
    {
        return mContainerId;
    }

    public void setContainerId(final String ContainerId)
    {
        mContainerId = ContainerId;
    }

    public String getSourceTable()
    {
        return mSourceTable;
    }

    public void setSourceTable(final String sourceTable)
    {
        mSourceTable = sourceTable;
    }

    public String getSourceColumn()
    {
        return mSourceColumn;
    }

    public void setSourceColumn(final String sourceColumn)
    {
        mSourceColumn = sourceColumn;
    }

    public String getSourceId()
    {
        return mSourceId;
    }

    public void setSourceId(final String sourceId)
    {
        mSourceId = sourceId;
    }

    public String getFileName()
    {
        return mFileName;
    }

    public void setFileName(final String fileName)
    {
        mFileName = fileName;
    }

    public Long getFileSize()
    {
        return mFileSize;
    }

    public void setFileSize(final Long fileSize)
    {
        mFileSize = fileSize;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setDescription(final String description)
    {
        mDescription = description;
    }

    public String getContent()
    {
        return mContent;
    }

    public void setContent(final String content)
    {
        mContent = content;
    }

    public Date getFileCreationDate()
    {
        return mFileCreationDate;
    }

    public void setFileCreationDate(final Date fileCreationDate)
    {
        mFileCreationDate = fileCreationDate;
    }

    public byte[] getPreviewContentSmall()
    {
        return mPreviewContentSmall;
    }

    public void setPreviewContentSmall(final byte[] previewContentSmall)
    {
        mPreviewContentSmall = previewContentSmall;
    }

    public byte[] getPreviewContentLarge()
    {
        return mPreviewContentLarge;
    }

    public void setPreviewContentLarge(final byte[] previewContentLarge)
    {
        mPreviewContentLarge = previewContentLarge;
    }

    public Date getDeletedDate()
    {
        return mDeletedDate;
    }

    public void setDeletedDate(final Date deletedDate)
    {
        mDeletedDate = deletedDate;
    }
}
