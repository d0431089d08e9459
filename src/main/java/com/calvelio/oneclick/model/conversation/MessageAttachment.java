/*
 * Gson-mapped model of one message attachment, with one JSON key per field and plain accessors. It
 * is nested inside Message through that class's attachment list.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageAttachment {
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("FileName")
    @Expose
    private String mFileName;
    /**
     * Boxed Long rather than long, so a missing FileSizeInBytes key leaves null, and auto-unboxing
     * the getter's result into a primitive then throws NullPointerException.
     */
    @SerializedName("FileSizeInBytes")
    @Expose
    private Long mFileSizeInBytes;
    @SerializedName("BlobId")
    @Expose
    private String mBlobId;
    /**
     * Boxed for the same reason: an absent Ordering stays null instead of defaulting to 0.
     */
    @SerializedName("Ordering")
    @Expose
    private Integer mOrdering;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public Long getFileSizeInBytes() {
        return mFileSizeInBytes;
    }

    public void setFileSizeInBytes(Long fileSizeInBytes) {
        mFileSizeInBytes = fileSizeInBytes;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public void setBlobId(String blobId) {
        mBlobId = blobId;
    }

    public Integer getOrdering() {
        return mOrdering;
    }

    public void setOrdering(Integer ordering) {
        mOrdering = ordering;
    }
}
