/*
 * Converts documents between three shapes: the API model, the local database model (imported here
 * as Document), and the domain model. Data received from the API is mapped to database entries,
 * either as a plain list or as a page. Database entries and domain objects convert in both
 * directions, and domain objects map back to the API model for sending. The remaining helpers
 * compare two database entries field by field, or decide from the visible circles whether a domain
 * document is read-only.
 */
package com.calvelio.oneclick.document.kotlin.model

import com.calvelio.oneclick.circle.kotlin.model.visibleItems
import com.calvelio.oneclick.circle.model.Circles
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.document.kotlin.db.model.Document
import com.calvelio.oneclick.document.kotlin.db.model.DocumentType
import com.calvelio.oneclick.model.document.Documents

/**
 * Converts every API document to a database entry, keeping the input order.
 */
fun Documents.map(): List<Document> {
    val list = mutableListOf<Document>()
    for (document in this) {
        list.add(document.map())
    }
    return list
}

/**
 * Fills a page and sets either allCount or nextPage. If the page is short, the total is known; if
 * the page is full, another page may follow. For example, page 3 with pageSize 20 and 5 items
 * gives allCount = 2*20+5 = 45. Page 0 with 20 items of 20 gives nextPage 2.
 */
fun Documents.map(page: Int, pageSize: Int): PagingList<Document> {
    val list = PagingList<Document>()
    for (document in this) {
        list.addItem(document.map())
    }
    // page 0 is treated as the first page
    val currentPage = if (page == 0) 1 else page
    val size = list.items.size
    val allCount = (currentPage - 1) * pageSize + size
    if (size < pageSize) {
        list.allCount = allCount
    } else {
        list.nextPage = currentPage + 1
    }
    return list
}

/**
 * The integer entryType goes through DocumentType.fromInt. A null circles list becomes an empty
 * mutable list, and a present list is copied, so the entry never shares the API list.
 */
fun com.calvelio.oneclick.model.document.Document.map(): Document {
    return Document(
        id,
        name,
        workflowStepId,
        label,
        DocumentType.fromInt(entryType),
        description,
        folderId,
        applicationId,
        fileName,
        fileSize,
        blobId,
        periodFrom,
        periodTo,
        created,
        updated,
        createdByMemberId,
        updatedByMemberId,
        createdByOrganizationId,
        createdByMemberName,
        createdByOrganizationName,
        circles?.toMutableList() ?: mutableListOf(),
        hasBeenRead,
        hasBeenDeleted
    )
}

/**
 * The type value is passed to DocumentType.get possibly as null, since type is accessed with ?.
 * here.
 */
fun Document.map(): com.calvelio.oneclick.document.model.Document {
    return com.calvelio.oneclick.document.model.Document(id).apply {
        name = this@map.name
        workflowStepId = this@map.workflowStepId
        label = this@map.label
        type = com.calvelio.oneclick.document.model.DocumentType.get(this@map.type?.value)
        description = this@map.description
        folderId = this@map.folderId
        applicationId = this@map.applicationId
        fileName = this@map.fileName
        fileSize = this@map.fileSize
        blobId = this@map.blobId
        periodFrom = this@map.periodFrom
        periodTo = this@map.periodTo
        created = this@map.created
        updated = this@map.updated
        createdByMemberId = this@map.createdByMemberId
        updatedByMemberId = this@map.updatedByMemberId
        createdByOrganizationId = this@map.createdByOrganizationId
        createdByMemberName = this@map.createdByMemberName
        createdByOrganizationName = this@map.createdByOrganizationName
        // Appends the ids to the list the new domain object already holds, rather than replacing
        // it.
        circleIds.addAll(this@map.circleIds)
        isHasBeenRead = this@map.hasBeenRead
        isHasBeenDeleted = this@map.hasBeenDeleted
    }
}

/**
 * Here type is read without a null check, unlike the reverse mapping above.
 */
