/*
 * Converts queries to API requests, and builds queries from received requests, which drops the
 * member and organization ids.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.model.document.DocumentRequest

fun DocumentQuery.toRequest(): DocumentRequest {
    return DocumentRequest(organizationId, documentId)
}

fun DocumentReceivedRequest.toDocumentQuery(): DocumentQuery {
    return DocumentQuery(documentOrganizationId, documentId)
}
