package com.calvelio.oneclick.document.kotlin.model

data class DocumentsUnreadCount(
    val count: Int,
    val shouldFetch: Boolean
)
