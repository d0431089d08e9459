/*
 * Holds a profile screen's data and avatar-deletion state for one portal session, which must be
 * supplied once through initialize before getProfileData, retry, deleteAvatar or resetDeleteAvatar
 * are called. Profile data comes from the subclass's createProfileLiveData and is rebuilt each
 * time the retry trigger receives a value. Avatar deletion is driven by a member-id input. A
 * permanent observer invalidates the session's Picasso cache entry when a deletion succeeds.
 * Avatar upload does not use the session: it chains a compress job and an upload job through
 * WorkManager.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.calvelio.oneclick.auth.common.AaaUser;
import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.images.AvatarCompressWorker;
import com.calvelio.oneclick.images.AvatarUploadWorker;
import com.calvelio.oneclick.images.Photo;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileData;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

@SuppressWarnings("WeakerAccess")
public abstract class AaaProfileViewModel<T extends AaaProfileData<U>, U extends AaaUser>
        extends AndroidViewModel {

    /**
     * Any value set here, including null, makes the switchMap call createProfileLiveData again, so
     * each retry swaps in a fresh profile source.
     */
    private final MutableLiveData<Unit> mRetryTrigger = new MutableLiveData<>();
    /**
     * Member id whose avatar should be deleted; null maps to an absent source, which clears the
     * previous deletion result.
     */
    private final MutableLiveData<String> mDeleteAvatarInput = new MutableLiveData<>();
    private final AbstractAuthenticationManager<U> mAuthManager;
    /**
     * Set once in initialize and never cleared, so a second initialize call throws instead of
     * replacing the session.
     */
    private boolean mIsInitialized;
    private PortalSession mSession;
    private LiveData<Resource<T>> mProfileData;

    private LiveData<Resource<String>> mDeleteAvatarResource;

    public AaaProfileViewModel(
            @NonNull Application application,
            @NonNull AbstractAuthenticationManager<U> authManager) {

        super(application);
        mAuthManager = authManager;
    }

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;

        mSession = session;

        mProfileData = Transformations.switchMap(mRetryTrigger,
                unit -> createProfileLiveData(mSession.getPrincipalRepository(), mAuthManager));

        // Gives the trigger its first value, so the profile loads as soon as mProfileData gets an
        // active observer.
        mRetryTrigger.setValue(null);

        mDeleteAvatarResource = Transformations.switchMap(mDeleteAvatarInput, memberId -> {
            if (memberId != null) {
                return mSession.getPrincipalRepository().deleteAvatar(memberId);
            } else {
                return AbsentLiveData.create();
            }
        });
        // observeForever keeps the deletion chain active without a lifecycle owner, so a deletion
        // runs and the cache is invalidated even when no screen observes the result; onCleared
        // removes this observer.
        mDeleteAvatarResource.observeForever(mDeleteAvatarObserver);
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

    public void retry() {
        ensureInitialized();
        mRetryTrigger.setValue(null);
    }

    public void uploadAvatar(Photo photo) {
        final OneTimeWorkRequest compress = new OneTimeWorkRequest.Builder(AvatarCompressWorker.class)
                .setInputData(AvatarCompressWorker.data(photo))
                .build();
        final String avatarUri = Uri.parse(photo.getOriginUri()).getLastPathSegment();
        final OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(AvatarUploadWorker.class)
                .setInputData(new Data.Builder().putString("key_photo", avatarUri).build())
                .build();
        // The upload request depends on the compress request, so it starts only after compression
        // has finished successfully.
        WorkManager.getInstance(getApplication())
                .beginWith(compress)
                .then(upload)
                .enqueue();
    }

    /**
     * Returns null before initialize, whereas getProfileData throws in that case.
     */
    public LiveData<Resource<String>> getDeleteAvatarResource() {
        return mDeleteAvatarResource;
    }

    public void resetDeleteAvatar() {
        ensureInitialized();
        mDeleteAvatarInput.setValue(null);
    }

    public void deleteAvatar(String memberId) {
        ensureInitialized();
        // A repeated request for the same member is ignored only while the earlier one is still
        // LOADING. After SUCCESS or ERROR, setting the same id again restarts the switchMap and
        // issues a new deleteAvatar call.
        if (TextUtils.equals(memberId, mDeleteAvatarInput.getValue())) {
            final Resource<String> resource = mDeleteAvatarResource.getValue();
            if (resource != null && resource.status == Status.LOADING) {
                return;
            }
        }

        mDeleteAvatarInput.setValue(memberId);
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check lets onCleared run on a view model that was never initialized.
        if (mDeleteAvatarResource != null) {
            mDeleteAvatarResource.removeObserver(mDeleteAvatarObserver);
        }
    }

    public LiveData<Resource<T>> getProfileData() {
        ensureInitialized();
        return mProfileData;
    }

    protected abstract LiveData<Resource<T>> createProfileLiveData(PrincipalRepository repository, AbstractAuthenticationManager<U> authManager);

    private Observer<Resource<String>> mDeleteAvatarObserver = resource -> {
        if (resource != null && resource.status == Status.SUCCESS) {
            // The string carried by a successful result is invalidated in the session's Picasso
            // cache, so the deleted avatar is not served from memory.
            mSession.getPicasso(getApplication()).get().invalidate(resource.data);
        }
    };
}
