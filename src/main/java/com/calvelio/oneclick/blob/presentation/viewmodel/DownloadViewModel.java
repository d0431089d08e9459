/*
 * Starts blob downloads by sending an intent to BlobDownloadService and exposes progress for a
 * request through the session's blob repository. initialize must run first. downloadFile checks
 * this, and getDownloadProgress reads mSession directly, so calling it before initialize throws
 * NullPointerException. Progress is looked up by blob id and target URI string, so it matches a
 * download started with a request carrying the same pair.
 */
package com.calvelio.oneclick.blob.presentation.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadProgressRequest;
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.blob.kotlin.service.BlobDownloadService;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.session.portal.PortalSession;

public class DownloadViewModel extends AndroidViewModel {
    private PortalSession mSession;
    private boolean mIsInitialized = false;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
    }

    /**
     * Returns as soon as the service is asked to start; the download and its progress updates come
     * from the service and repository, not from this ViewModel.
     */
    public void downloadFile(BlobDownloadRequest downloadRequest) {
        ensureInitialized();

        // The application context keeps the intent and service start independent of any Activity's
        // lifetime.
        final Intent intent = BlobDownloadService.createIntent(getApplication().getApplicationContext(), mSession.getUser(), downloadRequest);
        getApplication().getApplicationContext().startService(intent);
    }

    /**
     * Each call builds a new progress request from the blob id and URI string and returns whatever
     * LiveData the repository gives for that pair.
     */
    public LiveData<ProgressResource<Uri>> getDownloadProgress(BlobDownloadRequest downloadRequest) {
        BlobDownloadProgressRequest downloadProgressRequest = new BlobDownloadProgressRequest(
                downloadRequest.getBlobId(), downloadRequest.getUriString()
        );

        return mSession.getBlobRepository().getDownloadProgress(downloadProgressRequest, getApplication().getApplicationContext());
    }

    @Override
    protected void onCleared() {
        isInitialized();
        super.onCleared();
    }

}
