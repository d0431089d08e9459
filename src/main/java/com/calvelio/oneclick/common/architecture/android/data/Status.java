package com.calvelio.oneclick.common.architecture.android.data;

/**
 * Status of a resource that is provided to the UI.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
