/*
 * Button data for an upload action that keeps every status-driven icon and tint from the base
 * class and only supplies the icon shown before any operation exists.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;

public class UploadProgressButtonData<T> extends ProgressResourceButtonData<T> {

    public UploadProgressButtonData(ProgressResource<T> progressResource) {
        super(progressResource);
    }

    public UploadProgressButtonData(ProgressResource<T> progressResource, boolean enabled) {
        super(progressResource, enabled);
    }

    /**
     * This icon is also used in the ERROR state, because the base class reuses it there.
     */
    @Override
    protected int getDrawableResNotStarted() {
        return R.drawable.ic_file_upload_black;
    }
}
