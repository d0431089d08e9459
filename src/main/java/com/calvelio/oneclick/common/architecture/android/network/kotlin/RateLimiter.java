package com.calvelio.oneclick.common.architecture.android.network.kotlin;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Utility class that decides whether we should fetch some data or not, per key within a time window.
 */
public class RateLimiter<KEY> {
    private final Map<KEY, Long> timestamps = new ArrayMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized void reset(KEY key) {
        timestamps.remove(key);
    }

    public synchronized void reset() {
        timestamps.clear();
    }
}
