/*
 * Immutable progress report that carries either the work done so far or, once finished, the
 * produced result. The two static factories are the only way to build one.
 */
package com.calvelio.oneclick.model.storage;

public class Progress<T> {
    private final T mData;
    private final long mTotal;
    private final long mProgress;

    private Progress(T data, long total, long progress) {
        mData = data;
        mTotal = total;
        mProgress = progress;
    }

    public T getData() {
        return mData;
    }

    public long getTotal() {
        return mTotal;
    }

    public long getProgress() {
        return mProgress;
    }

    /**
     * Completion is judged only by the data being non-null, which is why progress() stores null.
     */
    public boolean isDone() {
        return mData != null;
    }

    /**
     * Arguments are progress then total: progress(40, 100) gives 40 of 100 with isDone false.
     */
    public static <T> Progress<T> progress(long progress, long total) {
        return new Progress<>(null, total, progress);
    }

    /**
     * Sets progress equal to total, so done(file, 100) reports 100 of 100.
     */
    public static <T> Progress<T> done(T t, long total) {
        return new Progress<>(t, total, total);
    }
}
