/*
 * Turns the progress of one download into the data and callback that a data-bound progress button
 * reads. The constructor derives a ready flag from the progress status and builds both objects
 * once, so each new progress value needs a new instance. Button events go through a wrapper that
 * either starts the download again with the stored request or, on success, hands the resulting Uri
 * to the caller's Callback.
 */
package com.calvelio.oneclick.blob.presentation;

import android.net.Uri;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.presentation.components.progress.DownloadProgressButtonData;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonData;

public class DownloadButtonObservable extends BaseObservable {
    private final BlobDownloadRequest mDownloadRequest;
    private final ProgressResource<Uri> mProgressResource;
    private final DownloadButtonCallback mCallback;
    private final DownloadProgressButtonData<Uri> mDownloadProgressButtonData;

    public DownloadButtonObservable(BlobDownloadRequest downloadRequest,
                                    ProgressResource<Uri> progressResource,
                                    final DownloadButtonObservable.Callback callback){
        mDownloadRequest = downloadRequest;
        mProgressResource = progressResource;
        mCallback = new DownloadButtonCallback(callback, downloadRequest, progressResource);
        // Ready unless a download is running: a null resource or any status other than IN_PROGRESS
        // counts as ready, so SUCCESS gives true and IN_PROGRESS gives false.
        boolean isReady = progressResource == null ||
                progressResource.status != ProgressStatus.IN_PROGRESS;
        mDownloadProgressButtonData = new DownloadProgressButtonData<>(progressResource, isReady);
    }

    @Bindable
    public ProgressButtonData getProgressButtonData(){
        return mDownloadProgressButtonData;
    }

    @Bindable
    public ProgressButtonCallback getProgressButtonCallback(){
        return mCallback;
    }

    /**
     * Shares null-checked forwarding with the outer Callback, so events are dropped when no caller
     * callback was given.
     */
    private static class DownloadButtonCallback implements Callback, ProgressButtonCallback {
        private final DownloadButtonObservable.Callback mCallback;
        private final BlobDownloadRequest mDownloadRequest;
        private final ProgressResource<Uri> mProgressResource;

        public DownloadButtonCallback(final DownloadButtonObservable.Callback callback,
                                      final BlobDownloadRequest downloadRequest,
                                      final ProgressResource<Uri> progressResource) {
            mCallback = callback;
            mDownloadRequest = downloadRequest;
            mProgressResource = progressResource;
        }

        @Override
        public void onStart() {
            // Starting and retrying are the same action here: both send the request captured at
            // construction.
            retry(mDownloadRequest);
        }

        @Override
        public void onSucceed() {
            // Ignored unless the stored resource reports SUCCESS.
            if (mProgressResource != null && mProgressResource.status == ProgressStatus.SUCCESS) {
                // The Uri sits two levels down, in the data of the resource's data. A null at
                // either level gives a null Uri, which is still passed to show.
                Uri data = mProgressResource.data != null && mProgressResource.data.data != null
                        ? (Uri) mProgressResource.data.data : null;
                show(data);
            }
        }

        /**
         * Stopping is not forwarded, because the caller's Callback has no method for it.
         */
        @Override
        public void onStop() {

        }

        @Override
        public void retry(final BlobDownloadRequest blobDownloadRequest) {
            if (mCallback != null){
                mCallback.retry(blobDownloadRequest);
            }
        }

        @Override
        public void show(final Uri data) {
            if (mCallback != null){
                mCallback.show(data);
            }
        }
    }

    /**
     * Implemented by the owner: retry receives the request to run again, and show receives the
     * downloaded file's Uri, which may be null.
     */
    public interface Callback {
        void retry(BlobDownloadRequest blobDownloadRequest);
        void show(Uri uri);
    }
}
