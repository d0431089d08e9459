/*
 * Two choices, Open and Share, for what follows a finished download.
 */
package com.calvelio.oneclick.blob.presentation.data;

public enum ActionAfterDownload {
    Open,
    Share
}
