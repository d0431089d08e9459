/*
 * An authentication failure carrying an AuthenticationErrorCode. Because it extends IOException,
 * it can be thrown wherever IOException is declared and caught by handlers for it. Constructors
 * without a code argument use UNDEFINED.
 */
package com.calvelio.oneclick.common.exceptions;

import java.io.IOException;

/**
 * an exception with an {@link AuthenticationErrorCode} for additional information.
 */

public class AuthenticationException extends IOException {

    private final AuthenticationErrorCode mCode;

    public AuthenticationException() {
        this(AuthenticationErrorCode.UNDEFINED);
    }

    public AuthenticationException(AuthenticationErrorCode code) {
        // Leaves both the message and the cause null.
        mCode = code;
    }

    public AuthenticationException(String message) {
        this(message, AuthenticationErrorCode.UNDEFINED);
    }

    public AuthenticationException(String message, AuthenticationErrorCode code) {
        super(message);
        mCode = code;
    }

    public AuthenticationException(String message, Throwable cause) {
        this(message, cause, AuthenticationErrorCode.UNDEFINED);
    }

    public AuthenticationException(String message, Throwable cause, AuthenticationErrorCode code) {
        super(message, cause);
        mCode = code;
    }

    public AuthenticationException(Throwable cause) {
        // With only a cause, Throwable sets the message to the cause's toString.
        super(cause);
        mCode = AuthenticationErrorCode.UNDEFINED;
    }

    public AuthenticationException(Throwable cause, AuthenticationErrorCode code) {
        super(cause);
        mCode = code;
    }

    /**
     * Returns the code given at construction, or UNDEFINED when the constructor took none.
     */
    public AuthenticationErrorCode getCode() {
        return mCode;
    }

}