fun com.calvelio.oneclick.document.model.Document.map(): Document {
    return Document(
        id,
        name,
        workflowStepId,
        label,
        DocumentType.fromInt(type.value),
        description,
        folderId,
        applicationId,
        fileName,
        fileSize,
        blobId,
        periodFrom,
        periodTo,
        created,
        updated,
        createdByMemberId,
        updatedByMemberId,
        createdByOrganizationId,
        createdByMemberName,
        createdByOrganizationName,
        circleIds.toMutableList(),
        isHasBeenRead,
        isHasBeenDeleted
    )
}

/**
 * Builds an API document by copying fields one by one, converting type to its integer value.
 */
fun com.calvelio.oneclick.document.model.Document.mapApi(): com.calvelio.oneclick.model.document.Document {
    return com.calvelio.oneclick.model.document.Document().apply {
        id = this@mapApi.id
        name = this@mapApi.name
        workflowStepId = this@mapApi.workflowStepId
        label = this@mapApi.label
        description = this@mapApi.description
        folderId = this@mapApi.folderId
        applicationId = this@mapApi.applicationId
        blobId = this@mapApi.blobId
        fileName = this@mapApi.fileName
        fileSize = this@mapApi.fileSize
        entryType = this@mapApi.type.value
        created = this@mapApi.created
        updated = this@mapApi.updated
        createdByMemberId = this@mapApi.createdByMemberId
        updatedByMemberId = this@mapApi.updatedByMemberId
        createdByOrganizationId = this@mapApi.createdByOrganizationId
        createdByMemberName = this@mapApi.createdByMemberName
        createdByOrganizationName = this@mapApi.createdByOrganizationName

        // Circles are assigned only when there are ids, so an empty set leaves the API object's
        // own default in place.
        if (this@mapApi.circleIds.isNotEmpty()) {
            circles = this@mapApi.circleIds.toList()
        }

        periodFrom = this@mapApi.periodFrom
        periodTo = this@mapApi.periodTo
        hasBeenRead = this@mapApi.isHasBeenRead
        hasBeenDeleted = this@mapApi.isHasBeenDeleted
    }
}

/**
 * Reports read-only when none of the document's circle ids is among the visible circles. For
 * example, ids {a,b} with visible {b} keeps {b} and returns false. The same ids with no visible
 * circles return true. It also returns false when circles is null or the document has no circle
 * ids.
 */
fun com.calvelio.oneclick.document.model.Document.isReadOnly(circles: Circles?): Boolean {
	if (circles == null || circleIds.isEmpty()) {
		return false
	}

    val visibleCircleIds = circles.visibleItems()
    val allowedCircleIds = mutableSetOf<String>()
    circleIds.mapNotNullTo(allowedCircleIds) {
        if (visibleCircleIds.containsId(it)) {
            it
        } else {
            null
        }
    }
    return allowedCircleIds.isEmpty()
}

/**
 * Returns true when the names differ, using case-insensitive comparison when ignoreCase is set.
 */
fun Document.nameChanged(other: Document, ignoreCase: Boolean): Boolean {
    return !name.equals(other.name, ignoreCase)
}

fun Document.descriptionChanged(other: Document, ignoreCase: Boolean): Boolean {
    return !description.equals(other.description, ignoreCase)
}

fun Document.labelChanged(other: Document, ignoreCase: Boolean): Boolean {
    return !label.equals(other.label, ignoreCase)
}

/**
 * Order and duplicates are ignored, so [a,a,b] against [b,a] counts as unchanged.
 */
fun Document.circlesChanged(other: Document): Boolean {
    // determine whether any element of the collection receives or loses membership
    return !this.circleIds.containsAll(other.circleIds) ||
            !other.circleIds.containsAll(this.circleIds)
}

/**
 * Compares only the read and deleted flags; other fields are ignored.
 */
fun Document.stateChanged(other: Document): Boolean {
    return this.hasBeenRead != other.hasBeenRead || this.hasBeenDeleted != other.hasBeenDeleted
}
