/*
 * LiveData that merges a principal load and a user load into one Resource of profile data. The
 * constructor starts the principal load at once. Each principal success starts a fresh user load,
 * replacing the previous one, and each user success builds the merged data through
 * createProfileData. Errors and loading states from either source keep the last merged data. An
 * internal MediatorLiveData holds the state and is observed only while this LiveData is active,
 * forwarding every value.
 */
package com.calvelio.oneclick.profile.common.presentation;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;

/**
 * Principal and User combiner to generate single data
 * @param <T> stands for a combination data of user and principal
 * @param <U> user
 */
public abstract class ProfileLiveData<T extends ProfileData<U>, U extends User> extends LiveData<Resource<T>> {

    private final PrincipalRepository mPrincipalRepository;
    private final AuthenticationManager<U> mAuthManager;
    /**
     * The user source for the current principal result, swapped each time the principal emits.
     */
    private LiveData<Resource<U>> mUserLiveData;
    private final MediatorLiveData<Resource<T>> mResult;
    private LiveData<Resource<PrincipalData>> mPrincipalLiveData;
    private Observer<Resource<T>> mObserver;

    public ProfileLiveData(PrincipalRepository principalRepo, AuthenticationManager<U> authManager) {
        mPrincipalRepository = principalRepo;
        mAuthManager = authManager;
        mResult = new MediatorLiveData<>();
        // Starting with loading(null) makes sure mResult.getValue() is never null where the
        // observers read .data.
        mResult.setValue(Resource.loading(null));

        mPrincipalLiveData = mPrincipalRepository.loadPrincipal();
        // A MediatorLiveData only delivers from its sources while it has an active observer, so
        // nothing is processed until onActive attaches one.
        mResult.addSource(mPrincipalLiveData, new PrincipalObserver(mAuthManager));
    }

    @Override
    protected void onActive() {
        // The null check keeps repeated activation from registering a second forwarding observer.
        if (mObserver == null) {
            mObserver = resource -> {
                setValue(resource);
            };
            mResult.observeForever(mObserver);
        }

        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Removing the observer makes the mediator inactive, which pauses its sources. Clearing
        // the field lets the next onActive register again and get the mediator's latest value.
        if (mObserver != null) {
            mResult.removeObserver(mObserver);
            mObserver = null;
        }
    }

    private void updateValue(@NonNull U userData, PrincipalData principalData) {
        final T mergedData = createProfileData(userData, principalData);
        mResult.setValue(Resource.success(mergedData));
    }

    /**
     * Builds the merged value from a loaded user and the principal data captured when that user
     * load started; principalData is not marked non-null.
     */
    protected abstract T createProfileData(@NonNull U userData, PrincipalData principalData);

    private class PrincipalObserver implements Observer<Resource<PrincipalData>> {

        private final AuthenticationManager<U> mAuthManager;

        public PrincipalObserver(AuthenticationManager<U> authManager) {
            mAuthManager = authManager;
        }

        private LiveData<Resource<U>> getUser(AuthenticationManager<U> authManager) {
            return authManager.loadUser();
        }

        @Override
        public void onChanged(Resource<PrincipalData> principalDataResource) {
            // The old user source is removed first, so an observer still holding older principal
            // data cannot keep emitting.
            if (mUserLiveData != null) {
                mResult.removeSource(mUserLiveData);
                mUserLiveData = null;
            }
            if (principalDataResource != null) {
                if (principalDataResource.status == Status.SUCCESS) {
                    // Each principal success starts a new user load, and the UserObserver keeps
                    // this emission's principal data for the merge.
                    mUserLiveData = getUser(mAuthManager);
                    mResult.addSource(mUserLiveData, new UserObserver(principalDataResource.data));

                } else if (principalDataResource.status == Status.ERROR) {
                    // After a principal error, no user source is attached until the next principal
                    // success, so the state stays at error with the previous data.
                    mResult.setValue(Resource.error(principalDataResource.error, mResult.getValue().data));

                } else if (principalDataResource.status == Status.LOADING) {
                    mResult.setValue(Resource.loading(mResult.getValue().data));
                }
            }
        }
    }

    private class UserObserver implements Observer<Resource<U>> {

        private final PrincipalData mPrincipalData;

        public UserObserver(PrincipalData principalData) {
            mPrincipalData = principalData;
        }

        @Override
        public void onChanged(Resource<U> userResource) {
            if (userResource != null) {
                if (userResource.status == Status.SUCCESS) {
                    // userResource.data is passed unchecked to a @NonNull parameter on success.
                    updateValue(userResource.data, mPrincipalData);
                } else if (userResource.status == Status.ERROR) {
                    mResult.setValue(Resource.error(userResource.error, mResult.getValue().data));
                } else if (userResource.status == Status.LOADING) {
                    mResult.setValue(Resource.loading(mResult.getValue().data));
                }
            }
        }
    }

}
