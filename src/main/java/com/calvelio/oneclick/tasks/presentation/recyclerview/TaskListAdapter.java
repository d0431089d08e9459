/*
 * Feeds TaskListItem rows to a RecyclerView through BaseDataBoundListAdapter and picks a
 * data-bound layout from each item's getItemType: 2 gives a today row, 1 gives a task row. The
 * diff checks call the items' own areItemsTheSame and areContentsTheSame. Task rows pass clicks to
 * TaskListItemCallback and expose their swipe-left, swipe-right and facade layouts through
 * SwipingLayouts, while today rows do neither. Both holder types return their bound item from
 * getItem, and the swipe handling reads it from there. findItemById and findItemPositionById
 * search the current items for an id.
 */
package com.calvelio.oneclick.tasks.presentation.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter;
import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayouts;
import com.calvelio.oneclick.databinding.ItemTaskBinding;
import com.calvelio.oneclick.databinding.ItemTaskTodayBinding;
import com.calvelio.oneclick.tasks.model.TaskItem;
import com.calvelio.oneclick.tasks.presentation.TaskItemObservable;
import com.calvelio.oneclick.tasks.presentation.TaskListItem;
import com.calvelio.oneclick.tasks.presentation.TodayItemObservable;

import java.util.List;

public class TaskListAdapter extends BaseDataBoundListAdapter<TaskListItem, TaskListItemViewHolder> {
    private final TaskListItemCallback mTaskListItemCallback;

    public TaskListAdapter(TaskListItemCallback taskListItemCallback) {
        super();
        mTaskListItemCallback = taskListItemCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the viewType passed to onCreateViewHolder, which handles
        // only 1 and 2.
        return getItem(position).getItemType();
    }

    /**
     * Linear scan of the current items that returns the first item with an equal id, or null.
     * TextUtils.equals also handles an item whose id is null.
     */
    public TaskListItem findItemById(@NonNull String id) {
        List<TaskListItem> items = getItems();
        for (TaskListItem item : items) {
            if (TextUtils.equals(id, item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Boxed so that null can mean no item has this id; otherwise it returns what findItemPosition
     * gives for the item found.
     */
    public Integer findItemPositionById(@NonNull String id) {
        TaskListItem item = findItemById(id);
        if (item != null) {
            return findItemPosition(item);
        }
        return null;
    }

    @NonNull
    @Override
    public TaskListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 1 or 2 leaves this null, and null is what gets returned.
        TaskListItemViewHolder viewHolder = null;
        switch (viewType) {
            // today tasks
            case 2: {
                ItemTaskTodayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_task_today, parent, false);
                viewHolder = new TodayTaskViewHolder(binding);
                break;
            }
            // task item
            case 1: {
                ItemTaskBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_task, parent, false);
                // The listener reads whatever observable the binding holds at click time, so a
                // recycled row reports its current item. Clicks are dropped before the row is
                // bound, when it has no TaskItem, or when no callback was given.
                binding.getRoot().setOnClickListener(view -> {
                    TaskItemObservable observable = binding.getTaskObservable();
                    final TaskItem item = observable != null ? observable.getTaskItem() : null;
                    if (item != null && mTaskListItemCallback != null) {
                        // The observable itself is passed on, not the TaskItem inside it.
                        mTaskListItemCallback.onClick(observable);
                    }
                });
                viewHolder = new TaskViewHolder(binding);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskListItemViewHolder holder, int position) {
        TaskListItem item = getItem(position);
        // A null item is skipped, and the holder keeps whatever it was bound to before.
        if (item != null) {
            holder.bindItem(item);
        }
    }

    public void resetItems() {
        submitList(null);
    }

    @Override
    protected boolean areItemsTheSame(TaskListItem oldItem, TaskListItem newItem) {
        // Both diff checks are left to the old item, so the TaskListItem types decide what counts
        // as the same row and as unchanged content.
        return oldItem.areItemsTheSame(newItem);
    }

    @Override
    protected boolean areContentsTheSame(TaskListItem oldItem, TaskListItem newItem) {
        return oldItem.areContentsTheSame(newItem);
    }

    /**
     * Row for type-1 items; it provides the three layouts that SwipingLayouts asks for.
     */
    private static class TaskViewHolder extends TaskListItemViewHolder implements SwipingLayouts {
        public ItemTaskBinding binding;

        public TaskViewHolder(ItemTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(@NonNull TaskListItem item) {
            // Expects every type-1 item to be a TaskItemObservable; any other class throws
            // ClassCastException.
            TaskItemObservable itemObservable = (TaskItemObservable) item;
            binding.setTaskObservable(itemObservable);
            // Applies the new values at once, so the row is up to date before RecyclerView
            // measures it instead of on the next frame.
            binding.executePendingBindings();
        }

        @Override
        public TaskListItem getItem() {
            // Returns null until the first bindItem; the swipe handling and the click listener
            // both read the item this way.
            return binding.getTaskObservable();
        }

        @Override
        public ViewGroup getSwipeLeftLayout() {
            return binding.frameLayoutTaskRowSwipeLeft;
        }

        @Override
        public ViewGroup getSwipeRightLayout() {
            return binding.frameLayoutTaskRowSwipeRight;
        }

        @Override
        public ViewGroup getFacadeLayout() {
            return binding.frameLayoutTaskRowFacade;
        }
    }

    /**
     * Row for type-2 items; it has no click listener and no swipe layouts.
     */
    private static class TodayTaskViewHolder extends TaskListItemViewHolder {
        public ItemTaskTodayBinding binding;

        public TodayTaskViewHolder(ItemTaskTodayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(@NonNull TaskListItem item) {
            // Expects every type-2 item to be a TodayItemObservable; any other class throws
            // ClassCastException.
            TodayItemObservable itemObservable = (TodayItemObservable) item;
            binding.setTodayObservable(itemObservable);
            binding.executePendingBindings();
        }

        @Override
        public TaskListItem getItem() {
            return binding.getTodayObservable();
        }
    }

    /**
     * Implemented by the host to handle taps on task rows; the adapter may be given null, and
     * clicks are then ignored.
     */
    public interface TaskListItemCallback {
        void onClick(TaskListItem item);
    }
}
