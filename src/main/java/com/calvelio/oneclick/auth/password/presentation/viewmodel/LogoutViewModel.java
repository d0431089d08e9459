/*
 * Logs out by first removing this device's push registration from the portal and then logging out
 * through the password authentication manager. The view model must be initialized once with a
 * portal session before getLogoutState or logout is called; both throw IllegalStateException
 * otherwise. logout reads the stored push token as the device id and passes it to an inner
 * handler. The handler observes the resulting resource stream and republishes it as LogoutState
 * values carrying running, error and data fields. Without a token the remote step is skipped.
 */
package com.calvelio.oneclick.auth.password.presentation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.push.registration.kotlin.model.DeletePushRegistrationRequest;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

public class LogoutViewModel extends AndroidViewModel {
    private final PasswordAuthenticationManager mAuthManager;
    private final PreferenceWrapper mPreferences;
    private LogoutHandler mLogoutHandler;
    private boolean mIsInitialized;

    public LogoutViewModel(@NonNull Application application,
                           PasswordAuthenticationManager authenticationManager) {
        super(application);
        mAuthManager = authenticationManager;
        // Opens a private preference file; logout reads the token from it on every call, so a
        // token stored later is still picked up.
        PreferenceWrapper preferences = PreferenceWrapper.create(application,
                "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
        mPreferences = preferences;
    }

    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        // The handler and its state LiveData exist only from here on, which is why
        // ensureInitialized guards getLogoutState and logout.
        mLogoutHandler = new LogoutHandler(portalSession, mAuthManager);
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

    public LiveData<LogoutState> getLogoutState() {
        ensureInitialized();
        return mLogoutHandler.getLogoutState();
    }

    public void logout() {
        ensureInitialized();
        // The token may be null or empty, in which case the handler logs out locally without a
        // network call.
        String deviceId = mPreferences.getString("pref_key_firebase_token", null);
        LogoutData logoutData = new LogoutData(deviceId);
        mLogoutHandler.tryLogout(logoutData);
    }

    /**
     * Passes the application and authentication manager into the two-argument constructor, which
     * the default factory cannot call; it returns a LogoutViewModel whatever class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        @NonNull
        private final PasswordAuthenticationManager mAuthManager;

        public Factory(@NonNull Application application,
                       @NonNull PasswordAuthenticationManager authenticationManager) {
            mApplication = application;
            mAuthManager = authenticationManager;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LogoutViewModel(mApplication, mAuthManager);
        }
    }
    /**
     * Turns one logout request at a time into LogoutState values. It observes its source with
     * observeForever, so it must remove itself on a terminal status. mLogoutData and
     * mLogoutLiveData are set and cleared together to mark a request in flight.
     */
    private static class LogoutHandler implements Observer<Resource<Boolean>> {
        private final PasswordAuthenticationManager mAuthManager;

        private final PortalSession mPortalSession;

        private LiveData<Resource<Boolean>> mLogoutLiveData;
        private LogoutData mLogoutData;

        private final MutableLiveData<LogoutState> mLogoutState = new MutableLiveData<>();

        LogoutHandler(@NonNull PortalSession portalSession,
                      @NonNull PasswordAuthenticationManager authenticationManager) {
            mAuthManager = authenticationManager;
            mPortalSession = portalSession;
        }

        void tryLogout(@NonNull LogoutData logoutData) {
            // Equality compares only the device id, so a repeated tap with the same token while a
            // request is running does not start a second one.
            if (Objects.equals(mLogoutData, logoutData)) {
                // Already subscribed for exactly the same logout request.
                return;
            }
            // Must come before the assignment below, because unregister clears mLogoutData.
            unregister();
            mLogoutData = logoutData;
            mLogoutLiveData = logout(logoutData);
            mLogoutLiveData.observeForever(this);
        }

        @NonNull
        private LiveData<Resource<Boolean>> logout(@NonNull LogoutData logoutData) {
            String deviceId = logoutData.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                // Logs out at once and returns a fixed success resource, so the observer gets
                // SUCCESS with no LOADING phase.
                mAuthManager.logout();
                return new ImmutableLiveData<>(Resource.success(true));
            } else {
                DeletePushRegistrationRequest request = new DeletePushRegistrationRequest(deviceId);
                return Transformations.map(mPortalSession.getPushRegistrationRepository()
                        .removePushRegistration(request), input -> {
                    if (input != null) {
                        if (input.status == Status.LOADING) {
                            return Resource.loading(null);
                        }
                        if (input.status == Status.ERROR) {
                            return Resource.error(input.error, null);
                        }
                        mAuthManager.logout();
                        return Resource.success(true);
                    }
                    return null;
                });
            }
        }

        @Override
        public void onChanged(@NonNull Resource<Boolean> loadingData) {
            switch (loadingData.status) {
                case LOADING:
                    mLogoutState.setValue(new LogoutState(true, null, null));
                    break;
                case SUCCESS:
                    // Unregistering on SUCCESS and ERROR also clears mLogoutData, so a later
                    // request with the same token starts a new logout.
                    unregister();
                    mLogoutState.setValue(new LogoutState(false, null, loadingData.data));
                    break;
                case ERROR:
                    unregister();
                    mLogoutState.setValue(new LogoutState(false, loadingData.error, null));
                    break;
            }
        }

        private void unregister() {
            if (mLogoutLiveData != null) {
                mLogoutLiveData.removeObserver(this);
                mLogoutLiveData = null;
                mLogoutData = null;
            }
        }

        LiveData<LogoutState> getLogoutState() {
            return mLogoutState;
        }
    }

    private static class LogoutData {
        @Nullable
        private final String mDeviceId;

        public LogoutData(@Nullable String deviceId) {
            mDeviceId = deviceId;
        }

        @Nullable
        public String getDeviceId() {
            return mDeviceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LogoutData that = (LogoutData) o;
            return Objects.equals(mDeviceId, that.mDeviceId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mDeviceId);
        }
    }
    public static class LogoutState {
        private final boolean mRunning;
        private final Throwable mError;
        private final Boolean mData;
        /**
         * Set by the first getErrorIfNotHandled call, so each state reports its error at most once
         * through that method, while getError always returns it.
         */
        private boolean mHandledError = false;
        LogoutState(boolean running, @Nullable Throwable error, @Nullable Boolean data) {
            mRunning = running;
            mError = error;
            mData = data;
        }

        public boolean isRunning() {
            return mRunning;
        }

        @Nullable
        public Boolean getData() {
            return mData;
        }

        @Nullable
        public Throwable getError() {
            return mError;
        }

        @Nullable
        public Throwable getErrorIfNotHandled() {
            if (mHandledError) {
                return null;
            }

            mHandledError = true;
            return mError;
        }
    }
}
