/*
 * Immutable Parcelable payload that carries only a package name. The factory uses it for two
 * different message types, so the type has to be read from the enclosing PushMessage, not from
 * this object. Parceling writes and reads that one string, and equality and hashing depend on it
 * alone.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ExternalAppPushMessageData implements PushMessageData {

    private final String mPackageName;

    /**
     * A null package name is accepted: it survives parceling, and two instances with null names
     * compare equal.
     */
    public ExternalAppPushMessageData(String packageName) {
        mPackageName = packageName;
    }

    protected ExternalAppPushMessageData(Parcel in) {
        mPackageName = in.readString();
    }

    public static final Creator<ExternalAppPushMessageData> CREATOR = new Creator<ExternalAppPushMessageData>() {
        @Override
        public ExternalAppPushMessageData createFromParcel(Parcel in) {
            return new ExternalAppPushMessageData(in);
        }

        @Override
        public ExternalAppPushMessageData[] newArray(int size) {
            return new ExternalAppPushMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mPackageName);
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExternalAppPushMessageData that = (ExternalAppPushMessageData) o;
        return Objects.equals(mPackageName, that.mPackageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName);
    }
}
