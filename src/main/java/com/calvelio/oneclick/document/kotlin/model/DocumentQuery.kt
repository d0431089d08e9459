/*
 * Identifies one document by its organization id and document id.
 */
package com.calvelio.oneclick.document.kotlin.model

data class DocumentQuery(
        val organizationId: String,
        val documentId: String
)
