/*
 * Holds the portal principal for a screen. initialize, called once with a PortalSession, seeds the
 * retry trigger and builds a switchMap that asks the session's principal repository for a new
 * loadPrincipal LiveData on each trigger value. retry re-emits the trigger to replace the current
 * load. getPrincipalLiveData exposes the result and returns null until initialize has run.
 */
package com.calvelio.oneclick.principal.portal.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

public class PrincipalViewModel extends ViewModel {
    private PortalSession mSession;

    private MutableLiveData<Unit> mRetryTrigger = new MutableLiveData<>();
    private LiveData<Resource<PrincipalData>> mPrincipalLiveData;

    private boolean mIsInitialized = false;

    public void initialize(PortalSession session) {
        ensureNotInitialized();

        mIsInitialized = true;

        mSession = session;

        // Setting the trigger before the switchMap exists still starts a load: switchMap reads the
        // trigger's current value once the result gains an active observer.
        mRetryTrigger.setValue(null);

        mPrincipalLiveData = Transformations.switchMap(mRetryTrigger,
                (it) -> mSession.getPrincipalRepository().loadPrincipal());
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

    public LiveData<Resource<PrincipalData>> getPrincipalLiveData() {
        return mPrincipalLiveData;
    }

    public void retry() {
        // Unlike the getter, retry throws IllegalStateException when called before initialize.
        ensureInitialized();
        mRetryTrigger.setValue(null);
    }

    @Override
    protected void onCleared() {
        isInitialized();

        super.onCleared();
    }
}
