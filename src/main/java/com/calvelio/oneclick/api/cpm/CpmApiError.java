/*
 * Holds an error body from the CPM API. Gson fills it from the exposed JSON fields, or the
 * ErrorMessage constructor copies them from the model. The raw "message" value is kept as an
 * Object and counts as message text only when it is a String. The status code falls back to the
 * "code" field, and the description falls back to the message, so the ApiError getters give usable
 * values whichever way the object was built.
 */
package com.calvelio.oneclick.api.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.calvelio.oneclick.api.ApiError;
import com.calvelio.oneclick.model.cpm.ErrorMessage;

import java.util.Map;

public class CpmApiError implements ApiError {

    @SerializedName("message")
    @Expose
    private Object mMessageObject;

    @SerializedName("messageType")
    @Expose
    private String mMessageType;

    @SerializedName("additionalInformation")
    @Expose
    private String mAdditionalInformation;

    @SerializedName("logInformation")
    @Expose
    private String mLogInformation;

    @SerializedName("isProcessed")
    @Expose
    private Boolean mIsProcessed;

    @SerializedName("code")
    @Expose
    private Integer mCode;

    @SerializedName("validationResult")
    @Expose
    private LinkedTreeMap<String, String> mValidationResult;

    /**
     * These three have no JSON mapping, so Gson neither reads nor writes them; they are filled
     * lazily by the getters or through the setters.
     */
    private String mMessageDescription;
    private String mMessage;
    private Integer mStatusCode;


    public CpmApiError() {
    }

    public CpmApiError(ErrorMessage errorMessage) {
        mIsProcessed = errorMessage.getProcessed();
        mCode = errorMessage.getCode();
        mMessageType = errorMessage.getMessageType();
        mMessageObject = errorMessage.getMessage();
        mAdditionalInformation = errorMessage.getAdditionalInformation();
        mLogInformation = errorMessage.getLogInformation();
        if (mMessageObject instanceof String) {
            mMessage = (String) mMessageObject;
        }
        // Mirrors what getStatusCode would derive lazily, so an instance built from an
        // ErrorMessage already has its status code.
        mStatusCode = mCode;
    }

    @Override
    public int getStatusCode() {
        // Gson-built instances leave mStatusCode null, so the first read copies mCode; a body with
        // no "code" and no setter call yields 0.
        if (mStatusCode == null) {
            mStatusCode = mCode;
        }
        return mStatusCode != null ? mStatusCode : 0;
    }

    @Override
    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public String getMessage() {
        if (mMessage == null && mMessageObject instanceof String) {
            mMessage = (String) mMessageObject;
        }
        return mMessage;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessageDescription() {
        // Until a description is set, the message stands in for it, so a "message" of "Denied" is
        // also returned as the description.
        return mMessageDescription == null ? mMessage : mMessageDescription;
    }

    @Override
    public void setMessageDescription(String messageDescription) {
        mMessageDescription = messageDescription;
    }

    public Boolean getIsProcessed() {
        return mIsProcessed;
    }

    public String getMessageType() {
        return mMessageType;
    }

    public String getAdditionalInformation() {
        return mAdditionalInformation;
    }

    public String getLogInformation() {
        return mLogInformation;
    }

    public Map<String, String> getValidationResult() {
        return mValidationResult;
    }
}
