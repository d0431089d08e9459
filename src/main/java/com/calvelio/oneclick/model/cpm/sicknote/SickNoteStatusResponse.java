/*
 * Gson-mapped status of one sick note: id, version, status text, unread flag and an error message,
 * each read through a getter.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SickNoteStatusResponse {
    @SerializedName("errorMessage")
    @Expose
    private String mErrorMessage;

    @SerializedName("id")
    @Expose
    private String mId;

    @SerializedName("version")
    @Expose
    private Integer mVersion;

    @SerializedName("status")
    @Expose
    private String mStatus;

    @SerializedName("unread")
    @Expose
    private Boolean mUnread;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * This is the only setter here, so errorMessage is the one field that code can change after
     * Gson fills the object; the others stay as deserialized.
     */
    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public String getId() {
        return mId;
    }

    public Integer getVersion() {
        return mVersion;
    }

    public String getStatus() {
        return mStatus;
    }

    public Boolean getUnread() {
        return mUnread;
    }
}
