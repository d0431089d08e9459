/*
 * Immutable, parcelable record of a file's URI, display name, size and MIME type. The Parcel
 * constructor and writeToParcel must keep the same field order. equals and hashCode compare all
 * four fields, so instances can be used as map keys or in sets.
 */
package com.calvelio.oneclick.common.io;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class FileInfo implements Parcelable {

    private final Uri mUri;
    private final String mName;
    private final long mSize;
    private final String mMimeType;

    public FileInfo(Uri uri, String name, long size, String mimeType) {
        mUri = uri;
        mName = name;
        mSize = size;
        mMimeType = mimeType;
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them; reordering either side
     * would misassign values.
     */
    protected FileInfo(Parcel in) {
        this.mUri = in.readParcelable(Uri.class.getClassLoader());
        this.mName = in.readString();
        this.mSize = in.readLong();
        this.mMimeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mUri, flags);
        dest.writeString(this.mName);
        dest.writeLong(this.mSize);
        dest.writeString(this.mMimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    public Uri getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public long getSize() {
        return mSize;
    }

    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileInfo fileInfo = (FileInfo) o;
        // Name and MIME type go through Objects.equals, so two null names or two null types count
        // as equal.
        return
            this.mSize == fileInfo.mSize &&
            this.mUri.equals(fileInfo.mUri) &&
            Objects.equals(this.mName, fileInfo.mName) &&
            Objects.equals(this.mMimeType, fileInfo.mMimeType);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances always produce
        // equal hash codes.
        return Objects.hash(this.mUri, this.mName, this.mSize, this.mMimeType);
    }
}
