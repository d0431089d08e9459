/*
 * Logs each Rx lifecycle step as one text line at the given priority and tag, prefixed BEGIN, END
 * or ERROR. Unlike MessagePerformanceLogger, it records no timing.
 */
package com.calvelio.oneclick.common.diagnostics;

import timber.log.Timber;

public class MessageRxLogger implements RxLogger {

    private final int mPriority;
    private final String mTag;
    private final String mMessage;

    public MessageRxLogger(int priority, String tag, String message) {
        mPriority = priority;
        mTag = tag;
        mMessage = message;
    }

    @Override
    public void onSubscribe() {
        String m = "BEGIN " + mMessage;
        log(m, null);
    }

    @Override
    public void onComplete() {
        String m = "END " + mMessage;
        log(m, null);
    }

    @Override
    public void onError(Throwable throwable) {
        String m = "ERROR " + mMessage;
        log(m, throwable);
    }

    private void log(String message, Throwable throwable) {
        // The throwable is null for BEGIN and END and is set only for ERROR.
        Timber.tag(mTag).log(mPriority, throwable, message);
    }
}
