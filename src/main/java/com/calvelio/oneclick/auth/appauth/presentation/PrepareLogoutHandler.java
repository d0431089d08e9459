/*
 * Runs the steps before logout and publishes their progress as PrepareLogoutState LiveData.
 * tryPrepareLogout starts removing the device's push registration through the session's repository
 * and observes the result without a lifecycle owner. onChanged turns loading, success and error
 * into states and stops observing after success or error. A request equal to the one in flight is
 * ignored, while a different one drops the old observation first. With no device ID, preparation
 * reports success without calling the repository.
 */
package com.calvelio.oneclick.auth.appauth.presentation;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.push.registration.kotlin.model.DeletePushRegistrationRequest;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

public class PrepareLogoutHandler implements Observer<Resource<Boolean>> {

    private final PortalSession mPortalSession;
    private final MutableLiveData<PrepareLogoutState> mLogoutState = new MutableLiveData<>();
    private LiveData<Resource<Boolean>> mLogoutLiveData;
    private LogoutData mLogoutData;

    public PrepareLogoutHandler(PortalSession portalSession) {
        mPortalSession = portalSession;
    }

    public void tryPrepareLogout(LogoutData logoutData) {
        // Equality compares device IDs only. For example, calling it twice with "x" while the
        // first call is loading ignores the second call. Because unregister clears mLogoutData,
        // the same ID can be tried again after a result.
        if (Objects.equals(mLogoutData, logoutData)) {
            return;
        }
        unregister();
        mLogoutData = logoutData;
        mLogoutLiveData = prepareLogout(logoutData);
        // observeForever has no lifecycle owner, so only unregister removes this observer.
        mLogoutLiveData.observeForever(this);
    }

    private LiveData<Resource<Boolean>> prepareLogout(LogoutData logoutData) {

        String deviceId = logoutData.getDeviceId();
        // A null or empty ID skips the push step and yields a fixed success with data true.
        if (TextUtils.isEmpty(deviceId)) {
            return new ImmutableLiveData<>(Resource.success(true));
        }

        DeletePushRegistrationRequest request = new DeletePushRegistrationRequest(deviceId);
        return Transformations.map(mPortalSession
                .getPushRegistrationRepository()
                .removePushRegistration(request), data -> {
            // Collapses the repository result to a Boolean: loading and error pass through, and
            // any other status becomes success with true, dropping the payload.
            if (data != null) {
                if( data.status == Status.LOADING) {
                    return Resource.loading(null);
                }

                if( data.status == Status.ERROR) {
                    return Resource.error(data.error, null);
                }

                return Resource.success(true);
            } else {
                return null;
            }
        });
    }

    @Override
    public void onChanged(Resource<Boolean> data) {
        switch (data.status) {
            case SUCCESS:
                // Unregistering before publishing the result resets mLogoutData, so a new
                // tryPrepareLogout call is accepted even with the same device ID.
                unregister();
                mLogoutState.setValue(new PrepareLogoutState(false, null, data.data));
                break;
            case ERROR:
                unregister();
                mLogoutState.setValue(new PrepareLogoutState(false, data.error, null));
                break;
            case LOADING:
                mLogoutState.setValue(new PrepareLogoutState(true, null, null));
                break;
        }
    }

    private void unregister() {
        if (null != mLogoutLiveData) {
            mLogoutLiveData.removeObserver(this);
            mLogoutLiveData = null;
            mLogoutData = null;
        }
    }

    public LiveData<PrepareLogoutState> getLogoutState() {
        return mLogoutState;
    }

    /**
     * Holds the device ID for a prepare-logout request; equals and hashCode depend only on that
     * ID.
     */
    public static class LogoutData {
        private final String mDeviceId;

        public LogoutData(String deviceId) {
            mDeviceId = deviceId;
        }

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
}
