/*
 * Immutable holder for a topic's organization, ids, related object type and title that can be
 * passed between Android components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR is how the platform rebuilds instances
 * from that stream. equals and hashCode cover the same six fields, so instances with equal values
 * act as the same key.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.conversation.model.RelatedObjectType;

import java.util.Objects;

public class TopicViewData implements Parcelable {
    private final String mContactOrganizationId;
    private final String mContactOrganizationName;
    private final String mTopicId;
    private final String mRelatedObjectId;
    private final RelatedObjectType mRelatedObjectType;
    private final String mTitle;

    public TopicViewData(String contactOrganizationId,
                         String contactOrganizationName,
                         String topicId,
                         String relatedObjectId,
                         RelatedObjectType relatedObjectType,
                         String title) {
        mContactOrganizationId = contactOrganizationId;
        mContactOrganizationName = contactOrganizationName;
        mTopicId = topicId;
        mRelatedObjectId = relatedObjectId;
        mRelatedObjectType = relatedObjectType;
        mTitle = title;
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. Reordering either side without
     * the other shifts every later value into the wrong field.
     */
    protected TopicViewData(Parcel in) {
        mContactOrganizationId = in.readString();
        mContactOrganizationName = in.readString();
        mTopicId = in.readString();
        mRelatedObjectId = in.readString();
        // The related object type is itself Parcelable, so its class loader is passed to let the
        // platform instantiate it from the stream.
        mRelatedObjectType = in.readParcelable(RelatedObjectType.class.getClassLoader());
        mTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContactOrganizationId);
        dest.writeString(mContactOrganizationName);
        dest.writeString(mTopicId);
        dest.writeString(mRelatedObjectId);
        dest.writeParcelable(mRelatedObjectType, flags);
        dest.writeString(mTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The Parcelable machinery looks this public static field up by name to rebuild instances and
     * typed arrays.
     */
    public static final Creator<TopicViewData> CREATOR = new Creator<TopicViewData>() {
        @Override
        public TopicViewData createFromParcel(Parcel in) {
            return new TopicViewData(in);
        }

        @Override
        public TopicViewData[] newArray(int size) {
            return new TopicViewData[size];
        }
    };

    public String getContactOrganizationId() {
        return mContactOrganizationId;
    }

    public String getContactOrganizationName() {
        return mContactOrganizationName;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getRelatedObjectId() {
        return mRelatedObjectId;
    }

    public RelatedObjectType getRelatedObjectType() {
        return mRelatedObjectType;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TopicViewData that = (TopicViewData) o;

        // Compares the same six fields that hashCode hashes, keeping equal objects with equal hash
        // codes. The related object type is compared by identity with ==.
        return mContactOrganizationId.equals(that.mContactOrganizationId) &&
                mContactOrganizationName.equals(that.mContactOrganizationName) &&
                Objects.equals(mTopicId, that.mTopicId) &&
                Objects.equals(mRelatedObjectId, that.mRelatedObjectId) &&
                mRelatedObjectType == that.mRelatedObjectType &&
                Objects.equals(mTitle, that.mTitle);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so a field added to one must be added to the
        // other.
        return Objects.hash(mContactOrganizationId, mContactOrganizationName, mTopicId,
                mRelatedObjectId, mRelatedObjectType, mTitle);
    }
}
