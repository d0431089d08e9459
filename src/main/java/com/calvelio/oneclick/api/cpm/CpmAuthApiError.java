/*
 * Carries an error from the authentication endpoint, where Gson reads only "errorcode" and
 * "error_description". The message has no JSON mapping and is set only through the constructor or
 * setMessage. Every getter returns the stored value with no fallback.
 */
package com.calvelio.oneclick.api.cpm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvelio.oneclick.api.ApiError;

public class CpmAuthApiError implements ApiError {

    @Expose
    @SerializedName("errorcode")
    private int mStatusCode;

    private String mMessage;

    @Expose
    @SerializedName("error_description")
    private String mMessageDescription;

    public CpmAuthApiError() {
    }

    public CpmAuthApiError(int statusCode, String message, String messageDetails) {
        mStatusCode = statusCode;
        mMessage = message;
        mMessageDescription = messageDetails;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessageDescription() {
        return mMessageDescription;
    }

    @Override
    public void setMessageDescription(String messageDescription) {
        mMessageDescription = messageDescription;
    }
}
