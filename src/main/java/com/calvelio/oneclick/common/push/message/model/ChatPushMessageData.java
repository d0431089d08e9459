/*
 * Immutable Parcelable payload for a chat push message, holding five strings: topic and message
 * identifiers, the message text, the topic and the author. The public constructor and the parcel
 * constructor fill the same fields. writeToParcel and the parcel constructor must keep the same
 * field order, because Parcel strings are read back by position. Equality and hashing compare all
 * five fields, so two payloads with the same values are interchangeable as map keys.
 */
package com.calvelio.oneclick.common.push.message.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ChatPushMessageData implements PushMessageData {

    private final String mTopicId;
    private final String mMessageId;
    private final String mContent;
    private final String mTopic;
    private final String mMessageAuthor;


    public ChatPushMessageData(
            @NonNull String topicId,
            @NonNull String messageId,
            @NonNull String content,
            @NonNull String topic,
            @NonNull String messageAuthor) {
        mTopicId = topicId;
        mMessageId = messageId;
        mContent = content;
        mTopic = topic;
        mMessageAuthor = messageAuthor;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two lines in either
     * place would not fail; it would silently exchange values such as topic and content.
     */
    protected ChatPushMessageData(Parcel in) {
        mTopicId = in.readString();
        mMessageId = in.readString();
        mContent = in.readString();
        mTopic = in.readString();
        mMessageAuthor = in.readString();
    }

    /**
     * The Parcelable contract requires this field: the platform finds it by name to rebuild
     * instances, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ChatPushMessageData> CREATOR = new Creator<ChatPushMessageData>() {
        @Override
        public ChatPushMessageData createFromParcel(Parcel in) {
            return new ChatPushMessageData(in);
        }

        @Override
        public ChatPushMessageData[] newArray(int size) {
            return new ChatPushMessageData[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mTopicId);
        dest.writeString(mMessageId);
        dest.writeString(mContent);
        dest.writeString(mTopic);
        dest.writeString(mMessageAuthor);
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getContent() {
        return mContent;
    }

    public String getTopic() {
        return mTopic;
    }

    public String getMessageAuthor() {
        return mMessageAuthor;
    }

    /**
     * Comparing with getClass rather than instanceof means an instance of a subclass never equals
     * a ChatPushMessageData, which keeps equals symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatPushMessageData that = (ChatPushMessageData) o;
        return Objects.equals(mTopicId, that.mTopicId) &&
               Objects.equals(mMessageId, that.mMessageId) &&
               Objects.equals(mContent, that.mContent) &&
               Objects.equals(mTopic, that.mTopic) &&
               Objects.equals(mMessageAuthor, that.mMessageAuthor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTopicId, mMessageId, mContent, mTopic, mMessageAuthor);
    }
}
