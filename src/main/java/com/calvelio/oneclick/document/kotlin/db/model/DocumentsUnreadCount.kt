package com.calvelio.oneclick.document.kotlin.db.model

data class DocumentsUnreadCount(
    val queryId: String,
    val count: Int,
    val shouldFetch: Boolean
)
