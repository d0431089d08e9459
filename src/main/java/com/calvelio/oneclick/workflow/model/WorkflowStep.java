/*
 * Immutable value for one step that holds its id, title and position; equality and hash cover all
 * three fields, so steps compare by value in lists and sets.
 */
package com.calvelio.oneclick.workflow.model;

import java.util.Objects;

/**
 * One step of a workflow as the presentation sees it.
 */
public class WorkflowStep {
    private final String mId;
    private final String mTitle;
    /**
     * No getter reads this field; it only makes two steps with the same id and title but different
     * positions unequal.
     */
    private final int mOrder;

    public WorkflowStep(String id, String title, int order) {
        mId = id;
        mTitle = title;
        mOrder = order;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkflowStep that = (WorkflowStep) o;
        return mOrder == that.mOrder &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mTitle, that.mTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mTitle, mOrder);
    }
}
