/*
 * Value object describing one downloadable file: the organization and blob ids, the file name, a
 * display title, an optional size, the file type, the content disposition and an optional
 * follow-up action. It crosses Android component boundaries as a Parcelable: writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Every field is final except
 * the size, which setFileSizeInBytes can replace after construction.
 */
package com.calvelio.oneclick.blob.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.utils.ParcelUtils;

import java.util.Objects;

public class FileViewData implements Parcelable {

    /**
     * Parcelable requires this static creator so Android can rebuild instances; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<FileViewData> CREATOR = new Creator<FileViewData>() {
        @Override
        public FileViewData createFromParcel(Parcel in) {
            return new FileViewData(in);
        }

        @Override
        public FileViewData[] newArray(int size) {
            return new FileViewData[size];
        }
    };

    @NonNull
    private final String mBlobOrganizationId;
    @NonNull
    private final String mBlobId;
    @NonNull
    private final String mFileName;
    @Nullable
    private final String mTitle;
    /**
     * The only non-final field; null means the size is unknown, and DownloadDetailViewModel turns
     * that null into 0 when building a download request.
     */
    @Nullable
    private Long mFileSizeInBytes;
    @NonNull
    private final FileType mFileType;
    @NonNull
    private final String mContentDisposition;
    @Nullable
    private final ActionAfterDownload mActionAfterDownload;

    public FileViewData(@NonNull String blobOrganizationId, @NonNull String blobId, @NonNull String fileName, @NonNull FileType fileType, @Nullable Long fileSizeInBytes, @NonNull String contentDisposition, @Nullable String title, @Nullable ActionAfterDownload actionAfterDownload) {
        mBlobOrganizationId = blobOrganizationId;
        mBlobId = blobId;
        mFileName = fileName;
        mFileType = fileType;
        mFileSizeInBytes = fileSizeInBytes;
        mContentDisposition = contentDisposition;
        // The title falls back to the file name, so a null title with file name "a.pdf" stores
        // "a.pdf" and getTitle returns it.
        mTitle = title != null ? title : fileName;
        mActionAfterDownload = actionAfterDownload;
    }

    /**
     * Same as the full constructor with no follow-up action, leaving it null.
     */
    public FileViewData(@NonNull String blobOrganizationId, @NonNull String blobId, @NonNull String fileName, @NonNull FileType fileType, @Nullable Long fileSizeInBytes, @NonNull String contentDisposition, @Nullable String title) {
        this(blobOrganizationId, blobId, fileName, fileType, fileSizeInBytes, contentDisposition, title, null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. The title is read as written, with no fallback, since the writer already
     * stored the resolved title.
     */
    protected FileViewData(Parcel in) {
        mBlobOrganizationId = in.readString();
        mBlobId = in.readString();
        mFileName = in.readString();
        mTitle = in.readString();
        // Read with the ParcelUtils helper that writeToParcel uses to write the nullable size.
        mFileSizeInBytes = ParcelUtils.readLong(in);
        // The type travels as its enum name; valueOf throws IllegalArgumentException if the name
        // matches no FileType constant.
        mFileType = FileType.valueOf(in.readString());
        mContentDisposition = in.readString();
        // Enums are Serializable, so the nullable action goes through the
        // writeSerializable/readSerializable pair.
        mActionAfterDownload = (ActionAfterDownload) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBlobOrganizationId);
        dest.writeString(mBlobId);
        dest.writeString(mFileName);
        dest.writeString(mTitle);
        ParcelUtils.writeLong(mFileSizeInBytes, dest);
        dest.writeString(mFileType.name());
        dest.writeString(mContentDisposition);
        dest.writeSerializable(mActionAfterDownload);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all eight fields, including the mutable size, and hashCode hashes the same
        // fields, so setFileSizeInBytes changes both results.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FileViewData that = (FileViewData) o;
        return Objects.equals(mBlobOrganizationId, that.mBlobOrganizationId) &&
                Objects.equals(mBlobId, that.mBlobId) &&
                Objects.equals(mFileName, that.mFileName) &&
                Objects.equals(mFileSizeInBytes, that.mFileSizeInBytes) &&
                mFileType == that.mFileType &&
                Objects.equals(mContentDisposition, that.mContentDisposition) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mActionAfterDownload, that.mActionAfterDownload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBlobOrganizationId, mBlobId, mFileName, mFileSizeInBytes, mFileType, mContentDisposition, mTitle, mActionAfterDownload);
    }

    @NonNull
    public String getBlobOrganizationId() {
        return mBlobOrganizationId;
    }

    @NonNull
    public String getBlobId() {
        return mBlobId;
    }

    @NonNull
    public String getFileName() {
        return mFileName;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public Long getFileSizeInBytes() {
        return mFileSizeInBytes;
    }

    /**
     * The only mutation allowed; it also changes equals and hashCode.
     */
    public void setFileSizeInBytes(@Nullable Long fileSizeInBytes) {
        mFileSizeInBytes = fileSizeInBytes;
    }

    @NonNull
    public FileType getFileType() {
        return mFileType;
    }

    @NonNull
    public String getContentDisposition() {
        return mContentDisposition;
    }

    @Nullable
    public ActionAfterDownload getActionAfterDownload() {
        return mActionAfterDownload;
    }
}
