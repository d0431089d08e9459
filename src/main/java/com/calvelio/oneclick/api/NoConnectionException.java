/*
 * IOException for a missing network connection. Its only constructor sets no message, so
 * getMessage returns the fixed fallback text.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

public class NoConnectionException extends IOException {
    public NoConnectionException() {
        super();
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null || message.isEmpty()) {
            message = "No network connection.";
        }
        return message;
    }
}
