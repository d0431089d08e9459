/*
 * Carries one conversation's list data: a fixed id plus mutable partner, title, timestamp, related
 * object, message text, counts, a color number and an archive date. Equality and hashing cover
 * every field, so an item changed through a setter no longer equals its earlier state. cloneTyped
 * gives a shallow copy that can be edited without touching this item's own fields.
 */
package com.calvelio.oneclick.conversation.model;

import java.util.Date;
import java.util.Objects;

public class ConversationItem implements Cloneable {
    /**
     * The only final field; everything else may change after construction.
     */
    private final String mConversationId;

    private int mUnreadMessagesCount;
    private String mPartnerName;
    private String mPartnerId;
    private String mTitle;
    /**
     * Date is mutable and is stored and returned without copying, so a caller who changes the
     * returned Date changes this item.
     */
    private Date mLastMessageTimeStamp;
    /**
     * Boxed Boolean, so it can be null as well as true or false, which is why the getter returns
     * Boolean.
     */
    private Boolean mIsInitiator;
    private String mRelatedObjectId;
    private String mRelatedObjectType;
    private String mMessageToShow;
    private Double mRandomColorNumber;
    private Date mArchivedOn;
    private int mAttachmentsCount;

    public ConversationItem(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public int getUnreadMessagesCount() {
        return mUnreadMessagesCount;
    }

    public void setUnreadMessagesCount(int unreadMessagesCount) {
        this.mUnreadMessagesCount = unreadMessagesCount;
    }

    public String getPartnerName() {
        return mPartnerName;
    }

    public void setPartnerName(String partnerName) {
        this.mPartnerName = partnerName;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(String partnerId) {
        this.mPartnerId = partnerId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Date getLastMessageTimeStamp() {
        return mLastMessageTimeStamp;
    }

    public void setLastMessageTimeStamp(Date lastMessageTimeStamp) {
        this.mLastMessageTimeStamp = lastMessageTimeStamp;
    }

    public Boolean getInitiator() {
        return mIsInitiator;
    }

    public void setInitiator(Boolean initiator) {
        mIsInitiator = initiator;
    }

    public String getRelatedObjectId() {
        return mRelatedObjectId;
    }

    public void setRelatedObjectId(String relatedObjectId) {
        this.mRelatedObjectId = relatedObjectId;
    }

    public String getRelatedObjectType() {
        return mRelatedObjectType;
    }

    public void setRelatedObjectType(String relatedObjectType) {
        this.mRelatedObjectType = relatedObjectType;
    }

    public String getMessageToShow() {
        return mMessageToShow;
    }

    public void setMessageToShow(String messageToShow) {
        this.mMessageToShow = messageToShow;
    }

    public Double getRandomColorNumber() {
        return mRandomColorNumber;
    }

    public void setRandomColorNumber(Double randomColorNumber) {
        this.mRandomColorNumber = randomColorNumber;
    }

    public Date getArchivedOn() {
        return mArchivedOn;
    }

    public void setArchivedOn(Date archivedOn) {
        this.mArchivedOn = archivedOn;
    }

    public int getAttachmentsCount() {
        return mAttachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.mAttachmentsCount = attachmentsCount;
    }

    /**
     * Compares all thirteen fields, with the int counts boxed for Objects.equals. Hash sets rely
     * on this method and hashCode, so an item inside such a set should not be changed through its
     * setters, or later lookups may miss it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationItem that = (ConversationItem) o;
        return Objects.equals(mConversationId, that.mConversationId) &&
                Objects.equals(mUnreadMessagesCount, that.mUnreadMessagesCount) &&
                Objects.equals(mPartnerName, that.mPartnerName) &&
                Objects.equals(mPartnerId, that.mPartnerId) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mLastMessageTimeStamp, that.mLastMessageTimeStamp) &&
                Objects.equals(mIsInitiator, that.mIsInitiator) &&
                Objects.equals(mRelatedObjectId, that.mRelatedObjectId) &&
                Objects.equals(mRelatedObjectType, that.mRelatedObjectType) &&
                Objects.equals(mMessageToShow, that.mMessageToShow) &&
                Objects.equals(mRandomColorNumber, that.mRandomColorNumber) &&
                Objects.equals(mArchivedOn, that.mArchivedOn) &&
                Objects.equals(mAttachmentsCount, that.mAttachmentsCount);
    }

    /**
     * Uses the same thirteen fields as equals, so equal items always have equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mConversationId, mUnreadMessagesCount, mPartnerName, mPartnerId,
                mTitle, mLastMessageTimeStamp, mIsInitiator, mRelatedObjectId, mRelatedObjectType,
                mMessageToShow, mRandomColorNumber, mArchivedOn, mAttachmentsCount);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Object.clone copies fields one by one. Strings and boxed values are immutable, so sharing
     * them is harmless. The two Date objects are shared too, so mutating one of them through the
     * copy shows in the original.
     */
    public ConversationItem cloneTyped() {
        try {
            return (ConversationItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached: the class implements Cloneable
        }
        // Needed so the method compiles after the catch; because the class implements Cloneable,
        // the call above returns normally.
        return null;
    }
}
