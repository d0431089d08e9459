package com.calvelio.oneclick.client.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shared between the picker activity and its fragment: the selected clients and the result.
 * The result starts without a value, so observers are called only once a choice was made (a null
 * result means cancel).
 */
public class ClientPickerViewModel extends ViewModel {
    private final MutableLiveData<ClientPickerData> mPickerResult = new MutableLiveData<>();
    private Set<ClientItem> mSelectedItems = new LinkedHashSet<>();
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

    @NonNull
    public LiveData<ClientPickerData> getPickerResult() {
        return mPickerResult;
    }

    public void setPickerResult(@Nullable ClientPickerData pickerData) {
        mPickerResult.setValue(pickerData);
    }

    @NonNull
    public Set<ClientItem> getSelectedItems() {
        return mSelectedItems;
    }

    public void setSelectedItems(@Nullable Set<ClientItem> selectedItems) {
        mSelectedItems = selectedItems != null ? new LinkedHashSet<>(selectedItems) : new LinkedHashSet<>();
    }
}
