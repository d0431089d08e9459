/*
 * Generic Parcelable envelope that pairs a PushMessageType with a typed payload, plus a title and
 * content that can be changed. The constructor is package-private, so code outside this package
 * builds instances through PushMessageFactory and sets the title and content afterwards. Generics
 * are erased at run time, so the payload's runtime class is stored and parceled as well. The
 * reading side can then choose a class loader for the payload before unparceling it.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PushMessage<T extends PushMessageData> implements Parcelable {

    private final PushMessageType mType;

    /**
     * Taken from data.getClass(), because the type parameter T alone carries no runtime class.
     * Unparceling needs it to pick the class loader passed to readParcelable.
     */
    private final Class<?> mDataClass;

    private final T mData;

    private String mTitle;

    private String mContent;

    /**
     * data must be non-null, otherwise data.getClass() throws NullPointerException. Title and
     * content stay null until they are set.
     */
    PushMessage(PushMessageType type, T data) {
        this.mType = type;
        this.mData = data;
        this.mDataClass = data.getClass();
    }

    public PushMessageType getType() {
        return mType;
    }

    public T getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Reads in the order they were written: type, payload class, payload, title, content. The
     * class must come before the payload because its loader is needed to resolve the payload's
     * CREATOR.
     */
    protected PushMessage(Parcel in) {
        mType = in.readParcelable(PushMessageType.class.getClassLoader());
        mDataClass  = (Class<?>) in.readSerializable();
        mData = in.readParcelable(mDataClass.getClassLoader());

        mTitle = in.readString();
        mContent = in.readString();
    }

    /**
     * Raw type because one CREATOR serves every T; the rebuilt message's payload type is known
     * only at run time.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(mType, flags);
        dest.writeSerializable(mDataClass);
        dest.writeParcelable(mData, flags);
        dest.writeString(mTitle);
        dest.writeString(mContent);
    }

}
