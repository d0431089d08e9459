package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.model.document.DocumentsUnreadCountRequest

fun DocumentsUnreadCountQuery.toRequest(): DocumentsUnreadCountRequest {
    return DocumentsUnreadCountRequest(organizationId, memberId)
        .applicationId(applicationId)
        .folderId(folderId)
}

fun com.calvelio.oneclick.document.kotlin.db.model.DocumentsUnreadCount.map(): DocumentsUnreadCount {
    return DocumentsUnreadCount(count, shouldFetch)
}
