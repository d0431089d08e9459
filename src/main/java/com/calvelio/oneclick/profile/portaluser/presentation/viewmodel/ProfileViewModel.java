/*
 * Holds a portal user's profile screen state. After initialize() receives a session, profile data
 * loads through a switchMap over a retry trigger, so each retry() builds a fresh
 * PortalProfileLiveData. Avatar deletion runs through a second switchMap keyed by file name; an
 * observer registered forever invalidates the image cache on success and is removed in onCleared.
 * Avatar upload chains a compress request and an upload request through WorkManager. Retry,
 * profile access and deletion throw IllegalStateException before initialize, and a second
 * initialize also throws.
 */
package com.calvelio.oneclick.profile.portaluser.presentation.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.password.PortalUser;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.images.AvatarCompressWorker;
import com.calvelio.oneclick.images.AvatarUploadWorker;
import com.calvelio.oneclick.images.Photo;
import com.calvelio.oneclick.profile.portaluser.presentation.PortalProfileData;
import com.calvelio.oneclick.profile.portaluser.presentation.PortalProfileLiveData;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

public class ProfileViewModel extends AndroidViewModel {

    @NonNull
    private final AuthenticationManager<PortalUser> mAuthManager;

    private PortalSession mSession;

    private LiveData<Resource<PortalProfileData>> mProfileData;

    // retries
    private final MutableLiveData<Unit> mRetryTrigger = new MutableLiveData<>();

    private boolean mIsInitialized;

    private LiveData<Resource<String>> mDeleteAvatarResource;

    /**
     * On SUCCESS the resource data is treated as the deleted avatar's file name, and invalidating
     * it in Picasso drops the cached image so the next load fetches again; LOADING and ERROR
     * values are ignored.
     */
    private Observer<Resource<String>> mDeleteAvatarObserver = resource -> {
        if (resource != null && resource.status == Status.SUCCESS) {
            final String avatarFileName = resource.data;
            mSession.getPicasso(getApplication()).get().invalidate(avatarFileName);
        }
    };

    /**
     * File name of the pending deletion; null maps to an absent LiveData, meaning no deletion is
     * in progress.
     */
    private final MutableLiveData<String> mDeleteAvatarInput = new MutableLiveData<>();

    public ProfileViewModel(Application application, @NonNull AuthenticationManager<PortalUser> authManager) {
        super(application);
        mAuthManager = authManager;
    }

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;
        // switchMap swaps the source on every trigger emission, so each retry creates a new
        // PortalProfileLiveData and drops the previous one; the trigger's value is ignored.
        mProfileData = Transformations.switchMap(mRetryTrigger, id -> new PortalProfileLiveData(session.getPrincipalRepository(), mAuthManager));
        // Emits once immediately so loading starts as soon as the profile is observed; without it
        // the switchMap would have no source until the first retry().
        mRetryTrigger.setValue(null);
        mDeleteAvatarResource = Transformations.switchMap(mDeleteAvatarInput, input -> {
            if (input != null) {
                return session.getPrincipalRepository().deleteAvatar(input);
            } else {
                return AbsentLiveData.create();
            }
        });
        // observeForever keeps the delete chain active with no lifecycle owner, so a deletion runs
        // and invalidates the cache even when no screen observes it.
        mDeleteAvatarResource.observeForever(mDeleteAvatarObserver);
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

    public void retry() {
        ensureInitialized();
        mRetryTrigger.setValue(null);
    }

    public LiveData<Resource<PortalProfileData>> getProfileData() {
        ensureInitialized();
        return mProfileData;
    }

    /**
     * The upload worker gets only the last path segment of the origin URI, e.g. a URI ending in
     * /avatars/me.jpg yields me.jpg; then() makes upload run only after compression succeeds.
     */
    public void uploadAvatar(Photo photo) {
        OneTimeWorkRequest compressRequest = new OneTimeWorkRequest.Builder(AvatarCompressWorker.class)
                .setInputData(AvatarCompressWorker.data(photo))
                .build();
        String fileName = Uri.parse(photo.getOriginUri()).getLastPathSegment();
        OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(AvatarUploadWorker.class)
                .setInputData(new Data.Builder()
                        .putString("key_photo", fileName)
                        .build())
                .build();
        WorkManager.getInstance(getApplication())
                .beginWith(compressRequest)
                .then(uploadRequest)
                .enqueue();
    }

    @MainThread
    public LiveData<Resource<String>> getDeleteAvatarResource() {
        // No initialization check here, so this returns null before initialize().
        return mDeleteAvatarResource;
    }

    public void resetDeleteAvatar() {
        ensureInitialized();
        // Switching to the absent LiveData clears the last result, so a returning observer does
        // not see a stale success or error.
        mDeleteAvatarInput.setValue(null);
    }

    public void deleteAvatar(String avatarFileName) {
        ensureInitialized();
        // A repeated request for the same file is dropped while the earlier one is still LOADING;
        // once it finishes, setting the same name again restarts the switchMap and deletes again.
        if (TextUtils.equals(avatarFileName, mDeleteAvatarInput.getValue())) {
            Resource<String> value = mDeleteAvatarResource.getValue();
            if (value != null && value.status == Status.LOADING) {
                return;
            }
        }
        mDeleteAvatarInput.setValue(avatarFileName);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The observer is registered only in initialize(), and before that mDeleteAvatarResource
        // is null.
        if (isInitialized()) {
            mDeleteAvatarResource.removeObserver(mDeleteAvatarObserver);
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final AuthenticationManager<PortalUser> mAuthManager;
        @NonNull
        private final Application mApplication;

        public Factory(@NonNull Application application, @NonNull AuthenticationManager<PortalUser> authManager) {
            mApplication = application;
            mAuthManager = authManager;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked; every request yields a ProfileViewModel through an
            // unchecked cast.
            return (T) new ProfileViewModel(mApplication, mAuthManager);
        }
    }

}
