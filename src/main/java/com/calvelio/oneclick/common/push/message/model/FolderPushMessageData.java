/*
 * Immutable Parcelable payload for a folder push message, holding a required folder id and an
 * optional display name. writeToParcel and the parcel constructor both use the order id, then
 * name, and must stay in step. Equality and hashing use both fields, so the same folder id with
 * different names gives unequal payloads.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class FolderPushMessageData implements PushMessageData {

    private final String mFolderId;
    private final String mFolderName;

    /**
     * folderName may be null; null is carried through the Parcel and compared as equal by
     * Objects.equals.
     */
    public FolderPushMessageData(@NonNull String folderId, @Nullable String folderName) {
        mFolderId = folderId;
        mFolderName = folderName;
    }

    /**
     * Reads the id and then the name, mirroring writeToParcel; reversing either side would
     * exchange the two values.
     */
    protected FolderPushMessageData(Parcel in) {
        mFolderId = in.readString();
        mFolderName = in.readString();
    }

    public static final Creator<FolderPushMessageData> CREATOR = new Creator<FolderPushMessageData>() {
        @Override
        public FolderPushMessageData createFromParcel(Parcel in) {
            return new FolderPushMessageData(in);
        }

        @Override
        public FolderPushMessageData[] newArray(int size) {
            return new FolderPushMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mFolderId);
        dest.writeString(mFolderName);
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getFolderName() {
        return mFolderName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FolderPushMessageData that = (FolderPushMessageData) o;
        return Objects.equals(mFolderId, that.mFolderId) &&
               Objects.equals(mFolderName, that.mFolderName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFolderId, mFolderName);
    }
}
