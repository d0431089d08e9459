/*
 * Holds the file shown in a download detail screen and publishes it through LiveData together with
 * two values derived from it, a BlobDownloadRequest and a BlobInfoQuery. initialize must come
 * first: it stores the session and principal and sets all three LiveData to null, so observers get
 * an explicit empty state. setFileViewData then replaces all three at once. The Immediately
 * getters read the current values synchronously and require initialization, while the LiveData
 * getters do not.
 */
package com.calvelio.oneclick.blob.presentation.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.io.File;

public class DownloadDetailViewModel extends AndroidViewModel {

    /**
     * The source value; mDownloadRequest and mBlobInfoQuery are always recomputed from it and
     * never set on their own after initialize.
     */
    private final MutableLiveData<FileViewData> mFileViewDataInput = new MutableLiveData<>();
    private final MutableLiveData<BlobInfoQuery> mBlobInfoQuery = new MutableLiveData<>();
    private final MutableLiveData<BlobDownloadRequest> mDownloadRequest = new MutableLiveData<>();

    private PrincipalData mPrincipalData;
    private PortalSession mSession;
    private boolean mIsInitialized = false;

    public DownloadDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * May run once; a second call throws IllegalStateException.
     */
    public void initialize(@NonNull PortalSession portalSession,
                           @NonNull PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
        mPrincipalData = principalData;

        // setValue must run on the main thread; these nulls give observers a first emission
        // instead of no value at all.
        mFileViewDataInput.setValue(null);
        mBlobInfoQuery.setValue(null);
        mDownloadRequest.setValue(null);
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

    /**
     * Returns null until setFileViewData receives a non-null value.
     */
    public FileViewData getFileViewDataImmediately() {
        ensureInitialized();
        return mFileViewDataInput.getValue();
    }

    public BlobInfoQuery getBlobInfoQueryImmediately() {
        ensureInitialized();
        return mBlobInfoQuery.getValue();
    }

    public BlobDownloadRequest getDownloadRequestImmediately() {
        ensureInitialized();
        return mDownloadRequest.getValue();
    }

    /**
     * Order matters to observers: the file data is published first, then the download request,
     * then the info query. Passing null clears all three, because both builders return null for
     * null input.
     */
    public void setFileViewData(@Nullable FileViewData fileViewData) {
        ensureInitialized();
        mFileViewDataInput.setValue(fileViewData);
        mDownloadRequest.setValue(newDownloadRequest(fileViewData));
        mBlobInfoQuery.setValue(newBlobInfoQuery(fileViewData));
    }

    public LiveData<FileViewData> getFileViewData() {
        return mFileViewDataInput;
    }

    public LiveData<BlobInfoQuery> getBlobInfoQuery() {
        return mBlobInfoQuery;
    }

    public LiveData<BlobDownloadRequest> getDownloadRequest() {
        return mDownloadRequest;
    }

    /**
     * Targets a file named after the file name inside a per-blob download directory and passes it
     * as a file-scheme URI string. For blob id "b1" and file name "a.pdf", the URI points to a.pdf
     * inside the directory FileUtils returns for "b1".
     */
    private BlobDownloadRequest newDownloadRequest(FileViewData fileViewData) {
        if (fileViewData == null) {
            return null;
        }

        // Runs inside setFileViewData, so this directory lookup happens on the main thread each
        // time a non-null file is set.
        File downloadDirectory = FileUtils.getOrCreateDownloadDirectory(getApplication(), fileViewData.getBlobId());
        File file = new File(downloadDirectory, fileViewData.getFileName());
        Uri uri = Uri.fromFile(file);

        // An unknown (null) size is sent as 0L.
        Long fileSize = fileViewData.getFileSizeInBytes();
        final BlobDownloadRequest request;

        request = new BlobDownloadRequest(fileViewData.getBlobOrganizationId(),
                fileViewData.getBlobId(),
                uri.toString(),
                fileSize == null ? 0L : fileSize,
                fileViewData.getFileName(),
                fileViewData.getContentDisposition());

        return request;
    }

    /**
     * Uses only the two ids, so files with different names but the same organization and blob
     * produce equal queries.
     */
    private BlobInfoQuery newBlobInfoQuery(FileViewData fileViewData) {
        if (fileViewData == null) {
            return null;
        }

        return new BlobInfoQuery(fileViewData.getBlobOrganizationId(), fileViewData.getBlobId());
    }
}
