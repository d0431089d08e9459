/*
 * Holds the state of an action on an attachment: which action it is, whether it is running, and
 * any error. It carries that state across a Parcel. The public constructor and the Parcel
 * constructor fill the same three final fields. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentActionState implements Parcelable {
    private final AttachmentActionStateType mAttachmentActionStateType;
    private final boolean mInAction;
    private final Throwable mError;

    public AttachmentActionState(AttachmentActionStateType attachmentStateType, boolean inAction, Throwable error) {
        mAttachmentActionStateType = attachmentStateType;
        mInAction = inAction;
        mError = error;
    }

    /**
     * Reads in the order writeToParcel wrote: type, then error, then the flag as one byte, where
     * any nonzero value means true.
     */
    protected AttachmentActionState(Parcel in) {
        mAttachmentActionStateType = in.readParcelable(AttachmentActionStateType.class.getClassLoader());
        mError = (Throwable) in.readSerializable();
        mInAction = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAttachmentActionStateType, flags);
        // Written before the flag byte, so swapping these two writes without swapping the reads
        // would misread the stream.
        dest.writeSerializable(mError);
        dest.writeByte((byte) (mInAction ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentActionState> CREATOR = new Creator<AttachmentActionState>() {
        @Override
        public AttachmentActionState createFromParcel(Parcel in) {
            return new AttachmentActionState(in);
        }

        @Override
        public AttachmentActionState[] newArray(int size) {
            return new AttachmentActionState[size];
        }
    };

    public AttachmentActionStateType getStateType() {
        return mAttachmentActionStateType;
    }

    public boolean isInAction() {
        return mInAction;
    }

    public Throwable getError() {
        return mError;
    }
}
