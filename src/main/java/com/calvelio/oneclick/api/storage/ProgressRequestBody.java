/*
 * Counts the bytes of a request body as it is written and reports them to a ProgressListener.
 * writeTo wraps the outgoing sink in a ProgressSink, buffers that, and lets the delegate write
 * into the buffer. Each chunk that reaches the ProgressSink adds to a running total and triggers
 * an update. createDelegate supplies a file-backed body that flushes after each read of at most 2
 * KiB, so progress arrives at roughly that granularity.
 */
package com.calvelio.oneclick.api.storage;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.jetbrains.annotations.NotNull;

/**
 * A wrapper over an existing {@link RequestBody} that notifies a {@link ProgressListener}
 * of the number of bytes written while creating the request body.
 */
public class ProgressRequestBody extends RequestBody {

    private static final Logger LOGGER = Logger.getLogger(ProgressRequestBody.class.getName());
    private final ProgressListener mListener;
    private RequestBody mDelegate;
    private ProgressSink mProgressSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        // The logger is static, so each construction resets the level for every instance.
        LOGGER.setLevel(Level.INFO);
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "contentLength()", e);
        }
        // Returning -1 tells OkHttp the length is unknown, and the listener then receives -1 as
        // the total.
        return -1;
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        BufferedSink bufferedSink;

        // A fresh ProgressSink is created on every writeTo call, so the count restarts at zero if
        // OkHttp writes the body again.
        mProgressSink = new ProgressSink(sink);
        bufferedSink = Okio.buffer(mProgressSink);

        // The delegate writes into the buffer. Bytes left in it only reach the real sink, and the
        // progress count, on the flush that follows.
        mDelegate.writeTo(bufferedSink);

        // Obligatoire
        bufferedSink.flush();
    }

    public static RequestBody createDelegate(@NotNull MediaType mediaType, @NotNull File file) {
        // Only the file is checked here; mediaType is captured as given.
        Objects.requireNonNull(file, "file == null");

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // File.length() returns 0 for a missing file, so the declared length then
                // disagrees with the failure that Okio.source raises in writeTo.
                return file.length();
            }

            @Override
            public void writeTo(@NotNull BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    long read;

                    final int blockSize = 2 * 1024;

                    // Each read moves at most blockSize bytes into the sink's buffer, and the
                    // flush pushes them downstream at once. A wrapping ProgressSink therefore sees
                    // one write per block.
                    while ((read = source.read(sink.buffer(), blockSize)) != -1) {
                        sink.flush();
                    }
                } finally {
                    // The file source is closed even when reading or flushing throws, and errors
                    // from closing are suppressed.
                    Util.closeQuietly(source);
                }
            }
        };
    }

    /**
     * This is a non-static inner class, so it reads the outer listener and calls the outer
     * contentLength() on every write.
     */
    private final class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NotNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // Running total over all writes. With a length of 5000 and writes of 2048, 2048 and
            // 904, done is false, false, then true. With a length of -1, done is true from the
            // first write.
            bytesWritten += byteCount;
            if (mListener != null) {
                final long contentLength = contentLength();
                LOGGER.info("ProgressRequestBody listener UPDATE: " + bytesWritten);
                mListener.update(bytesWritten, contentLength, bytesWritten >= contentLength);
            }
        }
    }
}
