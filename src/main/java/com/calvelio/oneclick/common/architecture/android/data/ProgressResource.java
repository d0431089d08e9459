/*
 * Bundles a ProgressStatus with either progress data or an error. It is built only through the
 * static factories, and it hands the error text to the UI once through a per-instance handled
 * flag.
 */
package com.calvelio.oneclick.common.architecture.android.data;

import android.content.Context;

import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;

/**
 * A resource of a job that reports progress. Like {@link Resource}, the error text is one-shot.
 */
public class ProgressResource<T> {

    public final ProgressStatus status;

    public final ProgressData<T> data;

    public final Throwable error;

    public final String message;

    private boolean mErrorHandled = false;

    private ProgressResource(ProgressStatus status, ProgressData<T> data, Throwable error, String message) {
        this.status = status;
        this.data = data;
        this.error = error;
        this.message = message;
    }

    public static <T> ProgressResource<T> success(T data) {
        // A total size of -1 means unknown; ProgressData.done still reports progress 100 for it.
        return new ProgressResource<>(ProgressStatus.SUCCESS, ProgressData.done(data, -1), null, null);
    }

    public static <T> ProgressResource<T> inProgress(long size, long totalSize) {
        // For example, size 50 of totalSize 200 gives progress 25 in ProgressData, and error
        // results carry no data at all.
        return new ProgressResource<>(ProgressStatus.IN_PROGRESS, ProgressData.inProgress(size, totalSize), null, null);
    }

    public static <T> ProgressResource<T> error(String message) {
        return new ProgressResource<>(ProgressStatus.ERROR, null, null, message);
    }

    public static <T> ProgressResource<T> error(Throwable error) {
        // A null Throwable leaves the message null too.
        return new ProgressResource<>(ProgressStatus.ERROR, null, error,
                error != null ? error.getLocalizedMessage() : null);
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
        // The flag is set before the text is looked up, so even a null message counts as handled.
        // A Throwable, when present, is preferred over the stored message.
        mErrorHandled = true;
        if (error != null) {
            return ThrowableExtKt.getMessageUi(error, context);
        }
        return message;
    }
}
