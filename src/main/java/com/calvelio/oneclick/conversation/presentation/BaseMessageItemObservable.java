/*
 * Abstract data-binding wrapper for one message in a conversation list; each item type is a
 * subclass. The constructor wraps each attachment in an AttachmentItemObservable and gives only
 * the last one the message timestamp. setSearchText finds case-insensitive match ranges in the
 * message content and notifies the bindings. getContentTextSetter then builds a spannable from the
 * content, those highlights and a transparent copy of the time. areItemsTheSame and
 * areContentsTheSame compare by item type and message id, and then by full equality.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.model.AttachmentItem;
import com.calvelio.oneclick.conversation.model.MessageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseMessageItemObservable extends BaseObservable implements MessageListItem {

    protected final MessageItem mMessageItem;
    private final int mItemType;
    private boolean mIsFirstInGroup;
    private String mSearchText;
    /**
     * These are start and end offsets into the raw message content, rebuilt on every effective
     * setSearchText call. An empty list means there is nothing to highlight.
     */
    private List<Pair<Integer, Integer>> mSearchResults = new ArrayList<>();

    protected final List<AttachmentItemObservable> mAttachmentItemObservable = new ArrayList<>();

    protected BaseMessageItemObservable(MessageItem messageItem, int itemType) {
        mMessageItem = messageItem;
        mItemType = itemType;

        // lastIndex is the attachment count and index is increased before the comparison, so only
        // the item whose index equals the count gets the timestamp. For example, with 3
        // attachments, items 1 and 2 get null and item 3 gets the time. This assumes getItems and
        // getItemsOrdered hold the same number of items.
        int lastIndex = messageItem.getAttachments().getItems().size();
        int index = 0;
        Iterator<AttachmentItem> iterator = messageItem.getAttachments().getItemsOrdered().iterator();
        while(iterator.hasNext()) {
            AttachmentItem attachmentItem = iterator.next();
            index++;

            // set the timestamp only on the last attachment in the list
            final Date date = index < lastIndex ? null : mMessageItem.getTimestamp();

            mAttachmentItemObservable.add(new AttachmentItemObservable(attachmentItem, date));
        }
    }

    public String getAuthorId() {
        return mMessageItem.getAuthorId();
    }

    public String getAuthorOrganizationId() {
        return mMessageItem.getAuthorOrganizationId();
    }

    public MessageItem getItem() {
        return mMessageItem;
    }

    @Bindable
    public boolean isFirstInGroup() {
        return mIsFirstInGroup;
    }

    public void setFirstInGroup(boolean firstInGroup) {
        mIsFirstInGroup = firstInGroup;
        notifyPropertyChanged(62);
    }

    /**
     * This returns the internal list itself, so callers share it with this object.
     */
    public Collection<AttachmentItemObservable> getAttachments() {
        return mAttachmentItemObservable;
    }

    @Bindable
    public boolean getHasAttachments() {
        return mMessageItem.hasAttachments();
    }

    @Bindable
    public boolean getHasContent() {
        return hasContent(mMessageItem);
    }

    private static boolean hasContent(MessageItem messageItem) {
        String content = messageItem.getContent();
        return !TextUtils.isEmpty(content);
    }

    @Bindable
    public TextSetter getContentTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getContentSpannable(textView.getContext()));
            }
        };
    }

    /**
     * The result is laid out as content, two spaces, then the time. For content "Hi" and time
     * "10:15", the text is "Hi  10:15": the spans cover offsets 3 to 9, which is the second space
     * plus the time. The time is drawn transparent, so it takes up space but is not visible.
     */
    private SpannableStringBuilder getContentSpannable(Context context) {
        SpannableStringBuilder contentSpannable = new SpannableStringBuilder();

        String content = mMessageItem.getContent();
        if (content == null) {
            content = "";
        }

        String time = getTimeFormatted(context);
        if (time == null) {
            time = "";
        }

        final int timeLen = time.length();
        final int contentLen = content.length();

        contentSpannable.append(content);

        // add search highlight spans if text search is enabled
        contentSpannable = highlightSearchResults(contentSpannable, mSearchResults);

        contentSpannable.append("  ");

        // add time text after 2 spaces
        contentSpannable.append(time);

        // Set spans over the second space and the time text
        TextAppearanceSpan tas = new TextAppearanceSpan(context, R.style.TextAppearance_MessageItem_Time);
        int spanStart = contentLen + 1;
        int spanEnd = contentLen + 2 + timeLen;
        contentSpannable.setSpan(tas, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int timeColor = 0; // transparent
        contentSpannable.setSpan(new ForegroundColorSpan(timeColor), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return contentSpannable;
    }

    private static SpannableStringBuilder highlightSearchResults(SpannableStringBuilder spannable, List<Pair<Integer, Integer>> results) {
        if (results.isEmpty()) {
            return spannable;
        }

        // The highlights go on a copy, and each match gets an opaque yellow background over its
        // offsets.
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
        for (Pair<Integer, Integer> item : results) {
            ssb.setSpan(new BackgroundColorSpan(0xFFFFFF00), item.first, item.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    public void setSearchText(String text) {
        // The comparison is case-insensitive, so a query that differs only in case returns early
        // without recomputing. For example, "Foo" after "foo" keeps the stored "foo". Two nulls
        // also count as equal.
        if (TextUtils.equals(
                text != null ? text.toLowerCase() : null,
                mSearchText != null ? mSearchText.toLowerCase() : null)) {
            return;
        }

        mSearchText = text;
        mSearchResults.clear();

        final String content = mMessageItem.getContent();
        // Find the matches of the search text in the content
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(content)) {
            // Pattern.quote makes the query match literally, so "a.b" matches only that exact
            // text. find returns matches that do not overlap, so "aa" in "aaaa" gives the ranges 0
            // to 2 and 2 to 4.
            final Pattern pattern = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
            final Matcher matcher = pattern.matcher(content);
            while(matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                mSearchResults.add(new Pair<>(start, end));
            }
        }

        // notifyChange refreshes every binding, including the content setter that draws the new
        // highlights.
        notifyChange();
    }

    public boolean hasTextSearchResults() {
        return !mSearchResults.isEmpty();
    }

    @Bindable
    public TextSetter getTimeTextSetter() {
        return new TextSetter() {
            @Override
            public void setText(TextView textView) {
                textView.setText(getTimeFormatted(textView.getContext()));
            }
        };
    }

    private String getTimeFormatted(Context context) {
        Date date = mMessageItem.getTimestamp();
        return date == null ? null : DateUtils.formatTime(context, date.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseMessageItemObservable that = (BaseMessageItemObservable) o;

        // Equality also covers the first-in-group flag, the attachment wrappers and the search
        // text, so any of these changing marks the contents as different.
        if (mItemType != that.mItemType) { return false; }

        if (mIsFirstInGroup != that.mIsFirstInGroup) { return false; }

        if (!mMessageItem.equals(that.mMessageItem)) { return false; }

        if (!mAttachmentItemObservable.equals(that.mAttachmentItemObservable)) { return false; }

        return Objects.equals(mSearchText, that.mSearchText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMessageItem, mAttachmentItemObservable, mItemType, mIsFirstInGroup,
            mSearchText);
    }

    @Override
    public String getId() {
        return mMessageItem.getMessageId();
    }

    @Override
    public boolean areItemsTheSame(MessageListItem newItem) {
        // Same logical item if the types and the message IDs are the same
        if (newItem.getItemType() == getItemType()) {
            // The cast relies on any item with a matching type being a BaseMessageItemObservable;
            // an item of another class with the same type would throw ClassCastException.
            String newId = ((BaseMessageItemObservable) newItem).mMessageItem.getMessageId();
            return Objects.equals(mMessageItem.getMessageId(), newId);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(MessageListItem newItem) {
        // If the search text changed, the contents are different
        if (newItem.getItemType() == getItemType()) {
            // Full equality decides whether the same item must be rebound.
            if (!this.equals(newItem)) {
                return false;
            }

            if (newItem instanceof BaseMessageItemObservable) {
                return TextUtils.equals(mSearchText,
                    ((BaseMessageItemObservable) newItem).mSearchText);
            }

            return true;
        }
        return false;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
