/*
 * Holds the last uploaded Document in LiveData, so observers of getUploadSucceed react when the
 * fragment reports a successful upload.
 */
package com.calvelio.oneclick.document.presentation.upload;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.document.model.Document;

public class DocumentUploadSharedViewModel extends ViewModel
{
    private MutableLiveData<Document> mUploadSucceed = new MutableLiveData<>();

    /**
     * Sets the uploaded document to be observed.
     *
     * @param document The uploaded Document.
     */
    public void setUploadSucceed(Document document)
    {
        // setValue runs on the main thread here, because the fragment calls it from a LiveData
        // observer.
        mUploadSucceed.setValue(document);
    }

    /**
     * Exposed as read-only LiveData, so only setUploadSucceed changes the value.
     */
    public LiveData<Document> getUploadSucceed()
    {
        return mUploadSucceed;
    }
}
