/*
 * A performance logger that writes plain-text Timber lines at a fixed priority and tag. Starting
 * writes "BEGIN msg". Success writes "END msg TIMING: 15ms". Failure writes "ERROR msg" with the
 * throwable attached and no timing. The start and end dates from the base class are ignored; only
 * the elapsed milliseconds are used.
 */
package com.calvelio.oneclick.common.diagnostics;

import java.util.Date;

import timber.log.Timber;

public class MessagePerformanceLogger extends PerformanceLogger {

    private final int mPriority;
    private final String mTag;
    private final String mMessage;
    private final PerformanceFormatProvider mFormatProvider;

    public MessagePerformanceLogger(int priority, String tag, String message) {
        mPriority = priority;
        mTag = tag;
        mMessage = message;

        // Always uses the plain millisecond format, without file size or type.
        mFormatProvider = new PerformanceFormatProvider();
    }

    @Override
    protected void logBegin(Date start) {
        String m = "BEGIN " + mMessage;
        Timber.tag(mTag).log(mPriority, m);
    }

    @Override
    protected void logEnd(Date start, Date end, long milliseconds) {
        log(milliseconds, null);
    }

    @Override
    protected void logEnd(Date start, Date end, long milliseconds, Throwable throwable) {
        log(milliseconds, throwable);
    }

    private void log(long milliseconds, Throwable throwable) {
        String m = throwable == null ? "END " : "ERROR ";
        m += mMessage;

        // add performance timing on success
        if (throwable == null) {
            m += " TIMING: " + mFormatProvider.format(milliseconds);
        }

        // On success the throwable is null, so Timber logs the text alone.
        Timber.tag(mTag).log(mPriority, throwable, m);
    }
}
