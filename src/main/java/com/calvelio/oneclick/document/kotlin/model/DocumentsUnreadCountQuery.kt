package com.calvelio.oneclick.document.kotlin.model

/**
 * Unread documents of one member; applicationId and folderId narrow the count when set.
 */
data class DocumentsUnreadCountQuery(
    val organizationId: String,
    val memberId: String,
    val applicationId: String?,
    val folderId: String?
) {
    val id: String
        get() = listOf(organizationId, memberId, applicationId ?: "", folderId ?: "").joinToString("|")
}
