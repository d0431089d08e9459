/*
 * Parcelable spinner entry built from a WorkflowStep through create, keeping only the step's id
 * and title so a selection can travel in an Intent or saved state. writeToParcel writes the id and
 * then the title. The Parcel constructor reads them back in the same order, and CREATOR uses it to
 * rebuild the item.
 */
package com.calvelio.oneclick.workflow.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.workflow.model.WorkflowStep;

import java.util.Objects;

/**
 * A workflow step in a spinner: the adapter shows toString(), the title.
 */
public class WorkflowSpinnerItem implements Parcelable {
    private final String mId;
    private final String mTitle;

    private WorkflowSpinnerItem(String id, String title) {
        mId = id;
        mTitle = title;
    }

    /**
     * The step's order is dropped, so two steps that differ only in order give equal items.
     */
    public static WorkflowSpinnerItem create(WorkflowStep step) {
        return new WorkflowSpinnerItem(step.getId(), step.getTitle());
    }

    protected WorkflowSpinnerItem(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkflowSpinnerItem that = (WorkflowSpinnerItem) o;
        return Objects.equals(mId, that.mId) && Objects.equals(mTitle, that.mTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mTitle);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in the Parcel constructor;
        // swapping them would swap id and title on restore.
        dest.writeString(mId);
        dest.writeString(mTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<WorkflowSpinnerItem> CREATOR = new Creator<WorkflowSpinnerItem>() {
        @Override
        public WorkflowSpinnerItem createFromParcel(Parcel in) {
            return new WorkflowSpinnerItem(in);
        }

        @Override
        public WorkflowSpinnerItem[] newArray(int size) {
            return new WorkflowSpinnerItem[size];
        }
    };
}
