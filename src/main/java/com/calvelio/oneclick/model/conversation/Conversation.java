/*
 * Maps one conversation entry to and from JSON through Gson, binding each field to the PascalCase
 * key named in its SerializedName annotation. Every field carries @Expose, so it is still read and
 * written when the Gson instance is built to skip unexposed fields. Each field has a getter and a
 * setter except the attachments value, which only deserialization can fill.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Conversation {
  @Expose
  @SerializedName("ConversationId")
  private String mConversationId;
  @Expose
  @SerializedName("PartnerName")
  private String mPartnerName;
  @Expose
  @SerializedName("PartnerId")
  private String mPartnerId;
  @Expose
  @SerializedName("Title")
  private String mTitle;
  /**
   * Gson parses this into a Date using the date handling of the Gson instance in use, so the
   * service's timestamp format must match that configuration.
   */
  @Expose
  @SerializedName("LastMessageTimeStamp")
  private Date mLastMessageTimeStamp;
  /**
   * Boxed so that a missing key stays null rather than false; its accessors are named getInitiator
   * and setInitiator, without the Is.
   */
  @Expose
  @SerializedName("IsInitiator")
  private Boolean mIsInitiator;
  @Expose
  @SerializedName("RelatedObjectId")
  private String mRelatedObjectId;
  @Expose
  @SerializedName("RelatedObjectType")
  private String mRelatedObjectType;
  @Expose
  @SerializedName("MessageToShow")
  private String mMessageToShow;
  @Expose
  @SerializedName("ArchivedOnByMe")
  private Date mArchivedOnByMe;
  @Expose
  @SerializedName("DeletedOnByMe")
  private Date mDeletedOnByMe;
  /**
   * Held as an Integer that is null when the key is absent, and with no setter only
   * deserialization sets it.
   */
  @Expose
  @SerializedName("Attachments")
  private Integer mAttachments;

  public String getConversationId() {
    return mConversationId;
  }

  public void setConversationId(String conversationId) {
    mConversationId = conversationId;
  }

  public String getPartnerName() {
    return mPartnerName;
  }

  public void setPartnerName(String partnerName) {
    mPartnerName = partnerName;
  }

  public String getPartnerId() {
    return mPartnerId;
  }

  public void setPartnerId(String partnerId) {
    mPartnerId = partnerId;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public Date getLastMessageTimeStamp() {
    return mLastMessageTimeStamp;
  }

  public void setLastMessageTimeStamp(Date lastMessageTimeStamp) {
    mLastMessageTimeStamp = lastMessageTimeStamp;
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
    mRelatedObjectId = relatedObjectId;
  }

  public String getRelatedObjectType() {
    return mRelatedObjectType;
  }

  public void setRelatedObjectType(String relatedObjectType) {
    mRelatedObjectType = relatedObjectType;
  }

  public String getMessageToShow() {
    return mMessageToShow;
  }

  public void setMessageToShow(String messageToShow) {
    mMessageToShow = messageToShow;
  }

  public Date getArchivedOnByMe() {
    return mArchivedOnByMe;
  }

  public void setArchivedOnByMe(Date archivedOnByMe) {
    mArchivedOnByMe = archivedOnByMe;
  }

  public Date getDeletedOnByMe() {
    return mDeletedOnByMe;
  }

  public void setDeletedOnByMe(Date deletedOnByMe) {
    mDeletedOnByMe = deletedOnByMe;
  }

  /**
   * Returns null when the response lacked the Attachments key, so unboxing it without a check can
   * throw.
   */
  public Integer getAttachments() {
    return mAttachments;
  }
}
