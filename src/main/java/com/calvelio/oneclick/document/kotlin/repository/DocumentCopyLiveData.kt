/*
 * Copies a document by chaining two asynchronous steps: the blob is copied first, then a document
 * pointing at the new blob is saved, and the outcome is published as a Resource. Construction
 * starts the chain at once, and addSource and value assignment need the main thread, so the object
 * must be created there. Each step's source is removed on its terminal state, and the copy's
 * success is the only path that starts the save. The request's document is mutated in between so
 * that the create request carries the copied blob id.
 */
package com.calvelio.oneclick.document.kotlin.repository

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.document.kotlin.model.DocumentCopyRequest
import com.calvelio.oneclick.document.kotlin.model.toBlobCopyRequest
import com.calvelio.oneclick.document.kotlin.model.toCreateRequest
import com.calvelio.oneclick.document.model.Document

/**
 * LiveData that copies a document's blob and then saves the copied document.
 */
class DocumentCopyLiveData(
    private val request: DocumentCopyRequest,
    private val documentRepository: DocumentRepository,
    private val blobRepository: BlobRepository,
    @Suppress("unused")
    private val appExecutors: AppExecutors,
    private val applicationContext: Context
) : MediatorLiveData<Resource<Document>>() {

    init {
        startCopy()
    }

    /**
     * Start the copy process.
     */
    private fun startCopy() {
        // The first value carries the original document, but later blob-copy LOADING emissions
        // carry null data, so observers must not rely on data while loading.
        value = Resource.loading(request.document)
        val copyBlobLiveData = blobRepository.copy(request.toBlobCopyRequest(), applicationContext)

        // Null emissions are skipped rather than treated as failure.
        addSource(copyBlobLiveData) { resource ->
            if (resource == null) {
                return@addSource
            }

            when (resource.status) {
                Status.LOADING -> value = Resource.loading(null)
                Status.SUCCESS -> {
                    // Removing the copy source first stops later copy emissions from starting a
                    // second save. The copied blob id is then written into the shared request's
                    // document, because toCreateRequest builds the save from it. A SUCCESS with
                    // null data leaves blobId null.
                    removeSource(copyBlobLiveData)

                    // Save copy blob id.
                    request.document.blobId = resource.data?.blobId

                    // Save document to server.
                    val documentSaveLiveData = documentRepository.saveDocument(request.toCreateRequest())

                    // Save LOADING is ignored, so observers keep the copy's last loading value
                    // until the save ends.
                    addSource(documentSaveLiveData) { saveResource ->
                        if (saveResource == null) {
                            return@addSource
                        }

                        when (saveResource.status) {
                            Status.LOADING -> {} // No need for loading.
                            Status.SUCCESS -> {
                                removeSource(documentSaveLiveData)
                                value = Resource.success(saveResource.data)
                            }
                            Status.ERROR -> {
                                removeSource(documentSaveLiveData)
                                // Relies on every ERROR resource carrying a non-null error.
                                value = Resource.error(saveResource.error!!, null)
                            }
                        }
                    }
                }
                // A failed blob copy ends the chain, and no document is saved.
                Status.ERROR -> {
                    removeSource(copyBlobLiveData)
                    value = Resource.error(resource.error!!, null)
                }
            }
        }
    }
}
