package com.calvelio.oneclick.document.kotlin.db.model

/**
 * One document of a query result, at its position in the response.
 */
data class DocumentsQueryResult(
    val queryId: String,
    val documentId: String,
    val indexInResponse: Int
)
