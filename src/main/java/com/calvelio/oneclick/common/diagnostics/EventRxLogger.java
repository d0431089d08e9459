/*
 * Reports an Rx stream's outcome as one named event. Subscribing logs nothing. Completion adds a
 * Success result, and an error adds the error plus an Error result. Either way, the collected
 * properties are then sent once through TimberUtil.event.
 */
package com.calvelio.oneclick.common.diagnostics;

public class EventRxLogger implements RxLogger {

    private final String mTag;
    private final String mName;
    private final EventProperties mProperties;

    public EventRxLogger(String tag, String name) {
        // Starts from an empty property set when the caller supplies none.
        this(tag, name, new EventProperties());
    }

    public EventRxLogger(String tag, String name, EventProperties properties) {
        mTag = tag;
        mName = name;
        mProperties = properties;
    }

    public EventProperties getProperties() {
        return mProperties;
    }

    @Override
    public void onSubscribe() {
    }

    @Override
    public void onComplete() {
        mProperties.addResult(EventPropertyValues.Result.Success);
        log();
    }

    @Override
    public void onError(Throwable error) {
        // The properties object is changed in place, so the caller who passed it in, or who reads
        // it via getProperties, sees these additions too.
        mProperties.addError(error).addResult(EventPropertyValues.Result.Error);
        log();
    }

    private void log() {
        TimberUtil.event(mTag, mName, mProperties);
    }
}
