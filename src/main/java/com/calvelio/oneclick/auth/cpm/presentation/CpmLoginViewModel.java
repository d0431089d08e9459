/*
 * Runs a login for the user of a portal session and publishes its progress as one LiveData. The
 * model must be initialized exactly once with the session before tryLogin is called. LoginHandler
 * turns each attempt into a LiveData built from the manager's login call and observes it until
 * SUCCESS or ERROR. It republishes each result on mLoginState, which stays the same across
 * attempts so screens can keep observing it. A repeated call for the same user id while an attempt
 * is still observed is ignored.
 */
package com.calvelio.oneclick.auth.cpm.presentation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.cpm.CpmAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.session.portal.PortalSession;

public class CpmLoginViewModel extends ViewModel {
    private final LoginHandler mLoginHandler;
    private User mAuthUser;
    private boolean mIsInitialized = false;

    public CpmLoginViewModel(CpmAuthenticationManager authManager) {
        mLoginHandler = new LoginHandler(authManager);
    }

    /**
     * Throws if already initialized. The user is taken from the session once and reused by every
     * tryLogin.
     */
    public void initialize(PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mAuthUser = portalSession.getUser();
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
     * Throws if initialize has not run.
     */
    public void tryLogin() {
        ensureInitialized();
        mLoginHandler.tryLogin(mAuthUser);
    }

    public LiveData<Resource<String>> getLoginStatus() {
        return mLoginHandler.getLoginState();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches the handler from a running attempt so its forever observer does not outlive the
        // model.
        mLoginHandler.unregister();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final CpmAuthenticationManager mAuthManager;

        public Factory(CpmAuthenticationManager authManager) {
            mAuthManager = authManager;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new CpmLoginViewModel(mAuthManager);
        }
    }

    private static class LoginHandler implements Observer<Resource<String>> {
        private final MutableLiveData<Resource<String>> mLoginState = new MutableLiveData<>();
        private final CpmAuthenticationManager mAuthManager;
        private LiveData<Resource<String>> mLoginLiveData;
        private User mAuthUser;

        LoginHandler(CpmAuthenticationManager authManager) {
            mAuthManager = authManager;
        }

        void tryLogin(User authUser) {
            // mAuthUser is set only while an attempt is observed, because unregister clears it. A
            // second call for the same user id during an attempt therefore does nothing, while a
            // different user ends the running observation and starts a new one.
            if (mAuthUser != null && TextUtils.equals(mAuthUser.getUserId(), authUser.getUserId())) {
                return;
            }

            unregister();

            mAuthUser = authUser;

            // A login call that throws is wrapped as an ERROR resource in LiveData, so it is
            // observed the same way as a normal result.
            try {
                mLoginLiveData = LiveDataFactory.createFromObservable(mAuthManager.login(authUser));
            } catch (Throwable t) {
                mLoginLiveData = new ImmutableLiveData<>(Resource.error(t, null));
            }

            mLoginLiveData.observeForever(this);
        }

        @Override
        public void onChanged(@Nullable Resource<String> result) {
            // SUCCESS and ERROR end the attempt by detaching first, which also allows the next
            // tryLogin for the same user. Other statuses keep the observation. Every result,
            // including these, is still republished.
            switch (result.status) {
                case SUCCESS: {
                    unregister();
                    break;
                }
                case ERROR: {
                    unregister();
                    break;
                }
            }
            mLoginState.setValue(result);
        }

        /**
         * Does nothing when no attempt is observed. Otherwise it detaches and resets both the
         * attempt and its user.
         */
        private void unregister() {
            if (mLoginLiveData != null) {
                mLoginLiveData.removeObserver(this);
                mLoginLiveData = null;
                mAuthUser = null;
            }
        }

        LiveData<Resource<String>> getLoginState() {
            return mLoginState;
        }
    }
}
