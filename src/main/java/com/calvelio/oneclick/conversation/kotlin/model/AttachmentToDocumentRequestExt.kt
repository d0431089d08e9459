/*
 * Builds a copy request from the organization ids, blob id and document; the other fields are
 * dropped.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.document.kotlin.model.DocumentCopyRequest

fun AttachmentToDocumentRequest.toDocumentCopyRequest() =
    DocumentCopyRequest(
        organizationId,
        blobOrganizationId,
        blobId,
        document
    )
