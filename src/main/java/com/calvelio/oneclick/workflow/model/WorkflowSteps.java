/*
 * Append-only list of steps tied to one workflow id. Callers add steps one at a time and read them
 * through a read-only view. Two lists are equal when the id and the steps, in order, match.
 */
package com.calvelio.oneclick.workflow.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The steps of one workflow, in the order they were added.
 */
public class WorkflowSteps {
    private final String mWorkflowId;
    private final List<WorkflowStep> mItems = new ArrayList<>();

    public WorkflowSteps(String workflowId) {
        mWorkflowId = workflowId;
    }

    /**
     * The null id makes one empty() result equal to any other.
     */
    public static WorkflowSteps empty() {
        return new WorkflowSteps(null);
    }

    public void addItem(WorkflowStep step) {
        mItems.add(step);
    }

    public List<WorkflowStep> getItems() {
        // A view, not a copy: later addItem calls show through it, but the caller cannot modify
        // the list.
        return Collections.unmodifiableList(mItems);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkflowSteps that = (WorkflowSteps) o;
        return Objects.equals(mWorkflowId, that.mWorkflowId) &&
                Objects.equals(mItems, that.mItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mWorkflowId, mItems);
    }
}
