/*
 * Keeps one LiveData per BlobInfoQuery, built with switchMap over a per-query retry trigger, so
 * each trigger emission makes the session's blob repository produce a fresh LiveData. Each cached
 * LiveData is observed forever by a no-op observer, which keeps the repository query running with
 * no UI observer until onCleared removes it. Entries are never evicted, so queries stay cached for
 * the ViewModel's lifetime.
 */
package com.calvelio.oneclick.blob.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * ViewModel that can be used to query {@link BlobInfo}.
 * To use, call {@link #initialize(PortalSession)} right after creation.
 * <p>
 * To retrieve a BlobInfo for a pair of blobOrganizationId/blobId, use {@link #getBlobInfo(BlobInfoQuery)}.
 * It will return a cached query for the same blobOrganizationId/blobId pair, or create a new query.
 * A query can be repeated with {@link #retry(BlobInfoQuery)}.
 */
public class BlobInfosViewModel extends ViewModel {

    /**
     * Keyed by BlobInfoQuery, so its equals and hashCode decide which callers share one LiveData.
     */
    private Map<BlobInfoQuery, LiveData<Resource<BlobInfo>>> mBlobInfos = new HashMap<>();
    /**
     * Setting any value on a trigger, even null, reruns the switchMap function for that query.
     */
    private Map<BlobInfoQuery, MutableLiveData<Unit>> mRetryTriggers = new HashMap<>();

    private PortalSession mSession;
    private boolean mIsInitialized = false;

    public BlobInfosViewModel() {
    }

    /**
     * May run once; a second call throws IllegalStateException.
     */
    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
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

    public @NonNull
    LiveData<Resource<BlobInfo>> getBlobInfo(@NonNull BlobInfoQuery blobInfoQuery) {
        // initialize must already have run: observeForever below starts the switchMap, whose
        // function reads mSession.
        LiveData<Resource<BlobInfo>> currentLiveData = mBlobInfos.get(blobInfoQuery);
        if (currentLiveData != null) {
            return currentLiveData;
        }

        MutableLiveData<Unit> retryTrigger = mRetryTriggers.get(blobInfoQuery);
        if (retryTrigger == null) {
            retryTrigger = new MutableLiveData<>();
            mRetryTriggers.put(blobInfoQuery, retryTrigger);
            // The initial null value gives the trigger a version, so the switchMap fires as soon
            // as the result is observed instead of waiting for a retry.
            retryTrigger.setValue(null);
        }

        // On each emission, switchMap drops the previous repository LiveData and forwards the new
        // one's values.
        LiveData<Resource<BlobInfo>> newLiveData = Transformations.switchMap(retryTrigger, input -> {
            return mSession.getBlobRepository().getBlobInfo(blobInfoQuery);
        });

        mBlobInfos.put(blobInfoQuery, newLiveData);
        // The forever observer keeps the result active, so the query runs and its latest value is
        // kept even while no screen observes it.
        newLiveData.observeForever(mBlobInfoResourceObserver);
        return newLiveData;
    }

    @Override
    protected void onCleared() {
        if (isInitialized()) {
            // Detaching the keep-alive observer lets each switchMap stop observing its repository
            // source.
            for (LiveData<Resource<BlobInfo>> resourceLiveData : mBlobInfos.values()) {
                resourceLiveData.removeObserver(mBlobInfoResourceObserver);
            }
        }

        super.onCleared();
    }

    /**
     * A query that was never passed to getBlobInfo has no trigger, and the call then does nothing.
     */
    public void retry(@NonNull BlobInfoQuery blobInfoQuery) {
        ensureInitialized();
        MutableLiveData<Unit> trigger = mRetryTriggers.get(blobInfoQuery);
        if (trigger != null) {
            trigger.setValue(null);
        }
    }

    // Keeps the queries active while the ViewModel lives
    private final Observer<Resource<BlobInfo>> mBlobInfoResourceObserver = new Observer<Resource<BlobInfo>>() {
        // Left empty: being registered is what keeps the queries alive.
        @Override
        public void onChanged(Resource<BlobInfo> blobInfoResource) {

        }
    };

}
