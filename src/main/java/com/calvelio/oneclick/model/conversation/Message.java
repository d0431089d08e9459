/*
 * Gson-mapped model of one conversation message. Each field is bound to a capitalized JSON key
 * through @SerializedName, and each has a plain getter and setter with no validation or derived
 * state. Attachments nest MessageAttachment objects, and Messages holds a list of these for array
 * payloads.
 */
package com.calvelio.oneclick.model.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Message {

    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Content")
    @Expose
    private String mContent;
    @SerializedName("TimeStamp")
    @Expose
    private Date mTimeStamp;
    @SerializedName("AuthorId")
    @Expose
    private String mAuthorId;
    /**
     * Starts null rather than an empty list and stays null when the payload has no Attachments
     * key, so callers must check before iterating.
     */
    @SerializedName("Attachments")
    @Expose
    private List<MessageAttachment> mAttachments = null;
    /**
     * DeletedOn and DeletedBy are independent nullable values; nothing here keeps them set or
     * cleared together.
     */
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

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Date getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
    }

    public List<MessageAttachment> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<MessageAttachment> attachments) {
        mAttachments = attachments;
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
