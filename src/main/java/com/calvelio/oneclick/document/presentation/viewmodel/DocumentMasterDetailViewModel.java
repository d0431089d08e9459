/*
 * Holds the state a document list and its detail pane share through LiveData: the selected
 * document, the document to show in the detail view, the folder name, a pending scroll request and
 * errors from deletes. Selection and folder name emit only on change, the scroll request follows a
 * replacement rule, and the detail-view value is set on every call. Deletes start repository
 * operations keyed by query, observed forever by one observer that forwards only failures to a
 * single error stream; onCleared detaches it from every stored operation. initialize is required
 * only before deleteDocument.
 */
package com.calvelio.oneclick.document.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.recyclerview.DocumentScrollData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shared state between the document list and the detail pane: selection, the open folder's name,
 * pending scroll requests and delete operations.
 */
public class DocumentMasterDetailViewModel extends ViewModel {
    /**
     * Stays set until a caller passes null; scrollToDocument decides whether a later request may
     * replace it.
     */
    private final MutableLiveData<DocumentScrollData> mScrollToDocument = new MutableLiveData<>();
    private final MutableLiveData<DocumentViewData> mSelectedDocument = new MutableLiveData<>();
    private final MutableLiveData<DocumentViewData> mShowDetailView = new MutableLiveData<>();
    private final MutableLiveData<String> mFolderName = new MutableLiveData<>();
    private final DocumentDeleteObserver mDocumentDeleteObserver = new DocumentDeleteObserver();
    private boolean mIsInitialized = false;
    private PortalSession mSession;
    /**
     * One delete source per query, kept after it finishes so a later call can read its last
     * result; a retry replaces the entry.
     */
    private final Map<DocumentQuery, LiveData<Resource<DocumentQuery>>> mDeleteDocuments = new HashMap<>();
    private final MutableLiveData<Resource<DocumentQuery>> mDocumentDeleteError = new MutableLiveData<>();

    /**
     * The error stream starts out holding null, so an observer attached before any failure first
     * receives null.
     */
    public DocumentMasterDetailViewModel() {
        mDocumentDeleteError.setValue(null);
    }

    public void initialize(@NonNull PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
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

    /**
     * A new request replaces the pending one only when clearing with null, when none is pending,
     * or when the pending one is ONLY_IF_NEAR_CURRENT.
     */
    public void scrollToDocument(@Nullable DocumentScrollData data) {
        DocumentScrollData value = mScrollToDocument.getValue();

        // Example: with a pending request whose behavior is not ONLY_IF_NEAR_CURRENT, every new
        // request is dropped until someone passes null; with a pending ONLY_IF_NEAR_CURRENT
        // request, the new one takes over.
        if (data == null || value == null || value.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT) {
            mScrollToDocument.setValue(data);
        }
    }

    @NonNull
    public LiveData<DocumentScrollData> getScrollToDocument() {
        return mScrollToDocument;
    }

    public void select(@Nullable DocumentViewData data) {
        if (!Objects.equals(mSelectedDocument.getValue(), data)) {
            mSelectedDocument.setValue(data);
        }
    }

    @NonNull
    public LiveData<DocumentViewData> getSelected() {
        return mSelectedDocument;
    }

    @NonNull
    public LiveData<DocumentViewData> getShowDetailView() {
        return mShowDetailView;
    }

    public void setShowDetailView(@Nullable DocumentViewData data) {
        // Unlike select and setFolderName, an equal value is set again, so observers are notified
        // on every call.
        mShowDetailView.setValue(data);
    }

    @NonNull
    public LiveData<String> getFolderName() {
        return mFolderName;
    }

    public void setFolderName(@Nullable String folderName) {
        if (!Objects.equals(mFolderName.getValue(), folderName)) {
            mFolderName.setValue(folderName);
        }
    }

    public LiveData<Resource<DocumentQuery>> getDeleteDocumentError() {
        // Holds the latest forwarded failure until another failure replaces it; successes never
        // change it.
        return mDocumentDeleteError;
    }

    /**
     * A repeat is ignored while loading and after success, so a deleted document is not deleted
     * again. An ERROR or a null value starts a new attempt.
     */
    public void deleteDocument(@NonNull DocumentQuery query) {
        ensureInitialized();

        LiveData<Resource<DocumentQuery>> existing = mDeleteDocuments.get(query);

        if (existing != null) {
            Resource<DocumentQuery> resource = existing.getValue();

            // A null value means the source has not emitted yet; it falls through and a new delete
            // starts.
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                    case SUCCESS:
                        return;
                }
            }

            // The old source is detached before it is replaced, so its later emissions no longer
            // reach the error stream.
            existing.removeObserver(mDocumentDeleteObserver);
        }

        existing = mSession.getDocumentRepository().deleteDocument(query);
        mDeleteDocuments.put(query, existing);
        // observeForever keeps the delete active with no screen attached; the observer is removed
        // again on a retry of the same query or in onCleared.
        existing.observeForever(mDocumentDeleteObserver);
    }

    @Override
    protected void onCleared() {
        if (isInitialized()) {
            // Before initialize deleteDocument cannot have added entries, so the check only skips
            // an empty loop.
            for (LiveData<Resource<DocumentQuery>> value : mDeleteDocuments.values()) {
                value.removeObserver(mDocumentDeleteObserver);
            }
        }

        super.onCleared();
    }

    /**
     * Only ERROR results are forwarded.
     */
    private class DocumentDeleteObserver implements Observer<Resource<DocumentQuery>> {
        @Override
        public void onChanged(Resource<DocumentQuery> documentDeleteResource) {
            if (documentDeleteResource != null && documentDeleteResource.status == Status.ERROR) {
                // postValue hands the value to the main thread; failures posted close together can
                // merge so that only the last one is delivered.
                mDocumentDeleteError.postValue(documentDeleteResource);
            }
        }
    }
}
