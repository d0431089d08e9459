/*
 * Wraps an organization id and a domain document in either a create request or an update request.
 * The factories return the sealed base type, so callers must pick the kind up front.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.document.model.Document

sealed class DocumentSaveRequest {

    companion object{
        @JvmStatic
        fun createForNew(organizationId: String, document: Document):DocumentSaveRequest = DocumentCreateRequest(organizationId, document)
        @JvmStatic
        fun createForUpdate(organizationId: String, document: Document):DocumentSaveRequest = DocumentUpdateRequest(organizationId, document)
    }
}
