package com.calvelio.oneclick.conversation.model;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Objects;

/**
 * One message of a topic with its attachments. getAttachments is never null.
 */
public class MessageItem {
    private final String mMessageId;

    private Date mTimestamp;
    private String mContent;
    private String mAuthor;
    private String mAuthorId;
    private String mAuthorOrganizationId;
    private String mTopicId;
    private Double mRandomColorNumber;
    private final Attachments mAttachments = new Attachments();

    public MessageItem(String messageId) {
        mMessageId = messageId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Date timestamp) {
        mTimestamp = timestamp;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
    }

    public String getAuthorOrganizationId() {
        return mAuthorOrganizationId;
    }

    public void setAuthorOrganizationId(String authorOrganizationId) {
        mAuthorOrganizationId = authorOrganizationId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    public Double getRandomColorNumber() {
        return mRandomColorNumber;
    }

    public void setRandomColorNumber(Double randomColorNumber) {
        mRandomColorNumber = randomColorNumber;
    }

    @NonNull
    public Attachments getAttachments() {
        return mAttachments;
    }

    public boolean hasAttachments() {
        return !mAttachments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageItem that = (MessageItem) o;
        return Objects.equals(mMessageId, that.mMessageId) &&
                Objects.equals(mTimestamp, that.mTimestamp) &&
                Objects.equals(mContent, that.mContent) &&
                Objects.equals(mAuthor, that.mAuthor) &&
                Objects.equals(mAuthorId, that.mAuthorId) &&
                Objects.equals(mAuthorOrganizationId, that.mAuthorOrganizationId) &&
                Objects.equals(mTopicId, that.mTopicId) &&
                Objects.equals(mRandomColorNumber, that.mRandomColorNumber) &&
                Objects.equals(mAttachments, that.mAttachments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMessageId, mTimestamp, mContent, mAuthor, mAuthorId, mAuthorOrganizationId,
                mTopicId, mRandomColorNumber, mAttachments);
    }
}
