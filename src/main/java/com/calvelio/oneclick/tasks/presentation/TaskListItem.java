/*
 * Contract for rows in the task list: each row reports a type that separates task rows from the
 * today row, and provides swipe, due-date and diff hooks.
 */
package com.calvelio.oneclick.tasks.presentation;

import java.util.Date;

public interface TaskListItem {
    String TODAY_ID = "e5f60cb8-0034-4f62-ab7d-e85c1f18ca73";

    int TYPE_TODAY = 2;
    int TYPE_TASK = 1;

    String getId();

    int getItemType();

    int getSwipeDirections();

    Date getDueDate();

    void setShowDueDate(boolean showDueDate);

    boolean areItemsTheSame(TaskListItem other);

    boolean areContentsTheSame(TaskListItem other);
}
