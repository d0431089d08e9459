/*
 * Button data for a download action that keeps every status-driven icon and tint from the base
 * class and only supplies the icon shown before any operation exists.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;

public class DownloadProgressButtonData<T> extends ProgressResourceButtonData<T> {

    public DownloadProgressButtonData(ProgressResource<T> progressResource) {
        super(progressResource);
    }

    public DownloadProgressButtonData(ProgressResource<T> progressResource, boolean enabled) {
        super(progressResource, enabled);
    }

    /**
     * This icon is also used in the ERROR state, because the base class reuses the not-started
     * icon there.
     */
    @Override
    protected int getDrawableResNotStarted() {
        return R.drawable.ic_file_download_black;
    }
}
