package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A conversation topic as the screens edit it. getCircleIds is never null and is changed in place.
 */
public class Topic implements Parcelable {
    private final String mTopicId;
    private final boolean mIsTemp;

    private String mTitle;
    private String mInitiatorOrganizationId;
    private String mReceiverOrganizationId;
    private boolean mIsInitiator;
    private String mRelatedObjectId;
    private String mRelatedObjectType;
    private Date mArchivedOn;
    private String mArchivedBy;
    private final List<String> mCircleIds = new ArrayList<>();

    public Topic(String topicId) {
        this(topicId, false);
    }

    public Topic(String topicId, boolean isTemp) {
        mTopicId = topicId;
        mIsTemp = isTemp;
    }

    /**
     * A placeholder with an empty id, empty title and empty organization ids, for use before the
     * real topic is loaded.
     */
    public static Topic empty() {
        Topic topic = new Topic("");
        topic.setTitle("");
        topic.setInitiatorOrganizationId("");
        topic.setReceiverOrganizationId("");
        return topic;
    }

    protected Topic(Parcel in) {
        mTopicId = in.readString();
        mIsTemp = in.readByte() != 0;
        mTitle = in.readString();
        mInitiatorOrganizationId = in.readString();
        mReceiverOrganizationId = in.readString();
        mIsInitiator = in.readByte() != 0;
        mRelatedObjectId = in.readString();
        mRelatedObjectType = in.readString();
        long archivedOn = in.readLong();
        mArchivedOn = archivedOn == -1 ? null : new Date(archivedOn);
        mArchivedBy = in.readString();
        in.readStringList(mCircleIds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTopicId);
        dest.writeByte((byte) (mIsTemp ? 1 : 0));
        dest.writeString(mTitle);
        dest.writeString(mInitiatorOrganizationId);
        dest.writeString(mReceiverOrganizationId);
        dest.writeByte((byte) (mIsInitiator ? 1 : 0));
        dest.writeString(mRelatedObjectId);
        dest.writeString(mRelatedObjectType);
        dest.writeLong(mArchivedOn != null ? mArchivedOn.getTime() : -1);
        dest.writeString(mArchivedBy);
        dest.writeStringList(mCircleIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public String getTopicId() {
        return mTopicId;
    }

    public boolean isTemp() {
        return mIsTemp;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getInitiatorOrganizationId() {
        return mInitiatorOrganizationId;
    }

    public void setInitiatorOrganizationId(String initiatorOrganizationId) {
        mInitiatorOrganizationId = initiatorOrganizationId;
    }

    public String getReceiverOrganizationId() {
        return mReceiverOrganizationId;
    }

    public void setReceiverOrganizationId(String receiverOrganizationId) {
        mReceiverOrganizationId = receiverOrganizationId;
    }

    public boolean isInitiator() {
        return mIsInitiator;
    }

    public void setInitiator(boolean initiator) {
        mIsInitiator = initiator;
    }

    public String getRelatedObjectId() {
        return mRelatedObjectId;
    }

    public void setRelatedObjectId(String relatedObjectId) {
        mRelatedObjectId = relatedObjectId;
    }

    public String getRelatedObjectType() {
        return mRelatedObjectType;
    }

    public void setRelatedObjectType(String relatedObjectType) {
        mRelatedObjectType = relatedObjectType;
    }

    public Date getArchivedOn() {
        return mArchivedOn;
    }

    public void setArchivedOn(Date archivedOn) {
        mArchivedOn = archivedOn;
    }

    public String getArchivedBy() {
        return mArchivedBy;
    }

    public void setArchivedBy(String archivedBy) {
        mArchivedBy = archivedBy;
    }

    @NonNull
    public List<String> getCircleIds() {
        return mCircleIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Topic topic = (Topic) o;
        return mIsTemp == topic.mIsTemp &&
                mIsInitiator == topic.mIsInitiator &&
                Objects.equals(mTopicId, topic.mTopicId) &&
                Objects.equals(mTitle, topic.mTitle) &&
                Objects.equals(mInitiatorOrganizationId, topic.mInitiatorOrganizationId) &&
                Objects.equals(mReceiverOrganizationId, topic.mReceiverOrganizationId) &&
                Objects.equals(mRelatedObjectId, topic.mRelatedObjectId) &&
                Objects.equals(mRelatedObjectType, topic.mRelatedObjectType) &&
                Objects.equals(mArchivedOn, topic.mArchivedOn) &&
                Objects.equals(mArchivedBy, topic.mArchivedBy) &&
                Objects.equals(mCircleIds, topic.mCircleIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTopicId, mIsTemp, mTitle, mInitiatorOrganizationId, mReceiverOrganizationId,
                mIsInitiator, mRelatedObjectId, mRelatedObjectType, mArchivedOn, mArchivedBy, mCircleIds);
    }
}
