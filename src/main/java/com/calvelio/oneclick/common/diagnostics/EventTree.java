/*
 * A Timber tree that turns log calls into EventMessage callbacks. An INFO message is parsed back
 * into an event and dropped if parsing yields null. ERROR becomes a Critical "Error" event and
 * WARN a "Warning" event, each carrying the tag-prefixed text. Other priorities are ignored.
 */
package com.calvelio.oneclick.common.diagnostics;

import android.util.Log;

import timber.log.Timber;

public abstract class EventTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        // A null tag gives no prefix; otherwise the prefix is "tag: ", as in "Upload: failed".
        String msg = tag == null ? "" : tag + ": ";

        if (priority == Log.INFO) {
            EventMessage em = EventMessage.fromMessage(message);
            if (em != null) {
                logEvent(em);
            }
        } else if (priority == Log.ERROR) {
            EventProperties ep = new EventProperties();
            ep.add("message", msg + message);

            logEvent(new EventMessage("Error", ep, EventPriority.Critical));
        } else if (priority == Log.WARN) {
            EventProperties ep = new EventProperties();
            ep.add("message", msg + message);

            logEvent(new EventMessage("Warning", ep));
        }
    }

    protected abstract void logEvent(EventMessage event);
}
