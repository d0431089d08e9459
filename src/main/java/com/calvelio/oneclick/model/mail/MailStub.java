/*
 * Gson model of one mail in a MailsResponse list, with the same fields and JSON keys as
 * MailResponse except the attachment list, so only HasAttachments tells whether attachments exist.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MailStub {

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
     * Date fields depend on the Gson date format; text it cannot parse fails deserialization.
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
     * Boolean flags are null when their keys are missing; compare with Boolean.TRUE instead of
     * unboxing.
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
