/*
 * Error body that Gson maps from the fields error, error_description, error_code and Message, plus
 * a map of per-field Errors lists. The getters merge these: the message prefers Message over
 * error, and the description falls back to the first non-empty model error.
 */
package com.calvelio.oneclick.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DefaultApiError implements ApiError {

    @SerializedName("error")
    @Expose
    private String mError;

    @SerializedName("error_description")
    @Expose
    private String mMessageDescription;

    /**
     * When error_code is missing from the JSON it stays 0, which ApiErrorParser treats as unset
     * and replaces with the HTTP code.
     */
    @SerializedName("error_code")
    @Expose
    private int mStatusCode;

    @SerializedName("Message")
    @Expose
    private String mMessage;

    //region Error model
    @SerializedName("Errors")
    @Expose
    private Map<String, List<String>> mErrors;
    //endregion

    public DefaultApiError() {
    }

    public DefaultApiError(int statusCode, String message, String messageDescription) {
        mStatusCode = statusCode;
        mMessage = message;
        mMessageDescription = messageDescription;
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
        // An empty Message counts as absent; for example, Message "" with error "bad" returns
        // "bad".
        return (mMessage != null && !mMessage.isEmpty() ? mMessage : mError);
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessageDescription() {
        String message = mMessageDescription;
        // Extract message from model errors if needed
        if ((message == null || message.isEmpty()) && mErrors != null) {
            for (List<String> modelErrors : mErrors.values()) {
                if (modelErrors != null) {
                    for (String modelError : modelErrors) {
                        if (modelError != null && !modelError.isEmpty()) {
                            return modelError;
                        }
                    }
                }
            }
        }
        return mMessageDescription;
    }

    @Override
    public void setMessageDescription(String messageDescription) {
        mMessageDescription = messageDescription;
    }
}
