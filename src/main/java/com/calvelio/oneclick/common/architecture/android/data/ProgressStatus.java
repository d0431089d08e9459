package com.calvelio.oneclick.common.architecture.android.data;

/**
 * Status of a resource whose work reports progress (upload, download, send).
 */
public enum ProgressStatus {
    IN_PROGRESS,
    SUCCESS,
    ERROR
}
