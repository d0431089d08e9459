/*
 * Snapshot of a conversation's display data (id, title, partner name, id and color number, and
 * related object) that can be passed through a Parcel. writeToParcel and the Parcel constructor
 * handle the same seven fields in the same order, and a nullable color is encoded as a primitive
 * double. equals and hashCode cover all seven fields, so observers can tell when a rebuilt
 * snapshot has really changed.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.conversation.model.RelatedObjectType;

import java.util.Objects;

public class ConversationViewData implements Parcelable {

    private final String mConversationId;
    private final String mTitle;
    private final String mPartnerName;
    private final String mPartnerId;
    private final Double mPartnerColorNumber;
    private final String mRelatedObjectId;
    private final RelatedObjectType mRelatedObjectType;

    /**
     * Only the id, title and partner name are known here; partner id, color number, related object
     * id and related object type stay null.
     */
    public ConversationViewData(String conversationId, String title, String partnerName) {
        this(conversationId, title, partnerName, null, null, null, null);
    }

    public ConversationViewData(String conversationId, String title, String partnerName,
            String partnerId, Double partnerColorNumber, String relatedObjectId,
            RelatedObjectType relatedObjectType) {
        mConversationId = conversationId;
        mTitle = title;
        mPartnerName = partnerName;
        mPartnerId = partnerId;
        mPartnerColorNumber = partnerColorNumber;
        mRelatedObjectId = relatedObjectId;
        mRelatedObjectType = relatedObjectType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected ConversationViewData(Parcel in) {
        mConversationId = in.readString();
        mTitle = in.readString();
        mPartnerName = in.readString();
        mPartnerId = in.readString();
        double tCircleColor = in.readDouble();
        // -1 is the marker writeToParcel uses for a null color number, so it is turned back into
        // null here.
        mPartnerColorNumber = tCircleColor == -1 ? null : tCircleColor;
        mRelatedObjectId = in.readString();
        mRelatedObjectType = in.readParcelable(RelatedObjectType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mConversationId);
        dest.writeString(mTitle);
        dest.writeString(mPartnerName);
        dest.writeString(mPartnerId);
        // A primitive double cannot hold null, so a missing color number is written as -1, and the
        // Parcel constructor maps it back.
        dest.writeDouble(mPartnerColorNumber == null ? -1 : mPartnerColorNumber);
        dest.writeString(mRelatedObjectId);
        dest.writeParcelable(mRelatedObjectType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ConversationViewData> CREATOR =
            new Creator<ConversationViewData>() {
                @Override
                public ConversationViewData createFromParcel(Parcel in) {
                    return new ConversationViewData(in);
                }

                @Override
                public ConversationViewData[] newArray(int size) {
                    return new ConversationViewData[size];
                }
            };

    public String getConversationId() {
        return mConversationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPartnerName() {
        return mPartnerName;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public Double getPartnerColorNumber() {
        return mPartnerColorNumber;
    }

    public String getRelatedObjectId() {
        return mRelatedObjectId;
    }

    public RelatedObjectType getRelatedObjectType() {
        return mRelatedObjectType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationViewData that = (ConversationViewData) o;
        // The conversation id is compared with equals directly, while the other fields go through
        // Objects.equals, which also treats two nulls as equal; the related object type is
        // compared by reference.
        return mConversationId.equals(that.mConversationId) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mPartnerName, that.mPartnerName) &&
                Objects.equals(mPartnerId, that.mPartnerId) &&
                Objects.equals(mPartnerColorNumber, that.mPartnerColorNumber) &&
                Objects.equals(mRelatedObjectId, that.mRelatedObjectId) &&
                mRelatedObjectType == that.mRelatedObjectType;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal snapshots give equal hash
        // codes.
        return Objects.hash(mConversationId, mTitle, mPartnerName, mPartnerId, mPartnerColorNumber,
                mRelatedObjectId, mRelatedObjectType);
    }
}
