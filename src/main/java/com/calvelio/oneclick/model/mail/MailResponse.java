/*
 * Gson model of a single mail with its attachments, addressing, body, timestamps, metadata and
 * read, deleted and attachment flags; each exposed field is filled from the JSON key in its
 * SerializedName.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class MailResponse {

    @SerializedName("Attachments")
    @Expose
    private List<Attachment> mAttachments = null;
    @SerializedName("Id")
    @Expose
    private String mId;
    @SerializedName("Subject")
    @Expose
    private String mSubject;
    @SerializedName("To")
    @Expose
    private String mTo;
    /**
     * Read from the SenderOrganization JSON key and returned by getFrom.
     */
    @SerializedName("SenderOrganization")
    @Expose
    private String mFrom;
    @SerializedName("Body")
    @Expose
    private String mBody;
    /**
     * Gson parses these Date fields with its configured date format; text that format cannot read
     * makes deserialization fail.
     */
    @SerializedName("ReceivedOn")
    @Expose
    private Date mReceivedOn;
    @SerializedName("SendOn")
    @Expose
    private Date mSendOn;
    @SerializedName("Metadata")
    @Expose
    private String mMetadata;
    /**
     * The flags are Boolean objects and are null when absent, so unboxing them directly can throw
     * NullPointerException.
     */
    @SerializedName("HasAttachments")
    @Expose
    private Boolean mHasAttachments;
    @SerializedName("HasBeenRead")
    @Expose
    private Boolean mHasBeenRead;
    @SerializedName("HasBeenDeleted")
    @Expose
    private Boolean mHasBeenDeleted;

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public String getId() {
        return mId;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getBody() {
        return mBody;
    }

    public Date getReceivedOn() {
        return mReceivedOn;
    }

    public Date getSendOn() {
        return mSendOn;
    }

    public Boolean getHasAttachments() {
        return mHasAttachments;
    }

    public Boolean getHasBeenRead() {
        return mHasBeenRead;
    }

    public Boolean getHasBeenDeleted() {
        return mHasBeenDeleted;
    }

    public String getMetadata() {
        return mMetadata;
    }

}
