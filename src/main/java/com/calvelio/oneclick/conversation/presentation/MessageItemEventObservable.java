/*
 * Builds a conversation list item for a topic event whose text shows the event's new value in a
 * title-changed message. The id is the event's creation time in milliseconds as text.
 * DiffUtil-style checks compare ids when item types match and compare contents through equals over
 * the event and the id. The text is produced through a TextSetter because the string resource
 * needs the target view's Context.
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
import com.calvelio.oneclick.conversation.model.TopicEventItem;

import java.util.Objects;

public class MessageItemEventObservable extends BaseObservable implements MessageListItem {
    private final String mId;

    private final TopicEventItem mTopicEventItem;


    public MessageItemEventObservable(TopicEventItem eventItem) {
        mTopicEventItem = eventItem;
        // Two events created in the same millisecond get the same id; for example, a createdOn of
        // 1000 ms gives "1000".
        mId = String.valueOf(mTopicEventItem.getCreatedOn().getTime());
    }

    @NonNull
    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MessageListItem newItem) {
        // The cast assumes only this class reports this item type.
        if (newItem.getItemType() == getItemType()) {
            return Objects.equals(mId, ((MessageItemEventObservable) newItem).mId);
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(@NonNull MessageListItem newItem) {
        if (newItem.getItemType() == getItemType()) {
            // Contents are equal when the wrapped event and the id are equal.
            return this.equals(newItem);
        } else {
            return false;
        }
    }

    @Bindable
    public TextSetter getContentTextSetter() {
        // A new setter is returned on each call, and the text is resolved only when it is applied
        // to a view.
        return new TextSetter() {
            @Override
            public void setText(TextView target) {
                String content = getContent(target.getContext());
                target.setText(content);
            }
        };
    }

    @Override
    public int getItemType() {
        return 4;
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageItemEventObservable that = (MessageItemEventObservable) o;
        return mTopicEventItem.equals(that.mTopicEventItem)
                && mId.equals(that.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTopicEventItem, mId);
    }

    private String getContent(Context context) {

        // The new value fills the format arguments of the title-changed string resource.
        return String.format(
                context.getString(R.string.messages_messageEvent_titleChanged),
                mTopicEventItem.getNewValue()
        );
    }
}
