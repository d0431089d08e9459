/*
 * Models a topic exchanged with the service through Gson, binding each field to a PascalCase JSON
 * key via SerializedName and marking every field @Expose. It covers the title, the receiving and
 * initiating parties, an optional related object, circle IDs, user-defined values, an external
 * URL, actions text, and archive and delete stamps. Every field has a plain getter and setter with
 * no validation.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CreateTopic {
  @Expose
  @SerializedName("Id")
  private String mId;
  @Expose
  @SerializedName("Title")
  private String mTitle;
  /**
   * Free-form ID strings passed to and from the service unchanged; nothing in this class checks
   * their format.
   */
  @Expose
  @SerializedName("ReceiverOrganizationId")
  private String mReceiverOrganizationId;
  @Expose
  @SerializedName("RelatedObjectType")
  private String mRelatedObjectType;
  @Expose
  @SerializedName("RelatedObjectId")
  private String mRelatedObjectId;
  /**
   * Boxed Boolean, so an unset value stays null and is left out of the output rather than being
   * sent as false.
   */
  @Expose
  @SerializedName("IsInitiator")
  private Boolean mIsInitiator;
  @Expose
  @SerializedName("InitiatorMemberId")
  private String mInitiatorMemberId;
  @Expose
  @SerializedName("InitiatorOrganizationId")
  private String mInitiatorOrganizationId;
  /**
   * Starts null, and Gson by default leaves null fields out of the JSON it writes, so CircleIds is
   * absent until a list is set.
   */
  @Expose
  @SerializedName("CircleIds")
  private List<String> mCircleIds = null;
  /**
   * Free-form values carried to and from the service unchanged; nothing here checks them.
   */
  @Expose
  @SerializedName("UserDefinedId1")
  private String mUserDefinedId1;
  @Expose
  @SerializedName("UserDefinedField1")
  private String mUserDefinedField1;
  @Expose
  @SerializedName("ExternalURL")
  private String mExternalURL;
  /**
   * Kept as one raw string; its structure is not parsed here.
   */
  @Expose
  @SerializedName("Actions")
  private String mActions;
  /**
   * Date fields are written and read in whatever date format the Gson instance uses, so the
   * service's format must match that configuration.
   */
  @Expose
  @SerializedName("ArchivedOn")
  private Date mArchivedOn;
  @Expose
  @SerializedName("ArchivedBy")
  private String mArchivedBy;
  @Expose
  @SerializedName("DeletedOn")
  private Date mDeletedOn;
  @Expose
  @SerializedName("DeletedBy")
  private String mDeletedBy;

  public String getId() {
    return mId;
  }

  public void setId(String id) {
    mId = id;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getReceiverOrganizationId() {
    return mReceiverOrganizationId;
  }

  public void setReceiverOrganizationId(String receiverOrganizationId) {
    mReceiverOrganizationId = receiverOrganizationId;
  }

  public String getRelatedObjectType() {
    return mRelatedObjectType;
  }

  public void setRelatedObjectType(String relatedObjectType) {
    mRelatedObjectType = relatedObjectType;
  }

  public String getRelatedObjectId() {
    return mRelatedObjectId;
  }

  public void setRelatedObjectId(String relatedObjectId) {
    mRelatedObjectId = relatedObjectId;
  }

  public Boolean getInitiator() {
    return mIsInitiator;
  }

  public void setInitiator(Boolean initiator) {
    mIsInitiator = initiator;
  }

  public String getInitiatorMemberId() {
    return mInitiatorMemberId;
  }

  public void setInitiatorMemberId(String initiatorMemberId) {
    mInitiatorMemberId = initiatorMemberId;
  }

  public String getInitiatorOrganizationId() {
    return mInitiatorOrganizationId;
  }

  public void setInitiatorOrganizationId(String initiatorOrganizationId) {
    mInitiatorOrganizationId = initiatorOrganizationId;
  }

  public List<String> getCircleIds() {
    return mCircleIds;
  }

  /**
   * Stores the caller's list itself, so changing that list afterwards changes what gets
   * serialized.
   */
  public void setCircleIds(List<String> circleIds) {
    mCircleIds = circleIds;
  }

  public String getUserDefinedId1() {
    return mUserDefinedId1;
  }

  public void setUserDefinedId1(String userDefinedId1) {
    mUserDefinedId1 = userDefinedId1;
  }

  public String getUserDefinedField1() {
    return mUserDefinedField1;
  }

  public void setUserDefinedField1(String userDefinedField1) {
    mUserDefinedField1 = userDefinedField1;
  }

  public String getExternalURL() {
    return mExternalURL;
  }

  public void setExternalURL(String externalURL) {
    mExternalURL = externalURL;
  }

  public String getActions() {
    return mActions;
  }

  public void setActions(String actions) {
    mActions = actions;
  }

  public Date getArchivedOn() {
    return mArchivedOn;
  }

  public void setArchivedOn(Date archivedOn) {
    this.mArchivedOn = archivedOn;
  }

  public String getArchivedBy() {
    return mArchivedBy;
  }

  public void setArchivedBy(String archivedBy) {
    mArchivedBy = archivedBy;
  }

  public Date getDeletedOn() {
    return mDeletedOn;
  }

  public void setDeletedOn(Date deletedOn) {
    this.mDeletedOn = deletedOn;
  }

  public String getDeletedBy() {
    return mDeletedBy;
  }

  public void setDeletedBy(String deletedBy) {
    mDeletedBy = deletedBy;
  }
}
