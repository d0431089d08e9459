package com.calvelio.oneclick.tasks.presentation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.calvelio.oneclick.BR;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.tasks.kotlin.model.TasksExtKt;
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationFactory;
import com.calvelio.oneclick.tasks.model.AppLinkType;
import com.calvelio.oneclick.tasks.model.TaskItem;
import com.calvelio.oneclick.tasks.model.TodoState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class TaskItemObservable extends BaseObservable implements TaskListItem {
    private static final String TAG = "TaskItemObservable";

    /**
     * Source item that every display value and the id are read from; it is set once in the
     * constructor and never replaced.
     */
    private final TaskItem mTaskItem;
    /**
     * Starts false and changes only through setShowDueDate, which the list calls from outside.
     */
    private boolean mShowDueDate;
    /**
     * Derived from mTaskState by the item relative to now; every switch below handles Now, Done,
     * Over and Future, and any other constant reaches default and throws IllegalStateException.
     */
    private TodoState mTodoState;
    private int mTaskState;
    /**
     * The empty HashSet is only an initial value, because the constructor replaces it with an
     * ordered LinkedHashSet.
     */
    private Set<ActionButtonConfiguration> mActionButtons = new HashSet<>();
    /**
     * When true, this flag overrides the state-based icon, colors and styles and removes the right
     * swipe and the done/undone button.
     */
    private boolean mIsOther;
    /**
     * Compared in equals and hashed in hashCode but not read anywhere else here.
     */
    private String mClient;
    private String mMe;
    private boolean mForFirm;
    private boolean mConversationEnabled;
    private boolean mDocumentEnabled;

    public TaskItemObservable(TaskItem taskItem, String client, String me, boolean isForFirm, boolean conversationEnabled, boolean documentEnabled) {
        mTaskItem = taskItem;
        mClient = client;
        mMe = me;
        mForFirm = isForFirm;
        mConversationEnabled = conversationEnabled;
        mDocumentEnabled = documentEnabled;
        // The order matters: the state and mIsOther must be set before initializeActionButtons,
        // which reads both mTodoState and mIsOther.
        initializeTaskState();
        initializeIsOther();
        initializeActionButtons();
    }

    public TaskItem getTaskItem() {
        return mTaskItem;
    }

    /**
     * Uses the given state instead of re-reading the item, and rebuilds the buttons, but calls no
     * notify method, so bound views keep their old values until something else refreshes them.
     */
    public void setTaskState(int taskState) {
        if (mTaskState == taskState) return;
        mTaskState = taskState;
        mTodoState = mTaskItem.getTodoStateBasedOnNow(mTaskState);
        initializeActionButtons();
    }

    public void refreshTaskState() {
        int taskState = mTaskItem.getTaskState();
        TodoState todoState = mTaskItem.getTodoStateBasedOnNow(taskState);
        if (taskState == mTaskState && todoState == mTodoState) return;
        mTaskState = taskState;
        mTodoState = todoState;
        initializeTaskState();
        initializeActionButtons();
        notifyChange();
    }

    public Set<ActionButtonConfiguration> getActionButtons() {
        return mActionButtons;
    }

    /**
     * Linear search over the current buttons; returns null when no id matches, and id must be
     * non-null because equals is called on it.
     */
    public ActionButtonConfiguration findActionButtonById(String id) {
        for (ActionButtonConfiguration configuration : mActionButtons) {
            if (id.equals(configuration.getId())) {
                return configuration;
            }
        }
        return null;
    }

    //<editor-fold desc="Binding">
    @Bindable
    public int getSwipeLeftImage() {
        return R.drawable.ic_message_black;
    }

    @Bindable
    public int getSwipeLeftTextId() {
        return R.string.task_actionButton_message;
    }

    @Bindable
    public String getTaskName() {
        return mTaskItem.getTaskName();
    }

    @Bindable
    public String getProcessName() {
        return mTaskItem.getProcessName();
    }

    @Bindable
    public String getWhoName() {
        return mTaskItem.getResponsible();
    }

    @Bindable
    public boolean getTaskStateImageVisible() {
        // For other people's tasks the icon is always shown; for the viewer's own tasks it shows
        // only in the Now and Over states.
        return mIsOther || (mTodoState != TodoState.Done && mTodoState != TodoState.Future);
    }

    @Bindable
    public TextSetter getDueDateTextSetter() {
        // Builds a new setter on each call, and it builds the spannable only when it is applied,
        // because the colors and the text appearance need the target view's Context.
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(
                        getDueDateSpannable(textView.getContext(), textView.getLineHeight()),
                        TextView.BufferType.SPANNABLE
                );
            }
        };
    }

    @Bindable
    public boolean getShowDueDate() {
        return mShowDueDate;
    }

    @Bindable
    public String getProcessInstanceName() {
        return mTaskItem.getProcessInstanceName();
    }

    @Bindable
    public int getTaskStateImage() {
        // Other people's tasks get the person icon whatever their state.
        if (mIsOther) {
            return R.drawable.person_2;
        }
        switch (mTodoState) {
            case Now:
                return R.drawable.clock_2;
            case Done:
                return R.drawable.person_2;
            case Over:
                return R.drawable.report_problem_triangle;
            case Future:
                return R.drawable.person_2;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getTaskStateImageTint() {
        if (mIsOther) {
            return R.color.todo_icon_other;
        }
        switch (mTodoState) {
            case Now:
                return R.color.todo_icon_now;
            case Done:
                return R.color.todo_icon_done;
            case Over:
                return R.color.todo_icon_over;
            case Future:
                return R.color.todo_icon_future;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getCardBackgroundColor() {
        if (mIsOther) {
            // Other people's finished tasks still get the done background, so the done color wins
            // over the other color here.
            if (mTodoState == TodoState.Done) {
                return R.color.todo_back_done;
            } else {
                return R.color.todo_back_other;
            }
        }
        switch (mTodoState) {
            case Now:
                return R.color.todo_back_now;
            case Done:
                return R.color.todo_back_done;
            case Over:
                return R.color.todo_back_over;
            case Future:
                return R.color.todo_back_future;
            default:
                throw new IllegalStateException();
        }
    }

    private int getDueDateTextColor() {
        if (mIsOther) {
            return R.color.todo_due_date_other;
        }
        switch (mTodoState) {
            case Now:
                return R.color.todo_due_date_now;
            case Done:
                return R.color.todo_due_date_done;
            case Over:
                return R.color.todo_due_date_over;
            case Future:
                return R.color.todo_due_date_future;
            default:
                throw new IllegalStateException();
        }
    }

    private int getDueMonthTextColor() {
        if (mIsOther) {
            return R.color.todo_due_month_other;
        }
        switch (mTodoState) {
            case Now:
                return R.color.todo_due_month_now;
            case Done:
                return R.color.todo_due_month_done;
            case Over:
                return R.color.todo_due_month_over;
            case Future:
                return R.color.todo_due_month_future;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public boolean getTaskWhoNameVisible() {
        // Hidden when the responsible name is null or empty.
        return !TextUtils.isEmpty(getWhoName());
    }

    /**
     * Right-swipe visuals offer "undo" for Done and "complete" for every other state. They do not
     * check mIsOther because getSwipeDirections gives other people's tasks no right swipe.
     */
    @Bindable
    public int getSwipeRightImage() {
        switch (mTodoState) {
            case Now:
                return R.drawable.ic_check_black;
            case Done:
                return R.drawable.ic_clear_black;
            case Over:
                return R.drawable.ic_check_black;
            case Future:
                return R.drawable.ic_check_black;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getSwipeRightImageTint() {
        switch (mTodoState) {
            case Now:
                return R.color.todo_foreground_swipe_right_done;
            case Done:
                return R.color.todo_foreground_swipe_right_not_done;
            case Over:
                return R.color.todo_foreground_swipe_right_done;
            case Future:
                return R.color.todo_foreground_swipe_right_done;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getSwipeRightTextId() {
        switch (mTodoState) {
            case Now:
                return R.string.task_swipeRight_done;
            case Done:
                return R.string.task_swipeRight_notDone;
            case Over:
                return R.string.task_swipeRight_done;
            case Future:
                return R.string.task_swipeRight_done;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getTextStyleSwipeRight() {
        switch (mTodoState) {
            case Now:
                return R.style.TextAppearance_Task_SwipeRight_Done;
            case Done:
                return R.style.TextAppearance_Task_SwipeRight_NotDone;
            case Over:
                return R.style.TextAppearance_Task_SwipeRight_Done;
            case Future:
                return R.style.TextAppearance_Task_SwipeRight_Done;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getCardRightBackgroundColor() {
        switch (mTodoState) {
            case Now:
                return R.color.todo_background_swipe_right_done;
            case Done:
                return R.color.todo_background_swipe_right_not_done;
            case Over:
                return R.color.todo_background_swipe_right_done;
            case Future:
                return R.color.todo_background_swipe_right_done;
            default:
                throw new IllegalStateException();
        }

    }

    @Bindable
    public int getSwipeLeftImageTint() {
        if (mIsOther) {
            return R.color.todo_title_other;
        }
        switch (mTodoState) {
            case Now:
                return R.color.todo_title_now;
            case Done:
                return R.color.todo_title_done;
            case Over:
                return R.color.todo_title_over;
            case Future:
                return R.color.todo_title_future;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getTextStyleSwipeLeft() {
        if (mIsOther) {
            return R.style.TextAppearance_Task_Process_Other;
        }
        switch (mTodoState) {
            case Now:
                return R.style.TextAppearance_Task_Process_Now;
            case Done:
                return R.style.TextAppearance_Task_Process_Done;
            case Over:
                return R.style.TextAppearance_Task_Process_Over;
            case Future:
                return R.style.TextAppearance_Task_Process_Future;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The left swipe background uses the same color as the card itself.
     */
    @Bindable
    public int getCardLeftBackgroundColor() {
        return getCardBackgroundColor();
    }

    @Bindable
    public int getTextStyleTitle() {
        if (mIsOther) {
            return R.style.TextAppearance_Task_Title_Other;
        }
        switch (mTodoState) {
            case Now:
                return R.style.TextAppearance_Task_Title_Now;
            case Done:
                return R.style.TextAppearance_Task_Title_Done;
            case Over:
                return R.style.TextAppearance_Task_Title_Over;
            case Future:
                return R.style.TextAppearance_Task_Title_Future;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getTextStyleProcess() {
        if (mIsOther) {
            return R.style.TextAppearance_Task_Process_Other;
        }
        switch (mTodoState) {
            case Now:
                return R.style.TextAppearance_Task_Process_Now;
            case Done:
                return R.style.TextAppearance_Task_Process_Done;
            case Over:
                return R.style.TextAppearance_Task_Process_Over;
            case Future:
                return R.style.TextAppearance_Task_Process_Future;
            default:
                throw new IllegalStateException();
        }
    }

    @Bindable
    public int getTextStyleProcessInstance() {
        // Process instance text uses the same style as the process name.
        return getTextStyleProcess();
    }

    @Bindable
    public int getTextStyleWho() {
        if (mIsOther) {
            return R.style.TextAppearance_Task_Who_Other;
        }
        switch (mTodoState) {
            case Now:
                return R.style.TextAppearance_Task_Who_Now;
            case Done:
                return R.style.TextAppearance_Task_Who_Done;
            case Over:
                return R.style.TextAppearance_Task_Who_Over;
            case Future:
                return R.style.TextAppearance_Task_Who_Future;
            default:
                throw new IllegalStateException();
        }
    }

    //</editor-fold>

    private void initializeTaskState() {
        mTaskState = mTaskItem.getTaskState();
        mTodoState = mTaskItem.getTodoStateBasedOnNow(mTaskState);
    }

    private void initializeIsOther() {
        // Whether the task belongs to someone else is decided from the item, the current user and
        // the firm flag.
        mIsOther = TasksExtKt.isOther(mTaskItem, mMe, mForFirm);
    }

    private void initializeActionButtons() {
        List<AppLinkType> appLinkTypeIgnoredList = new ArrayList<>();
        // Basecone app links are left out for other people's tasks.
        if (mIsOther) {
            appLinkTypeIgnoredList.add(AppLinkType.Basecone);
        }
        // A fresh ordered set replaces the old one instead of changing it, so a set obtained
        // earlier from getActionButtons keeps its old contents, and the buttons appear in this
        // order: message, app link, state toggle.
        mActionButtons = new LinkedHashSet<>();
        if (mConversationEnabled) {
            mActionButtons.add(ActionButtonConfigurationFactory.createMessage());
        }
        // The Archive link is left out when documents are disabled.
        if (!mDocumentEnabled) {
            appLinkTypeIgnoredList.add(AppLinkType.Archive);
        }
        AppLinkType appLinkType = mTaskItem.getAppLinkType();
        // The factory can return null for a link type that has no button, and that case adds
        // nothing.
        ActionButtonConfiguration actionAppLink = ActionButtonConfigurationFactory.createAppLink(appLinkType);
        if (actionAppLink != null && !appLinkTypeIgnoredList.contains(appLinkType)) {
            mActionButtons.add(actionAppLink);
        }
        // Only the viewer's own tasks get a state toggle; its argument (2 to undo, 3 to complete)
        // matches what getSwipeRightTaskState returns for the same state.
        if (!mIsOther) {
            if (mTodoState == TodoState.Done) {
                mActionButtons.add(ActionButtonConfigurationFactory.createSetStateUndone(2));
            } else {
                mActionButtons.add(ActionButtonConfigurationFactory.createSetStateDone(3));
            }
        }
    }

    public boolean isOther() {
        return mIsOther;
    }

    /**
     * Builds a two-line label with the day number on the first line and the short month name on
     * the second. For "05\nMar" the lengths are 2 and 3: the appearance span covers 0 to 6, the
     * day color and bold cover 0 to 2, and the month color covers 3 to 6, which skips the newline
     * at index 2.
     */
    private SpannableStringBuilder getDueDateSpannable(Context context, int lineHeight) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Date date = mTaskItem.getDueDate();
        String dayString = (String) DateFormat.format("dd", date);
        // The month text depends on the locale, so its length is measured and not assumed to be 3.
        String monthString = (String) DateFormat.format("MMM", date);
        int dayStringColor = ContextCompat.getColor(context, getDueDateTextColor());
        int monthStringColor = ContextCompat.getColor(context, getDueMonthTextColor());

        int dayStringLength = dayString.length();
        int monthStringLength = monthString.length();

        spannableStringBuilder.append(dayString);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(monthString);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Task_DueDate_Activity), 0, dayStringLength + monthStringLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(dayStringColor), 0, dayStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(monthStringColor), dayStringLength + 1, dayStringLength + monthStringLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, dayStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns the state to apply after a right swipe: 2 when the task is Done, which undoes it,
     * and otherwise 3. It throws for other people's tasks, which have no right swipe.
     */
    public int getSwipeRightTaskState() {
        if (mIsOther) {
            throw new IllegalStateException();
        }

        return mTodoState == TodoState.Done ? 2 : 3;
    }

    @Override
    public String getId() {
        return mTaskItem.getId();
    }

    @Override
    public int getItemType() {
        return TaskListItem.TYPE_TASK;
    }

    /**
     * Left swipe opens a message and exists only when conversations are enabled; right swipe
     * toggles the state and exists only for the viewer's own tasks. Another person's task with
     * conversations off gets 0, so it cannot be swiped.
     */
    @Override
    public int getSwipeDirections() {
        if (mIsOther) {
            return mConversationEnabled ? ItemTouchHelper.LEFT : 0;
        } else {
            if (mConversationEnabled) {
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                return ItemTouchHelper.RIGHT;
            }
        }
    }

    @Override
    public Date getDueDate() {
        return mTaskItem.getDueDate();
    }

    @Override
    public void setShowDueDate(boolean showDueDate) {
        // Notifies only the showDueDate binding, not the whole row.
        mShowDueDate = showDueDate;
        // data binding id of the showDueDate property
        notifyPropertyChanged(BR.showDueDate);
    }

    @Override
    public boolean areItemsTheSame(TaskListItem other) {
        if (other.getItemType() != getItemType()) {
            return false;
        }

        return Objects.equals(mTaskItem.getId(), ((TaskItemObservable) other).mTaskItem.getId());
    }

    @Override
    public boolean areContentsTheSame(TaskListItem other) {
        if (other.getItemType() != getItemType()) {
            return false;
        }

        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskItemObservable that = (TaskItemObservable) o;
        // The primitive fields are compared first, and the object comparisons below run only when
        // all of them match.
        final boolean bindableChanged = (mShowDueDate != that.mShowDueDate)
                || (mTaskState != that.mTaskState)
                || (mIsOther != that.mIsOther)
                || (mForFirm != that.mForFirm)
                || (mConversationEnabled != that.mConversationEnabled)
                || (mDocumentEnabled != that.mDocumentEnabled);
        if (bindableChanged) {
            return false;
        }
        return mTaskItem.equals(that.mTaskItem)
                && mTodoState == that.mTodoState
                && Objects.equals(mClient, that.mClient)
                && Objects.equals(mMe, that.mMe)
                && Objects.equals(mActionButtons, that.mActionButtons);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps equal objects with equal hash
        // codes.
        return Objects.hash(mTaskItem, mShowDueDate, mTodoState, mTaskState, mIsOther, mClient, mMe, mForFirm, mConversationEnabled, mDocumentEnabled, mActionButtons);
    }

}
