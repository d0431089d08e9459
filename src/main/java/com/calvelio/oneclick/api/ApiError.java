/*
 * Mutable error record; ApiErrorParser fills a zero status code or an empty message from the HTTP
 * response.
 */
package com.calvelio.oneclick.api;

public interface ApiError {
    String getMessage();

    void setMessage(String value);

    int getStatusCode();

    void setStatusCode(int value);

    String getMessageDescription();

    void setMessageDescription(String value);
}
