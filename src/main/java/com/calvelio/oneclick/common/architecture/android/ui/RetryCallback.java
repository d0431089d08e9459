/*
 * Single-method callback interface whose retry() takes no arguments and returns nothing.
 */
package com.calvelio.oneclick.common.architecture.android.ui;

public interface RetryCallback {
    void retry();
}
