/*
 * Receives image taps from LoadingImageView: imageClicked normally, retry after an error.
 */
package com.calvelio.oneclick.common.presentation.components;

public interface LoadingImageCallback {
    void imageClicked();

    void retry();
}
