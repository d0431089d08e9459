/*
 * Keeps the session and principal data for the main screen in a ViewModel, so they outlive
 * configuration changes. initialize can run only once, while the push message can be set and read
 * at any time without initialization.
 */
package com.calvelio.oneclick.main;

import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class MainViewModel extends ViewModel {
    private boolean mIsInitialized;
    private PortalSession mSession;
    private PrincipalData mPrincipalData;
    private PushMessage<?> mPushMessage;

    public MainViewModel() {
    }

    /**
     * A second call throws IllegalStateException, so the session and principal cannot be replaced
     * after the first call.
     */
    public void initialize(PortalSession session, PrincipalData principalData) {
        ensureNotInitialized();

        mIsInitialized = true;
        mSession = session;
        mPrincipalData = principalData;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized())
            throw new IllegalStateException("ViewModel is not initialized");
    }

    private void ensureNotInitialized() {
        if (isInitialized())
            throw new IllegalStateException("ViewModel is already initialized");
    }

    public PushMessage<?> getPushMessage() {
        return mPushMessage;
    }

    /**
     * Overwrites any earlier message; passing null clears it.
     */
    public void setPushMessage(PushMessage<?> pushMessage) {
        mPushMessage = pushMessage;
    }
}
