/*
 * Pairs data with a Status and an optional error message or Throwable, so the UI can show cached
 * data while loading or after a failure. Values compare by status, message, error and data, while
 * the handled flag stays a per-instance one-shot switch outside equality.
 */
package com.calvelio.oneclick.common.architecture.android.data;

import android.content.Context;

import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;

/**
 * A generic class that holds a value with its loading status. The error text is one-shot:
 * {@link #getUiErrorMessageIfNotHandled(Context)} returns it only until the error is handled.
 *
 * @param <T> type of the data
 */
public class Resource<T> {

    public final Status status;

    public final T data;

    public final String message;

    public final Throwable error;

    private boolean mErrorHandled = false;

    /**
     * Unlike ProgressResource's constructor this one is public, so callers may combine any status
     * with any fields.
     */
    public Resource(Status status, T data, String message, Throwable error) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg, null);
    }

    public static <T> Resource<T> error(Throwable error, T data) {
        // A null Throwable gives a null message, which getUiErrorMessageIfNotHandled then returns
        // as is.
        return new Resource<>(Status.ERROR, data, error != null ? error.getLocalizedMessage() : null, error);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    public boolean isErrorHandled() {
        return mErrorHandled;
    }

    public void setErrorHandled(boolean errorHandled) {
        mErrorHandled = errorHandled;
    }

    /**
     * Only the first call returns the text; later calls return null.
     */
    public String getUiErrorMessageIfNotHandled(Context context) {
        if (mErrorHandled) {
            return null;
        }
        // Marks the error handled before resolving the text, so when several observers share one
        // instance only the first gets it.
        mErrorHandled = true;
        if (error != null) {
            return ThrowableExtKt.getMessageUi(error, context);
        }
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Resource<?> resource = (Resource<?>) o;
        // mErrorHandled is left out, so a handled and an unhandled copy are equal;
        // NetworkBoundResource.setValue therefore skips posting a copy that differs only in that
        // flag.
        return status == resource.status
                && (message != null ? message.equals(resource.message) : resource.message == null)
                && (error != null ? error.equals(resource.error) : resource.error == null)
                && (data != null ? data.equals(resource.data) : resource.data == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, keeping equal resources' hashes equal.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The error is not printed; with error(Throwable, data) its localized text still shows as
        // message.
        return "Resource{status=" + status + ", message='" + message + "', data=" + data + '}';
    }
}
