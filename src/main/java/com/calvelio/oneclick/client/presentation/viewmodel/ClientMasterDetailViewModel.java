package com.calvelio.oneclick.client.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

/**
 * Shared state between the client list and the client detail: the selected client and the
 * request to show a client's detail.
 */
public class ClientMasterDetailViewModel extends ViewModel {
    private final MutableLiveData<ClientViewData> mSelectedClient = new MutableLiveData<>();
    private final MutableLiveData<ClientViewData> mShowDetailView = new MutableLiveData<>();
    private boolean mIsInitialized = false;
    private PortalSession mSession;

    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void select(@Nullable ClientViewData data) {
        if (!Objects.equals(mSelectedClient.getValue(), data)) {
            mSelectedClient.setValue(data);
        }
    }

    @NonNull
    public LiveData<ClientViewData> getSelected() {
        return mSelectedClient;
    }

    @NonNull
    public LiveData<ClientViewData> getShowDetailView() {
        return mShowDetailView;
    }

    public void setShowDetailView(@Nullable ClientViewData data) {
        mShowDetailView.setValue(data);
    }
}
