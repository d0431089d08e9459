/*
 * Runs document saves through the session's document repository and mirrors the latest save's
 * state into a result LiveData. saveDocument pushes a request into a trigger; a switchMap turns it
 * into a repository save source, and an observer registered forever in initialize copies each
 * emission into mSaveDocumentResult. Because switchMap drops the previous source, a new request
 * stops the earlier save's results from reaching the result stream. initialize must run once
 * first, and onCleared removes the observer.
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
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.session.portal.PortalSession;

/**
 * Saves (creates or updates) one document or folder and keeps the state of the latest save.
 */
public class DocumentSaveViewModel extends ViewModel
{
    private boolean mIsInitialized;
    private PortalSession mSession;
    private final MutableLiveData<DocumentSaveRequest> mDocumentSaveTrigger = new MutableLiveData<>();
    private LiveData<Resource<Document>> mSaveDocument;
    /**
     * The stream screens observe; it holds the last emission of the current save source.
     */
    private final MutableLiveData<Resource<Document>> mSaveDocumentResult = new MutableLiveData<>();
    private final SaveDocumentObserver mSaveDocumentObserver = new SaveDocumentObserver();

    public void initialize(PortalSession portalSession)
    {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;

        // Reset to null so an observer attached right after initialize first receives null.
        mSaveDocumentResult.setValue(null);

        // Each save request replaces the previous save source.
        mSaveDocument = Transformations.switchMap(mDocumentSaveTrigger, value ->
        {
            if (value != null)
            {
                return mSession.getDocumentRepository().saveDocument(value);
            }
            return AbsentLiveData.create();
        });

        // Observed forever, so a save result is recorded even while no screen observes it.
        mSaveDocument.observeForever(mSaveDocumentObserver);
    }

    public LiveData<Resource<Document>> getSaveDocumentResult()
    {
        return mSaveDocumentResult;
    }

    public boolean getIsSaving()
    {
        // Reads the current result, so it is false before any save and after a save ends with
        // success or error.
        return getIsSaving(mSaveDocumentResult.getValue());
    }

    /**
     * True only while the given save is loading.
     */
    public boolean getIsSaving(Resource<Document> documentResource)
    {
        return documentResource != null && documentResource.status == Status.LOADING;
    }

    public void saveDocument(DocumentSaveRequest request)
    {
        ensureInitialized();
        // No equality check here: setting an equal request again still makes switchMap call the
        // repository's saveDocument again.
        mDocumentSaveTrigger.setValue(request);
    }

    public boolean isInitialized()
    {
        return mIsInitialized;
    }

    private void ensureInitialized()
    {
        if (!isInitialized())
        {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized()
    {
        if (isInitialized())
        {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    @Override
    protected void onCleared()
    {
        if (isInitialized())
        {
            mSaveDocument.removeObserver(mSaveDocumentObserver);
        }
        super.onCleared();
    }

    private class SaveDocumentObserver implements Observer<Resource<Document>>
    {
        @Override
        public void onChanged(Resource<Document> value)
        {
            // LiveData observers are called on the main thread, so setValue is allowed here.
            mSaveDocumentResult.setValue(value);
        }
    }
}
