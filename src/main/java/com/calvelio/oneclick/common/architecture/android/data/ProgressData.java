package com.calvelio.oneclick.common.architecture.android.data;

/**
 * Progress of a running job: the bytes done so far, the total (-1 when unknown), the percentage,
 * and the result once done.
 */
public class ProgressData<T> {

    public final T data;

    public final long size;

    public final long totalSize;

    public final Integer progress;

    public final boolean isDone;

    public ProgressData(T data, long size, long totalSize, boolean isDone) {
        this.data = data;
        this.size = size;
        this.totalSize = totalSize;
        this.isDone = isDone;
        if (isDone) {
            this.progress = 100;
        } else if (totalSize > 0) {
            this.progress = (int) Math.min(100, Math.max(0, size * 100 / totalSize));
        } else {
            this.progress = 0;
        }
    }

    public static <T> ProgressData<T> inProgress(long size, long totalSize) {
        return new ProgressData<>(null, size, totalSize, false);
    }

    public static <T> ProgressData<T> done(T data, long totalSize) {
        return new ProgressData<>(data, totalSize, totalSize, true);
    }
}
