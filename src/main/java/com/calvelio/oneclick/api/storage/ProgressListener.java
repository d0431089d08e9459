/*
 * Callback that receives the cumulative byte count, the total length (-1 when unknown) and a
 * completion flag.
 */
package com.calvelio.oneclick.api.storage;

interface ProgressListener {
    void update(final long bytesRead, final long contentLength, final boolean done);
}
