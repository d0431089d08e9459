/*
 * Shared base for task-list holders: the adapter binds any TaskListItem, and swipe handling reads
 * the bound item back, whatever the row type. Only this package can subclass it.
 */
package com.calvelio.oneclick.tasks.presentation.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.tasks.presentation.TaskListItem;

public abstract class TaskListItemViewHolder extends RecyclerView.ViewHolder {
    TaskListItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(@NonNull TaskListItem item);

    public abstract TaskListItem getItem();
}
