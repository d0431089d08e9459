/*
 * Describes one attachment: a fixed id, plus a blob id, filename, size and ordering position that
 * can all be changed after creation. Instances cross a Parcel field by field and compare by value.
 * The id is the key under which Attachments stores each item.
 */
package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.common.utils.ParcelUtils;

import java.util.Objects;

public class AttachmentItem implements Parcelable {
    /**
     * The only final field, and collections key items by it, so changing any other field leaves
     * the item under the same key.
     */
    private final String mId;
    private String mBlobId;
    private String mFilename;
    /**
     * Boxed, so it may be null, and it is parcelled through ParcelUtils rather than
     * Parcel.writeLong.
     */
    private Long mFileSizeInBytes;
    private int mOrdering;

    public AttachmentItem(String id) {
        mId = id;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, blob id, filename, size,
     * ordering.
     */
    protected AttachmentItem(Parcel in) {
        mId = in.readString();
        mBlobId = in.readString();
        mFilename = in.readString();
        mFileSizeInBytes = ParcelUtils.readLong(in);
        mOrdering = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mBlobId);
        dest.writeString(mFilename);
        ParcelUtils.writeLong(mFileSizeInBytes, dest);
        dest.writeInt(mOrdering);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentItem> CREATOR = new Creator<AttachmentItem>() {
        @Override
        public AttachmentItem createFromParcel(Parcel in) {
            return new AttachmentItem(in);
        }

        @Override
        public AttachmentItem[] newArray(int size) {
            return new AttachmentItem[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getBlobId() {
        return mBlobId;
    }

    public void setBlobId(String blobId) {
        this.mBlobId = blobId;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        this.mFilename = filename;
    }

    public Long getFileSizeInBytes() {
        return mFileSizeInBytes;
    }

    public void setFileSizeInBytes(Long fileSizeInBytes) {
        this.mFileSizeInBytes = fileSizeInBytes;
    }

    public int getOrdering() {
        return mOrdering;
    }

    public void setOrdering(int ordering) {
        this.mOrdering = ordering;
    }

    /**
     * Compares every field including ordering, so two items with the same id but positions 1 and 2
     * are not equal. The int ordering is boxed for Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttachmentItem that = (AttachmentItem) o;
        return Objects.equals(mId, that.mId) &&
                Objects.equals(mBlobId, that.mBlobId) &&
                Objects.equals(mFilename, that.mFilename) &&
                Objects.equals(mFileSizeInBytes, that.mFileSizeInBytes) &&
                Objects.equals(mOrdering, that.mOrdering);
    }

    /**
     * Hashes the same five fields as equals, so equal items always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mBlobId, mFilename, mFileSizeInBytes, mOrdering);
    }
}
