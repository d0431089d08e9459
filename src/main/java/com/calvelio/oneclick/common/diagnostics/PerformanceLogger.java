/*
 * A base RxLogger that times an operation. begin records the start time and reports it. end
 * measures the elapsed milliseconds and passes them to one of two logEnd hooks, chosen by whether
 * a throwable was given. The Rx callbacks are final and route to begin and end, so subclasses
 * implement only the log hooks.
 */
package com.calvelio.oneclick.common.diagnostics;

import com.calvelio.oneclick.utils.DateUtils;

import java.util.Date;

public abstract class PerformanceLogger implements RxLogger {

    private Date mStartTime;

    @Override
    public final void onSubscribe() {
        begin();
    }

    @Override
    public final void onComplete() {
        end();
    }

    @Override
    public final void onError(Throwable throwable) {
        end(throwable);
    }

    public final void begin() {
        mStartTime = DateUtils.getNow();
        logBegin(mStartTime);
    }

    public final void end() {
        dispatchEnd(null);
    }

    public final void end(Throwable throwable) {
        dispatchEnd(throwable);
    }

    private void dispatchEnd(Throwable throwable) {
        Date endTime = DateUtils.getNow();
        // begin must run first, since mStartTime is unset until then. Example: a start at 1000 ms
        // and an end at 1250 ms give a diff of 250.
        long diff = endTime.getTime() - mStartTime.getTime();

        if (throwable == null) {
            logEnd(mStartTime, endTime, diff);
        } else {
            logEnd(mStartTime, endTime, diff, throwable);
        }
    }

    protected abstract void logBegin(Date start);

    protected abstract void logEnd(Date start, Date end, long milliseconds);

    protected abstract void logEnd(Date start, Date end, long milliseconds, Throwable throwable);
}
