/*
 * Builds a date-header list item for the conversation list, with an id taken from the date in
 * milliseconds. When bound, its text is the "today" string for today's date, otherwise the date
 * with its year, upper-cased in both cases. The text last shown is cached in mFormattedDate and is
 * part of equals and hashCode. A header whose displayed text changed therefore compares unequal to
 * an otherwise identical one.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DateUtils;

import java.util.Date;
import java.util.Objects;

public class MessageItemHeaderObservable extends BaseObservable implements MessageListItem {
    private final String mId;

    private final Date mDate;

    /**
     * Null until the text setter first runs; after that it holds the last displayed text.
     */
    private String mFormattedDate;

    public MessageItemHeaderObservable(Date date) {
        mDate = date;
        mId = String.valueOf(mDate.getTime());
    }

    @NonNull
    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MessageListItem newItem) {
        if (newItem.getItemType() == getItemType()) {
            // The cast assumes only this class reports this item type.
            return Objects.equals(mId, ((MessageItemHeaderObservable) newItem).mId);
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(@NonNull MessageListItem newItem) {
        if (newItem.getItemType() == getItemType()) {
            return this.equals(newItem);
        } else {
            return false;
        }
    }

    @Bindable
    public TextSetter getContentTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView target) {
                // The formatted text is stored before display, so binding changes this item's
                // equality and hash.
                mFormattedDate = getDateFormatted(target.getContext(), mDate);
                target.setText(mFormattedDate);
            }
        };
    }

    @Override
    public int getItemType() {
        return 1;
    }

    // Re-binds the content text so the date is formatted again
    public void refreshFormattedDate() {
        notifyPropertyChanged(31);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageItemHeaderObservable that = (MessageItemHeaderObservable) o;
        // A bound header and an unbound one for the same date differ, because only the bound one
        // has a non-null mFormattedDate.
        return Objects.equals(mDate, that.mDate)
                && Objects.equals(mId, that.mId)
                && Objects.equals(mFormattedDate, that.mFormattedDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDate, mId, mFormattedDate);
    }

    private static String getDateFormatted(Context context, Date value) {
        String formatted;
        long timestamp = value.getTime();
        // The check uses the date's timestamp, so a header can show "today" on one bind and a full
        // date on a later bind.
        if (DateUtils.isToday(timestamp)) {
            formatted = context.getString(R.string.messages_messageHeader_today);
        } else {
            formatted = DateUtils.formatDateWithYear(context, timestamp);
        }
        // toUpperCase without arguments uses the default locale.
        return formatted.toUpperCase();
    }

}
