/*
 * Drives a document detail screen from two inputs: a query that picks the document to load and a
 * read request that marks it read. initialize builds switchMap chains over both inputs against the
 * session's document repository; each new input value swaps in a fresh repository LiveData, and
 * null swaps in an absent source. The read chain is observed forever from initialize until
 * onCleared, and its observer clears the input on error. initialize must run once before
 * getDocument returns a stream or setDocumentRead may be called.
 */
package com.calvelio.oneclick.document.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

import kotlin.Unit;

/**
 * Loads one document and marks it read.
 */
public class DocumentDetailViewModel extends ViewModel {
    private boolean mIsInitialized = false;
    private PortalSession mSession;
    private final MutableLiveData<DocumentQuery> mQueryInput = new MutableLiveData<>();
    private LiveData<Resource<Document>> mDocument;
    private final MutableLiveData<DocumentSetReadRequest> mSetReadInput = new MutableLiveData<>();
    /**
     * No getter exposes this; mSetReadObserver is its only observer in this class.
     */
    private LiveData<Resource<Unit>> mSetReadResource;

    /**
     * A failed request clears the input, so the same request can be sent again.
     */
    private final Observer<Resource<Unit>> mSetReadObserver = resource -> {
        if (resource != null && resource.status == Status.ERROR) {
            // Null makes the switchMap swap in an absent source, and the equality check in
            // setDocumentRead then compares against null, so an equal request is accepted again.
            mSetReadInput.setValue(null);
        }
    };

    public void initialize(PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;

        // Every value set on the input, even an equal one set by retry, makes switchMap drop the
        // old repository source and request a new one.
        mDocument = Transformations.switchMap(mQueryInput, query -> {
            if (query != null) {
                return mSession.getDocumentRepository().getDocument(query);
            }
            return AbsentLiveData.create();
        });

        mSetReadResource = Transformations.switchMap(mSetReadInput, request -> {
            if (request != null) {
                return mSession.getDocumentRepository().setDocumentRead(request);
            }
            return AbsentLiveData.create();
        });
        // Observed forever, so the request is sent without a UI observer. Removed in onCleared.
        mSetReadResource.observeForever(mSetReadObserver);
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

    public DocumentQuery getQuery() {
        return mQueryInput.getValue();
    }

    /**
     * An equal query is ignored, so the document is not loaded again.
     */
    public void setQuery(DocumentQuery query) {
        if (Objects.equals(query, mQueryInput.getValue())) {
            return;
        }
        mQueryInput.setValue(query);
    }

    /**
     * Null until initialize has run.
     */
    public LiveData<Resource<Document>> getDocument() {
        return mDocument;
    }

    public void retry() {
        // Setting the current query directly skips the equality check in setQuery, so switchMap
        // reloads; with no query set nothing happens.
        DocumentQuery query = mQueryInput.getValue();
        if (query != null) {
            mQueryInput.setValue(query);
        }
    }

    /**
     * An equal request is sent only once.
     */
    public void setDocumentRead(DocumentSetReadRequest request) {
        ensureInitialized();
        // After a success the input keeps the request, so an equal request stays a no-op; only an
        // ERROR result clears it.
        if (Objects.equals(request, mSetReadInput.getValue())) {
            return;
        }
        mSetReadInput.setValue(request);
    }

    @Override
    protected void onCleared() {
        // Before initialize mSetReadResource is null and no observer was added, so removal is
        // skipped.
        if (isInitialized()) {
            mSetReadResource.removeObserver(mSetReadObserver);
        }
        super.onCleared();
    }
}
