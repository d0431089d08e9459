/*
 * Pairs an AttachmentItem with details of the message it came from (message id and text, author
 * details, color number and timestamp) and with the item's current action state. All of these are
 * fixed at construction. Instances cross a Parcel in a fixed field order and compare by value.
 * getId exposes the inner item's id so that GalleryAttachments can key entries by it.
 */
package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvelio.oneclick.common.utils.ParcelUtils;

import java.util.Date;
import java.util.Objects;

public class GalleryAttachmentItem implements Parcelable {
    private final String mMessageId;
    private final String mMessageContent;
    private final String mAuthorId;
    private final String mAuthorOrganizationId;
    private final String mAuthor;
    private final Double mRandomColorNumber;
    private final Date mTimestamp;
    /**
     * Its id doubles as this entry's id, so it must not be null when getId or
     * GalleryAttachments.addItem is called.
     */
    private final AttachmentItem mItem;
    /**
     * AttachmentActionState defines no equals, so two gallery items are equal only if they hold
     * the same state instance or both hold null.
     */
    private final AttachmentActionState mActionState;

    public GalleryAttachmentItem(String mMessageId, String messageContent, String mAuthorId,
                                 String mAuthorOrganizationId, String mAuthor, Double mRandomColorNumber,
                                 Date mTimestamp, AttachmentItem mItem, AttachmentActionState actionState) {
        this.mMessageId = mMessageId;
        this.mMessageContent = messageContent;
        this.mAuthorId = mAuthorId;
        this.mAuthorOrganizationId = mAuthorOrganizationId;
        this.mAuthor = mAuthor;
        this.mRandomColorNumber = mRandomColorNumber;
        this.mTimestamp = mTimestamp;
        this.mItem = mItem;
        this.mActionState = actionState;
    }

    /**
     * Reads the nine fields in the order writeToParcel wrote them; changing the order in only one
     * of the two methods shifts every later read.
     */
    protected GalleryAttachmentItem(Parcel in) {
        mMessageId = in.readString();
        mMessageContent = in.readString();
        mAuthorId = in.readString();
        mAuthorOrganizationId = in.readString();
        mAuthor = in.readString();
        // Read as a primitive double and boxed into the field.
        mRandomColorNumber = in.readDouble();
        mTimestamp = ParcelUtils.readDate(in);
        // The class loaders let the Parcel find each nested type's CREATOR.
        mItem = in.readParcelable(AttachmentItem.class.getClassLoader());
        mActionState = in.readParcelable(AttachmentActionState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessageId);
        dest.writeString(mMessageContent);
        dest.writeString(mAuthorId);
        dest.writeString(mAuthorOrganizationId);
        dest.writeString(mAuthor);
        dest.writeDouble(mRandomColorNumber);
        ParcelUtils.writeDate(mTimestamp, dest);
        dest.writeParcelable(mItem, flags);
        dest.writeParcelable(mActionState, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryAttachmentItem> CREATOR = new Creator<GalleryAttachmentItem>() {
        @Override
        public GalleryAttachmentItem createFromParcel(Parcel in) {
            return new GalleryAttachmentItem(in);
        }

        @Override
        public GalleryAttachmentItem[] newArray(int size) {
            return new GalleryAttachmentItem[size];
        }
    };

    public String getMessageId() {
        return mMessageId;
    }

    public String getMessageContent() {
        return mMessageContent;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public String getAuthorOrganizationId() {
        return mAuthorOrganizationId;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public Double getRandomColorNumber() {
        return mRandomColorNumber;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    public AttachmentItem getItem() {
        return mItem;
    }

    /**
     * Delegates to the inner item, so an entry's identity is the attachment id, not the message
     * id.
     */
    public String getId() {
        return mItem.getId();
    }

    public AttachmentActionState getActionState() {
        return mActionState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GalleryAttachmentItem that = (GalleryAttachmentItem) o;
        // Compares all nine fields, including the nested AttachmentItem by value and the action
        // state as noted on its field.
        return Objects.equals(mTimestamp, that.mTimestamp) &&
                Objects.equals(mMessageId, that.mMessageId) &&
                Objects.equals(mMessageContent, that.mMessageContent) &&
                Objects.equals(mAuthorId, that.mAuthorId) &&
                Objects.equals(mAuthorOrganizationId, that.mAuthorOrganizationId) &&
                Objects.equals(mAuthor, that.mAuthor) &&
                Objects.equals(mRandomColorNumber, that.mRandomColorNumber) &&
                Objects.equals(mItem, that.mItem) &&
                Objects.equals(mActionState, that.mActionState);
    }

    /**
     * Hashes the same nine fields as equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mTimestamp, mMessageId, mMessageContent, mAuthorId, mAuthorOrganizationId,
                mAuthor, mRandomColorNumber, mItem, mActionState);
    }
}
