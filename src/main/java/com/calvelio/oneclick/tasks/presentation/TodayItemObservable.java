/*
 * Models the marker row placed at today's position in the task list, holding a date and a
 * showDueDate flag that the list builder toggles. Data binding reads getDueDateTextSetter, which
 * renders day, month and a today label as one styled spannable, and getShowDueDate, which
 * setShowDueDate keeps observable by notifying the binding. The diff methods treat any two marker
 * rows as the same item and compare their content through equals.
 */
package com.calvelio.oneclick.tasks.presentation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DateUtils;

import java.util.Date;

public class TodayItemObservable extends BaseObservable implements TaskListItem {
    private Date mDueDate;
    private boolean mShowDueDate;

    /**
     * Defaults to today's date with the time stripped.
     */
    public TodayItemObservable() {
        this(DateUtils.getNowDateOnly());
    }

    public TodayItemObservable(Date dueDate) {
        mShowDueDate = true;
        mDueDate = dueDate;
    }

    /**
     * Returns a new setter on each call; the text is built when binding applies it, using the
     * TextView's own context for strings, colours and styles.
     */
    @Bindable
    public TextSetter getDueDateTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getDueDateSpannable(
                        textView.getContext(),
                        textView.getLineHeight()),
                        TextView.BufferType.SPANNABLE);
            }
        };
    }

    /**
     * Formats the day as two digits and the month as the locale's short name; both colours resolve
     * to the same resource.
     */
    private SpannableStringBuilder getDueDateSpannable(Context context, int height) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Date dueDate = getDueDate();
        String day = (String) DateFormat.format("dd", dueDate);
        String month = (String) DateFormat.format("MMM", dueDate);
        String today = context.getString(R.string.task_today);
        int dayTodayColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        int monthTodayColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        return getDayMonthTodaySpannable(ssb, context, day, month, today, dayTodayColor, monthTodayColor);
    }

    // Builds "dd MMM\n<today>" with a text appearance over all of it and colours for the day and the rest.
    private SpannableStringBuilder getDayMonthTodaySpannable(
            SpannableStringBuilder ssb,
            Context context,
            String day,
            String month,
            String today,
            int dayColor,
            int monthColor) {
        int dayLength = day.length();
        int monthLength = month.length();
        int todayLength = today.length();
        ssb.append(day);
        ssb.append(" ");
        ssb.append(month);
        ssb.append("\n");
        ssb.append(today);

        int start = 0;
        // Example: day 05, month Mar and a label Today give 05 Mar, newline, Today, so 2 + 1 + 3 +
        // 1 + 5 = 12 characters and the appearance span covers 0 to 12.
        int end = dayLength + 1 + monthLength + 1 + todayLength;
        // Text inserted at a span's start joins it, text inserted at its end does not.
        int flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
                context,
                R.style.TextAppearance_Task_DueDate_Today);
        ssb.setSpan(appearanceSpan, start, end, flags);


        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(dayColor);
        start = 0;
        end = dayLength;
        flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        ssb.setSpan(foregroundColorSpan1, start, end, flags);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(monthColor);
        // Starts after the space, so neither colour span covers it, and the month colour runs
        // through the newline to the end; in the example it covers 3 to 12.
        start = dayLength + 1;
        end = start + monthLength + 1 + todayLength;
        flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
        ssb.setSpan(foregroundColorSpan2, start, end, flags);

        return ssb;
    }

    @Bindable
    public boolean getShowDueDate() {
        return mShowDueDate;
    }

    @Override
    public Date getDueDate() {
        return mDueDate;
    }

    @Override
    public void setShowDueDate(boolean show) {
        mShowDueDate = show;
        // Data binding id of the showDueDate property
        notifyPropertyChanged(120);
    }

    @Override
    public boolean areItemsTheSame(TaskListItem newItem) {
        return newItem.getItemType() == getItemType();
    }

    @Override
    public boolean areContentsTheSame(TaskListItem newItem) {
        // Content differs when either the date or the show flag differs, through equals.
        return newItem.getItemType() == getItemType() && equals(newItem);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getSwipeDirections() {
        return 0;
    }

    /**
     * Constant id shared by every instance, in line with the type-only identity in
     * areItemsTheSame.
     */
    @Override
    public String getId() {
        return "e5f60cb8-0034-4f62-ab7d-e85c1f18ca73";
    }

    /**
     * Equality covers the date and the show flag, and hashCode mixes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TodayItemObservable that = (TodayItemObservable) o;

        if (mShowDueDate != that.mShowDueDate) return false;
        return mDueDate != null ? mDueDate.equals(that.mDueDate) : that.mDueDate == null;
    }

    @Override
    public int hashCode() {
        int result = (mShowDueDate ? 1 : 0);
        result = 31 * result + (mDueDate != null ? mDueDate.hashCode() : 0);
        return result;
    }
}
