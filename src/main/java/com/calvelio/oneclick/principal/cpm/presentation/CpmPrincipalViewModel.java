/*
 * Holds the CPM principal for a screen. initialize must be called exactly once with a CpmSession,
 * and only after that does getCpmPrincipalData return LiveData backed by the session's principal
 * repository. Each retry pushes a value into the trigger, and switchMap swaps to a fresh
 * loadPrincipal LiveData, dropping the previous one.
 */
package com.calvelio.oneclick.principal.cpm.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.session.cpm.CpmSession;

import kotlin.Unit;

public class CpmPrincipalViewModel extends ViewModel {

    private final MutableLiveData<Unit> mRetryTrigger = new MutableLiveData<>();
    /**
     * Guards initialize against a second call and getCpmPrincipalData against a call before
     * initialize; once set it is never reset.
     */
    private boolean mIsInitialized = false;

    private CpmSession mSession;
    private LiveData<Resource<CpmPrincipalData>> mPrincipal;

    public void initialize(CpmSession session) {
        ensureNotInitialized();

        mIsInitialized = true;

        mSession = session;

        mPrincipal = Transformations.switchMap(mRetryTrigger, input -> mSession.getCpmPrincipalRepository()
                .loadPrincipal());

        // Seeding the trigger makes the switchMap load once as soon as the result gains an
        // observer; without it nothing would load until retry.
        mRetryTrigger.setValue(null);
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

    public boolean isInitialized() {
        return mIsInitialized;
    }


    public void retry() {
        mRetryTrigger.setValue(null);
    }

    public LiveData<Resource<CpmPrincipalData>> getCpmPrincipalData() {
        ensureInitialized();
        return mPrincipal;
    }
}
