package com.calvelio.oneclick.conversation.model;

import java.util.Date;
import java.util.Objects;

/**
 * One event of a topic, such as a title change.
 */
public class TopicEventItem {
    private final String mEventId;

    private String mTopicId;
    private TopicEventType mEventType;
    private String mOldValue;
    private String mNewValue;
    private String mCreatedById;
    private Date mCreatedOn;

    public TopicEventItem(String eventId) {
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    public TopicEventType getEventType() {
        return mEventType;
    }

    public void setEventType(TopicEventType eventType) {
        mEventType = eventType;
    }

    public String getOldValue() {
        return mOldValue;
    }

    public void setOldValue(String oldValue) {
        mOldValue = oldValue;
    }

    public String getNewValue() {
        return mNewValue;
    }

    public void setNewValue(String newValue) {
        mNewValue = newValue;
    }

    public String getCreatedById() {
        return mCreatedById;
    }

    public void setCreatedById(String createdById) {
        mCreatedById = createdById;
    }

    public Date getCreatedOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(Date createdOn) {
        mCreatedOn = createdOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicEventItem that = (TopicEventItem) o;
        return Objects.equals(mEventId, that.mEventId) &&
                Objects.equals(mTopicId, that.mTopicId) &&
                mEventType == that.mEventType &&
                Objects.equals(mOldValue, that.mOldValue) &&
                Objects.equals(mNewValue, that.mNewValue) &&
                Objects.equals(mCreatedById, that.mCreatedById) &&
                Objects.equals(mCreatedOn, that.mCreatedOn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEventId, mTopicId, mEventType, mOldValue, mNewValue, mCreatedById, mCreatedOn);
    }
}
