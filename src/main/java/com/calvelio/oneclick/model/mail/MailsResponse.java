/*
 * Gson model of one page of mails: Results fills the MailStub list and InlineCount holds the total
 * count sent with it; either is null when its key is absent.
 */
package com.calvelio.oneclick.model.mail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MailsResponse {

    @SerializedName("Results")
    @Expose
    private List<MailStub> mMails;
    @SerializedName("InlineCount")
    @Expose
    private Integer mInlineCount;

    public List<MailStub> getMails() {
        return mMails;
    }

    public Integer getInlineCount() {
        return mInlineCount;
    }

}
