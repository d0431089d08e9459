/*
 * Shares the currently selected FileViewData between screens through one LiveData. initialize
 * stores the session once and throws on a second call. select and getSelected do not check
 * initialization, so the selection works whether or not initialize has run.
 */
package com.calvelio.oneclick.blob.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class DownloadMasterDetailViewModel extends ViewModel {

    /**
     * Starts with no value, so observers receive nothing until the first select; null is an
     * accepted selection.
     */
    private final MutableLiveData<FileViewData> mSelectedFile = new MutableLiveData<>();

    private PortalSession mSession;
    private boolean mIsInitialized = false;

    public DownloadMasterDetailViewModel() {
    }

    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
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

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Uses setValue, so it must be called on the main thread; selecting an equal value still
     * notifies observers.
     */
    public void select(FileViewData fileViewData) {
        mSelectedFile.setValue(fileViewData);
    }

    public LiveData<FileViewData> getSelected() {
        return mSelectedFile;
    }
}
