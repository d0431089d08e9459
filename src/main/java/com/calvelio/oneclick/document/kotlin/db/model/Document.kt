/*
 * Holds one document or folder entry as a data class in which every field except id can be
 * reassigned. The type field tells folders from documents, and the class joins paging lists
 * through PagingListItem.
 */
package com.calvelio.oneclick.document.kotlin.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import java.util.Date

data class Document(
    val id: String,
    var name: String?,
    var workflowStepId: String?,
    var label: String?,
    var type: DocumentType?,
    var description: String?,
    var folderId: String?,
    var applicationId: Int?,
    var fileName: String?,
    var fileSize: Int?,
    var blobId: String?,
    var periodFrom: Date?,
    var periodTo: Date?,
    var created: Date?,
    var updated: Date?,
    var createdByMemberId: String?,
    var updatedByMemberId: String?,
    var createdByOrganizationId: String?,
    var createdByMemberName: String?,
    var createdByOrganizationName: String?,
    var circleIds: MutableList<String>,
    var hasBeenRead: Boolean,
    var hasBeenDeleted: Boolean
) : PagingListItem {
    /**
     * Uses id, the only read-only field, as the paging key, so the key stays the same when other
     * fields are reassigned.
     */
    override val itemId: String
        get() = id
}
