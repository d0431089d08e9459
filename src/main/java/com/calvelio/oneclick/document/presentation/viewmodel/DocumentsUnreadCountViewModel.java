/*
 * Caches unread-count LiveData per query and starts refreshes for a query on demand.
 * getUnreadCount asks the session's document repository once per equal query and returns the
 * stored source afterwards. refreshUnreadCount starts a repository refresh, keeps it by query and
 * observes it forever with an observer that does nothing, so the refresh runs with no screen
 * attached; onCleared detaches that observer from every stored refresh. Both getUnreadCount and
 * refreshUnreadCount need initialize to have run once.
 */
package com.calvelio.oneclick.document.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCount;
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCountQuery;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Unread document counts, one LiveData per query, and their refreshes.
 */
public class DocumentsUnreadCountViewModel extends ViewModel {
    private boolean mIsInitialized = false;
    private PortalSession mSession;
    /**
     * Keyed by query, so the query type's equals and hashCode decide when two calls share one
     * source.
     */
    private final Map<DocumentsUnreadCountQuery, LiveData<Resource<DocumentsUnreadCount>>> mUnreadCounts = new HashMap<>();
    private final Map<DocumentsUnreadCountQuery, LiveData<Resource<Unit>>> mRefreshes = new HashMap<>();
    /**
     * Ignores every value; it only keeps each refresh source active.
     */
    private final Observer<Resource<Unit>> mRefreshObserver = resource -> { };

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

    /**
     * Returns the same LiveData for equal queries, so observers can be removed from it later.
     */
    public LiveData<Resource<DocumentsUnreadCount>> getUnreadCount(@NonNull DocumentsUnreadCountQuery query) {
        ensureInitialized();
        LiveData<Resource<DocumentsUnreadCount>> unreadCount = mUnreadCounts.get(query);
        if (unreadCount == null) {
            unreadCount = mSession.getDocumentRepository().getDocumentsUnreadCount(query);
            mUnreadCounts.put(query, unreadCount);
        }
        return unreadCount;
    }

    /**
     * A refresh of the same query is not started again while one is loading.
     */
    public void refreshUnreadCount(@NonNull DocumentsUnreadCountQuery query) {
        ensureInitialized();
        LiveData<Resource<Unit>> existing = mRefreshes.get(query);
        if (existing != null) {
            Resource<Unit> resource = existing.getValue();
            // A refresh that finished with success or error, or that has not emitted yet, is
            // replaced by a new one.
            if (resource != null && resource.status == Status.LOADING) {
                return;
            }
            existing.removeObserver(mRefreshObserver);
        }
        existing = mSession.getDocumentRepository().refreshDocumentsUnreadCount(query);
        mRefreshes.put(query, existing);
        // Observed forever, so the refresh runs without a UI observer. Removed in onCleared.
        existing.observeForever(mRefreshObserver);
    }

    @Override
    protected void onCleared() {
        // Before initialize the map is empty, so this loop needs no isInitialized check.
        for (LiveData<Resource<Unit>> value : mRefreshes.values()) {
            value.removeObserver(mRefreshObserver);
        }
        super.onCleared();
    }
}
