/*
 * A checked exception carrying an ApplicationErrorCode. Constructors that take no code argument
 * use UNDEFINED, and the others store the code exactly as given.
 */
package com.calvelio.oneclick.common.exceptions;

/**
 * an exception with an {@link ApplicationErrorCode} for additional information.
 */

public class ApplicationException extends Exception {

    private final ApplicationErrorCode mCode;

    public ApplicationException() {
        this(ApplicationErrorCode.UNDEFINED);
    }

    public ApplicationException(ApplicationErrorCode code) {
        // Leaves both the message and the cause null.
        mCode = code;
    }

    public ApplicationException(String message) {
        this(message, ApplicationErrorCode.UNDEFINED);
    }

    public ApplicationException(String message, ApplicationErrorCode code) {
        super(message);
        mCode = code;
    }

    public ApplicationException(String message, Throwable cause) {
        this(message, cause, ApplicationErrorCode.UNDEFINED);
    }

    public ApplicationException(String message, Throwable cause, ApplicationErrorCode code) {
        super(message, cause);
        mCode = code;
    }

    public ApplicationException(Throwable cause) {
        // With only a cause, Throwable sets the message to the cause's toString.
        super(cause);
        mCode = ApplicationErrorCode.UNDEFINED;
    }

    public ApplicationException(Throwable cause, ApplicationErrorCode code) {
        super(cause);
        mCode = code;
    }

    /**
     * Never null unless a null code was passed in explicitly.
     */
    public ApplicationErrorCode getCode() {
        return mCode;
    }

}
