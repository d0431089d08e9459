/*
 * Turns local save and read requests into API requests, mapping the domain document through
 * mapApi.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.model.document.DocumentSetStateRequest
import com.calvelio.oneclick.model.document.DocumentState

fun DocumentCreateRequest.toRequest(): com.calvelio.oneclick.model.document.DocumentCreateRequest {
    return com.calvelio.oneclick.model.document.DocumentCreateRequest(
        organizationId,
        document.mapApi()
    )
}

fun DocumentUpdateRequest.toRequest(): com.calvelio.oneclick.model.document.DocumentUpdateRequest {
    return com.calvelio.oneclick.model.document.DocumentUpdateRequest(
        organizationId,
        document.mapApi()
    )
}

/**
 * Ignores any state on the request and always sends a read state of true for the given
 * organization and document.
 */
fun DocumentSetReadRequest.toRequest(): DocumentSetStateRequest {
    return DocumentSetStateRequest(organizationId, documentId, DocumentState.createReadState(true))
}
