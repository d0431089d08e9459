/*
 * Registers and unregisters this device for push messages by turning trigger LiveData into
 * repository requests through switchMap. initialize must run exactly once before any public
 * method. It binds the session and principal, builds both chains and attaches forever-observers,
 * so requests run even when no UI observes them. Registration reads the token that
 * OneClickFirebaseMessagingService stores under pref_key_firebase_token in the same preference
 * file, so it does nothing until a token has been saved. onCleared detaches the observers again.
 */
package com.calvelio.oneclick.push.registration.presentation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.push.registration.kotlin.model.DeletePushRegistrationRequest;
import com.calvelio.oneclick.push.registration.kotlin.model.PushRegistrationRequest;
import com.calvelio.oneclick.push.registration.model.PushRegistration;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

/**
 * ViewModel used to register device to receive Push Notifications
 */
public class PushRegistrationViewModel extends AndroidViewModel {

    /// =========================================================================================
    /// region Private Members
    ///
    private final MutableLiveData<Unit> mPushRegistrationTrigger = new MutableLiveData<>();
    /**
     * Null until initialize builds it from mPushRegistrationTrigger, which is why the getters call
     * ensureInitialized first.
     */
    private LiveData<Resource<PushRegistration>> mPushRegistration;

    private final MutableLiveData<String> mDeletePushRegistrationTrigger = new MutableLiveData<>();
    private LiveData<Resource<DeletePushRegistrationRequest>> mDeletePushRegistration;

    /**
     * Attached with observeForever in initialize and removed in onCleared; if they were left
     * attached, the chains would keep running after the ViewModel is gone.
     */
    private final RegisterPushObserver mRegisterPushObserver = new RegisterPushObserver();
    private final DeletePushObserver mDeletePushObserver = new DeletePushObserver();

    private final PreferenceWrapper mPreferences;

    //
    /// endregion


    /// =========================================================================================
    /// region Internal Members
    ///
    private PortalSession mSession;
    private PrincipalData mPrincipalData;
    private boolean mIsInitialized;
    //
    /// endregion


    /// =========================================================================================
    /// region ViewModel's Lifecycle
    ///
    @SuppressWarnings("WeakerAccess")
    public PushRegistrationViewModel(Application application) {
        super(application);
        // Same preference file that the messaging service writes the token into; reading a
        // different file would never find a token.
        mPreferences = PreferenceWrapper.create(application, "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
    }

    public void initialize(PortalSession session, PrincipalData principalData) {
        // A second call throws IllegalStateException, so the observers are never attached twice.
        ensureNotInitialized();

        mIsInitialized = true;

        mSession = session;
        mPrincipalData = principalData;

        // Every setValue on the trigger re-runs this lambda, including the null sent by
        // registerPushMessages. switchMap then drops the previous repository LiveData in favour of
        // the new one.
        mPushRegistration = Transformations.switchMap(mPushRegistrationTrigger, aVoid -> {
            String deviceId = mPreferences.getString("pref_key_firebase_token", null);
            // With no stored token there is nothing to register, so an AbsentLiveData is returned
            // instead of calling the repository.
            if (!TextUtils.isEmpty(deviceId)) {
                String mNetworkMemberId = mPrincipalData.getNetworkMemberId();
                String mApplicationId = "com.calvelio.oneclick.taxadvisor";
                String mAppName = AppConfiguration.APP_TYPE.toString();
                PushRegistrationRequest request = new PushRegistrationRequest(mNetworkMemberId, deviceId, mApplicationId, mAppName);
                return mSession.getPushRegistrationRepository().getOrCreatePushRegistration(request);
            } else {
                return AbsentLiveData.create();
            }
        });

        mDeletePushRegistration = Transformations.switchMap(mDeletePushRegistrationTrigger, deviceId -> {
            // A null or empty device id yields AbsentLiveData, so no removal request is sent.
            if (!TextUtils.isEmpty(deviceId)) {
                DeletePushRegistrationRequest request = new DeletePushRegistrationRequest(deviceId);
                return mSession.getPushRegistrationRepository().removePushRegistration(request);
            } else {
                return AbsentLiveData.create();
            }
        });

        // The forever-observers keep both switchMap results active, so a trigger is acted on even
        // if no lifecycle owner observes the getters.
        mPushRegistration.observeForever(mRegisterPushObserver);
        mDeletePushRegistration.observeForever(mDeletePushObserver);
    }

    public boolean isInitialized() {
        return this.mIsInitialized;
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

    @Override
    protected void onCleared() {
        // Before initialize the LiveData fields are still null, so observer removal is only
        // attempted once initialized.
        if (isInitialized()) {
            unregisterRegisterPushObserver();
            unregisterRemovePushObserver();
        }

        super.onCleared();
    }

    /// =========================================================================================
    /// region Public Methods
    ///
    public void registerPushMessages() {
        ensureInitialized();

        // The value is ignored and only signals a new registration request. LiveData requires
        // setValue to be called on the main thread.
        mPushRegistrationTrigger.setValue(null);
    }

    public LiveData<Resource<PushRegistration>> getPushRegistration() {
        ensureInitialized();

        return mPushRegistration;
    }

    public void deletePushMessageRegistration(String deviceID) {
        ensureInitialized();

        // The id is forwarded unchanged; an empty or null id produces no request.
        mDeletePushRegistrationTrigger.setValue(deviceID);
    }

    public LiveData<Resource<DeletePushRegistrationRequest>> getDeletePushRegistration() {
        ensureInitialized();

        return mDeletePushRegistration;
    }
    //
    /// endregion


    /// =========================================================================================
    /// region Cleanup Resource Methods
    ///
    private void unregisterRegisterPushObserver() {
        mPushRegistration.removeObserver(mRegisterPushObserver);
    }

    private void unregisterRemovePushObserver() {
        mDeletePushRegistration.removeObserver(mDeletePushObserver);
    }
    //
    /// endregion


    /// =========================================================================================
    /// region Observers
    ///
    @SuppressWarnings("WeakerAccess")
    public class RegisterPushObserver implements Observer<Resource<PushRegistration>> {
        @Override
        public void onChanged(Resource<PushRegistration> pushRegistration) {
        }
    }

    @SuppressWarnings("WeakerAccess")
    public class DeletePushObserver implements Observer<Resource<DeletePushRegistrationRequest>> {
        @Override
        public void onChanged(Resource<DeletePushRegistrationRequest> deletePushRegistration) {
        }
    }
    //
    /// endregion
}
