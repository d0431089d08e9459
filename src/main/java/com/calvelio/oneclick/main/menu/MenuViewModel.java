/*
 * Keeps menu state for the main screen: the selected item's page tag and a menu LiveData that can
 * be rebuilt on demand. After initialize, each value pushed into the retry trigger makes switchMap
 * drop the previous MenuLiveData and create a new one from the session's principal repository.
 * retry therefore reloads the principal and rebuilds the menu.
 */
package com.calvelio.oneclick.main.menu;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

public class MenuViewModel extends ViewModel {
    @Nullable private PortalSession mSession;
    private final MutableLiveData<String> mSelectedMenuItem;
    private final MutableLiveData<Unit> mRetryTrigger;
    private boolean mIsInitialized;
    private LiveData<Resource<MenuData>> mMainMenu;

    public MenuViewModel() {
        mSelectedMenuItem = new MutableLiveData<>();
        mRetryTrigger = new MutableLiveData<>();
        mIsInitialized = false;
    }

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;

        mSession = session;
        // The lambda reads mSession when the trigger fires, not when it is defined.
        mMainMenu = Transformations.switchMap(mRetryTrigger, i -> new MenuLiveData(mSession.getPrincipalRepository()));
        // This first trigger value starts the initial load once getMainMenu's result is observed.
        mRetryTrigger.setValue(null);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public void retry() {
        // The value itself is ignored; null is enough to make switchMap build a fresh
        // MenuLiveData.
        mRetryTrigger.setValue(null);
    }

    public LiveData<String> getSelectedItem() {
        return mSelectedMenuItem;
    }

    /**
     * Selection does not depend on initialization and can be set before it.
     */
    public void selectItem(String menuItemPageTag) {
        mSelectedMenuItem.setValue(menuItemPageTag);
    }

    /**
     * Throws IllegalStateException before initialize, since mMainMenu is only created there.
     */
    public LiveData<Resource<MenuData>> getMainMenu() {
        ensureInitialized();
        return mMainMenu;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized())
            throw new IllegalStateException("ViewModel is already initialized");
    }
}
