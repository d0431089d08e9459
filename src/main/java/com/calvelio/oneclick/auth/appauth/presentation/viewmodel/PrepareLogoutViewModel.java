/*
 * Abstract view model that drives a logout-preparation step for a portal session, tied to an
 * authentication manager of type T. It must be set up once through initialize, which builds the
 * PrepareLogoutHandler; until then, getPrepareLogoutState and prepareLogout throw
 * IllegalStateException. prepareLogout reads a stored token from app-private preferences and
 * passes it to the handler, whose LiveData reports the resulting state to observers.
 */
package com.calvelio.oneclick.auth.appauth.presentation.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.auth.appauth.presentation.PrepareLogoutHandler;
import com.calvelio.oneclick.auth.appauth.presentation.PrepareLogoutState;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.session.portal.PortalSession;

public abstract class PrepareLogoutViewModel<T extends AuthenticationManager<?>> extends AndroidViewModel {

    private boolean mIsInitialized;
    protected final T mAuthManager;
    protected final PreferenceWrapper mPreferences;
    protected PrepareLogoutHandler mPrepareLogoutHandler;

    private PortalSession mSession;

    public PrepareLogoutViewModel(T authMgr, Application application) {
        super(application);
        mAuthManager = authMgr;
        mPreferences = PreferenceWrapper.create(application, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
    }

    public void initialize(PortalSession session) {
        // Initialization is one-shot: a second call throws before any field is overwritten, so the
        // handler and its LiveData stay the same objects observers already hold.
        ensureNotInitialized();

        mIsInitialized = true;
        mSession = session;
        mPrepareLogoutHandler = new PrepareLogoutHandler(session);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    protected void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    protected void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public LiveData<PrepareLogoutState> getPrepareLogoutState() {
        ensureInitialized();
        return mPrepareLogoutHandler.getLogoutState();
    }

    public void prepareLogout() {
        ensureInitialized();
        // The value is read from the firebase token key; when the key is absent it is null and is
        // still wrapped and handed to the handler.
        String refreshToken = mPreferences.getString("pref_key_firebase_token", null);
        PrepareLogoutHandler.LogoutData logoutData = new PrepareLogoutHandler.LogoutData(refreshToken);
        mPrepareLogoutHandler.tryPrepareLogout(logoutData);
    }
}
