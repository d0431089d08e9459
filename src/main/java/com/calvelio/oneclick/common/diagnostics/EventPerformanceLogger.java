/*
 * Timing logger that reports one measured operation as a single diagnostic event. It fills in
 * PerformanceLogger's begin and end hooks: nothing is logged at begin. At end, the shared
 * EventProperties receive either the formatted timing and a Success result, or the error's message
 * and an Error result. The whole set then goes to TimberUtil.event under the tag and event name.
 */
package com.calvelio.oneclick.common.diagnostics;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * To read performance timing from log/trace, set the search filter to <b>timing</b>
 * The timing value is formatted with {@link PerformanceFormatProvider}
 */
public class EventPerformanceLogger extends PerformanceLogger {

    private final String mTag;
    private final String mName;
    /**
     * Shared with the caller and changed at end. If one instance is reused for two runs, the first
     * run's timing and result stay, because EventProperties ignores a key that is already present.
     */
    private final EventProperties mProperties;
    private final PerformanceFormatProvider mFormatProvider;

    public EventPerformanceLogger(@NonNull String tag, @NonNull String eventName, EventProperties properties) {
        this(tag, eventName, properties, new PerformanceFormatProvider());
    }

    public EventPerformanceLogger(@NonNull String tag, @NonNull String eventName, EventProperties properties, @NonNull PerformanceFormatProvider formatProvider) {
        mTag = tag;
        mName = eventName;
        mProperties = properties;
        mFormatProvider = formatProvider;
    }

    @Override
    protected void logBegin(@NonNull Date date){
    }

    @Override
    protected void logEnd(@NonNull Date end, @NonNull Date begin, long measurement) {
        addPerformanceProperty(measurement).addResult(EventPropertyValues.Result.Success);
        log();
    }

    @Override
    protected void logEnd(@NonNull Date end, @NonNull Date begin, long measurement, @NonNull Throwable error) {
        // The failure path records no timing, only the exception message and the result.
        mProperties
                .addError(error)
                .addResult(EventPropertyValues.Result.Error);
        log();
    }

    private void log() {
        TimberUtil.event(mTag, mName, mProperties);
    }

    private EventProperties addPerformanceProperty(long measurement) {
        return mProperties.add(EventPropertyKeys.PERFORMANCE, mFormatProvider.format(measurement));
    }
}
