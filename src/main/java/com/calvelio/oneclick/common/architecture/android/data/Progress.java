/*
 * Carries a job status and an optional percentage through a Parcel. The Parcel constructor must
 * read in the order writeToParcel writes: status ordinal (-1 for null), a presence byte, then the
 * percentage only when that byte is 1.
 */
package com.calvelio.oneclick.common.architecture.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a job as sent to broadcast receivers: its status and, while running, the percentage.
 */
public class Progress implements Parcelable {

    private final ProgressStatus mStatus;
    private final Integer mProgress;

    public Progress(ProgressStatus status, Integer progress) {
        mStatus = status;
        mProgress = progress;
    }

    protected Progress(Parcel in) {
        int status = in.readInt();
        // The status travels as its enum ordinal, so the order of ProgressStatus constants must be
        // the same on both sides; for example SUCCESS is written as 1.
        mStatus = status >= 0 ? ProgressStatus.values()[status] : null;
        mProgress = in.readByte() != 0 ? in.readInt() : null;
    }

    public ProgressStatus getStatus() {
        return mStatus;
    }

    public Integer getProgress() {
        return mProgress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatus != null ? mStatus.ordinal() : -1);
        // A null percentage writes only the 0 byte, and the reader then skips the int and restores
        // null.
        if (mProgress != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(mProgress);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel in) {
            return new Progress(in);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };
}
