/*
 * Holds the bindable state of the upload progress button by combining input validity with upload
 * progress. The fragment calls setValidUpdateData on each name edit and setProgressResource on
 * each progress update. The button is enabled only when the input is valid and no upload is
 * running or finished, and isInProgress mirrors the IN_PROGRESS status.
 */
package com.calvelio.oneclick.document.presentation.upload;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonData;
import com.calvelio.oneclick.common.presentation.components.progress.UploadProgressButtonData;
import com.calvelio.oneclick.document.model.Document;

public class DocumentUploadObservable extends BaseObservable
{
    private ProgressButtonCallback mProgressButtonCallback;
    private UploadProgressButtonData<Document> mProgressButtonData;
    private boolean mIsInProgress;
    /**
     * Last validity reported by the name field, kept so that a later progress update cannot enable
     * the button for invalid input.
     */
    private boolean mValidUpdateData;

    public DocumentUploadObservable(boolean validUpdateData)
    {
        mValidUpdateData = validUpdateData;
        mProgressButtonData = new UploadProgressButtonData<>(null, validUpdateData);
    }

    @Bindable
    public ProgressButtonData getProgressButtonData()
    {
        return mProgressButtonData;
    }

    @Bindable
    public ProgressButtonCallback getProgressButtonCallback()
    {
        return mProgressButtonCallback;
    }

    @Bindable
    public boolean isInProgress()
    {
        return mIsInProgress;
    }

    public void setProgressButtonCallback(ProgressButtonCallback callback)
    {
        mProgressButtonCallback = callback;
        // Generated binding id of progressButtonCallback
        notifyPropertyChanged(106);
    }

    /**
     * Changes the button only when validity differs from its enabled state; for example, valid
     * input during IN_PROGRESS leaves the button disabled and sends no notification.
     */
    public void setValidUpdateData(boolean valid)
    {
        mValidUpdateData = valid;
        if (valid != mProgressButtonData.getEnabled())
        {
            boolean notify = false;
            if (!valid)
            {
                mProgressButtonData.setEnabled(false);
                notify = true;
            }
            else
            {
                ProgressStatus status = mProgressButtonData.getStatus();
                if (status != ProgressStatus.SUCCESS && status != ProgressStatus.IN_PROGRESS)
                {
                    mProgressButtonData.setEnabled(true);
                    notify = true;
                }
            }
            if (notify)
            {
                // Generated binding id of progressButtonData
                notifyPropertyChanged(107);
            }
        }
    }

    /**
     * Replaces the button data with a new instance; for example, status ERROR with valid input
     * gives an enabled button, and null data with valid input gives an enabled idle button.
     */
    public void setProgressResource(ProgressResource<Document> data)
    {
        ProgressStatus status = data != null ? data.status : null;
        boolean isEnabled = status != ProgressStatus.SUCCESS
                && status != ProgressStatus.IN_PROGRESS;
        //
        // Validation has priority ("AND") in any case!
        //
        if (isEnabled && !mValidUpdateData)
        {
            isEnabled = false;
        }
        mProgressButtonData = new UploadProgressButtonData<>(data, isEnabled);
        mIsInProgress = data != null && data.status == ProgressStatus.IN_PROGRESS;
        // Notifying all properties is required. Avoids contradictions!
        notifyChange();
    }
}
