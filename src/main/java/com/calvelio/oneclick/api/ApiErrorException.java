package com.calvelio.oneclick.api;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class ApiErrorException extends IOException {
    private final int mStatusCode;
    private final String mStatusMessage;
    private final ApiError mApiError;
    private final LocalDateTime mAccountIsLockedUntil;

    /**
     * Returns null unless the text starts, ignoring case, with "account locked until " and its
     * last word parses as an ISO offset date-time.
     */
    private LocalDateTime tryParseLockedAccountTime(String value) {
        // If the error is a account locke error then the message should have following pattern "Account locked until <date>"
        // where <date> will be ISO date time.
        // If that is the case then we can parse the date-time value and store it.
        if (value != null) {
            value = value.trim();
            if (value.toLowerCase(Locale.ROOT).startsWith("account locked until ")) {
                // Try to extract date and do not crash if value is in unexpected format
                String[] splits = value.split("\\s+");
                // Only the last whitespace-separated word is parsed, so any text after the date
                // makes the parse fail.
                String dateTimeValue = splits[splits.length - 1];
                DateTimeFormatter formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
                try {
                    // The offset is dropped: the wall-clock time is kept as written, not converted
                    // to the device's zone.
                    return formatter.parse(dateTimeValue, LocalDateTime::from);
                } catch (Throwable e) {
                    return null;
                }
            }
        }
        return null;
    }

    private ApiErrorException(int statusCode, String message, String statusMessage, ApiError apiError) {
        super(message);
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
        mAccountIsLockedUntil = tryParseLockedAccountTime(message);
        mApiError = apiError;
    }

    public ApiError getApiError() {
        return mApiError;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public LocalDateTime getAccountIsLockedUntil() {
        return mAccountIsLockedUntil;
    }

    /**
     * Without a description, the text becomes "<code> <message>" or just "<code>"; for example,
     * 423 and "Locked" give "423 Locked". The lock time is read only from this text.
     */
    public static ApiErrorException create(ApiError e) {
        String statusMessage = e.getMessage();
        String description = e.getMessageDescription();
        if (description == null || description.isEmpty()) {
            if (statusMessage == null || statusMessage.isEmpty()) {
                description = String.valueOf(e.getStatusCode());
            } else {
                description = String.format("%1$s %2$s", e.getStatusCode(), statusMessage);
            }
        }
        return new ApiErrorException(e.getStatusCode(), description, statusMessage, e);
    }
}
