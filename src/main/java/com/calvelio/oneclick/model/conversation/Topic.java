/*
 * Gson-mapped model of a conversation topic. Each field binds to a capitalized JSON key and has a
 * plain getter and setter, with no validation, defaults or links between fields. Nullable wrapper
 * types are used throughout, so any key missing from the payload reads back as null. The JSON key
 * RelatedObjectId matches the field name TopicsRequestConverter filters on.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Topic {

    /**
     * Gson reads and writes the fields directly, so the JSON shape is set by these annotations and
     * not by the accessor names below.
     */
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Title")
    @Expose
    private String mTitle;
    /**
     * The receiver and the two initiator fields are separate plain strings, and nothing here
     * checks them against each other.
     */
    @SerializedName("ReceiverOrganizationId")
    @Expose
    private String mReceiverOrganizationId;
    @SerializedName("RelatedObjectType")
    @Expose
    private String mRelatedObjectType;
    @SerializedName("RelatedObjectId")
    @Expose
    private String mRelatedObjectId;
    /**
     * A Boolean with three states: true, false, or null when IsInitiator is missing. Unboxing it
     * in a condition such as if (topic.getInitiator()) throws NullPointerException in the null
     * case.
     */
    @SerializedName("IsInitiator")
    @Expose
    private Boolean mIsInitiator;
    @SerializedName("InitiatorMemberId")
    @Expose
    private String mInitiatorMemberId;
    @SerializedName("InitiatorOrganizationId")
    @Expose
    private String mInitiatorOrganizationId;
    /**
     * Null by default, not an empty list, so an absent CircleIds key must be handled before
     * iterating.
     */
    @SerializedName("CircleIds")
    @Expose
    private List<String> mCircleIds = null;
    /**
     * Kept as opaque strings; this class gives them no meaning and applies no format.
     */
    @SerializedName("UserDefinedId1")
    @Expose
    private String mUserDefinedId1;
    @SerializedName("UserDefinedField1")
    @Expose
    private String mUserDefinedField1;
    /**
     * Held as a plain String with no URL parsing or validation.
     */
    @SerializedName("ExternalURL")
    @Expose
    private String mExternalURL;
    /**
     * A single String rather than a list; any structure inside it is left to the code that reads
     * it.
     */
    @SerializedName("Actions")
    @Expose
    private String mActions;
    /**
     * The archive fields are two independent nullable values, and neither setter touches the
     * other.
     */
    @SerializedName("ArchivedOn")
    @Expose
    private Date mArchivedOn;
    @SerializedName("ArchivedBy")
    @Expose
    private String mArchivedBy;
    @SerializedName("DeletedOn")
    @Expose
    private Date mDeletedOn;
    @SerializedName("DeletedBy")
    @Expose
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

    /**
     * Accessor names drop the Is prefix of the field; this does not affect JSON because Gson
     * ignores the accessors.
     */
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

    /**
     * Returns the internal list itself, so a caller who edits it changes this topic.
     */
    public List<String> getCircleIds() {
        return mCircleIds;
    }

    /**
     * Stores the given list reference without copying it.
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
        mArchivedOn = archivedOn;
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
        mDeletedOn = deletedOn;
    }

    public String getDeletedBy() {
        return mDeletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        mDeletedBy = deletedBy;
    }
}
