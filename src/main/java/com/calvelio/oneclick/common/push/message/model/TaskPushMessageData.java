/*
 * Immutable Parcelable payload for a task push message, holding a required task id and an optional
 * task name. writeToParcel and the parcel constructor share the order id, then name, and must stay
 * in step. Equality and hashing use both fields, so one id with two different names gives unequal
 * payloads.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class TaskPushMessageData implements PushMessageData {

    private final String mTaskId;
    private final String mTaskName;

    /**
     * taskName may be null; it passes through the Parcel as null, and two null names compare
     * equal.
     */
    public TaskPushMessageData(@NonNull String taskId, @Nullable String taskName) {
        mTaskId = taskId;
        mTaskName = taskName;
    }

    /**
     * Reads the id and then the name, matching writeToParcel; a new field must go at the same
     * position on both sides.
     */
    protected TaskPushMessageData(Parcel in) {
        mTaskId = in.readString();
        mTaskName = in.readString();
    }

    public static final Creator<TaskPushMessageData> CREATOR = new Creator<TaskPushMessageData>() {
        @Override
        public TaskPushMessageData createFromParcel(Parcel in) {
            return new TaskPushMessageData(in);
        }

        @Override
        public TaskPushMessageData[] newArray(int size) {
            return new TaskPushMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mTaskId);
        dest.writeString(mTaskName);
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getTaskName() {
        return mTaskName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskPushMessageData that = (TaskPushMessageData) o;
        return Objects.equals(mTaskId, that.mTaskId) &&
               Objects.equals(mTaskName, that.mTaskName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTaskId, mTaskName);
    }
}
