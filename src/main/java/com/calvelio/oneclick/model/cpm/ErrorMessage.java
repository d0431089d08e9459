/*
 * Gson model of an error report: a processed flag, a numeric code, a message type, the message
 * itself, and extra and log information. All fields are boxed or reference types, so any key
 * missing from the JSON leaves its field null.
 */
package com.calvelio.oneclick.model.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ErrorMessage {

    @SerializedName("isProcessed")
    @Expose
    private Boolean mIsProcessed;
    @SerializedName("code")
    @Expose
    private Integer mCode;
    @SerializedName("messageType")
    @Expose
    private String mMessageType;
    /**
     * Typed as Object, so its runtime class depends on the JSON: String for text, Double for a
     * number, a map for an object.
     */
    @SerializedName("message")
    @Expose
    private Object mMessage;
    @SerializedName("additionalInformation")
    @Expose
    private String mAdditionalInformation;
    @SerializedName("logInformation")
    @Expose
    private String mLogInformation;

    /**
     * Returns the boxed flag, which may be null, so use Boolean.TRUE.equals(getProcessed()) rather
     * than unboxing.
     */
    public Boolean getProcessed() {
        return mIsProcessed;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public Object getMessage() {
        return mMessage;
    }

    public String getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public String getLogInformation() {
        return mLogInformation;
    }
}
