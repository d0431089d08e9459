/*
 * Room entity for a client row that embeds all Organization columns and references the
 * organization table through organizationId, and serves as a paging list item by delegating its id
 * to the organization.
 */
package com.calvelio.oneclick.client.kotlin.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import com.calvelio.oneclick.globalevent.db.model.EventSummary
import com.calvelio.oneclick.globalevent.db.model.OrganizationEvent
import com.calvelio.oneclick.organization.db.model.Organization

/**
 * deferred = true checks the foreign key only at commit, so within one transaction a client may be
 * inserted before its organization row.
 */
@Entity(
    tableName = "client",
    primaryKeys = ["organizationId"],
    foreignKeys = [
        ForeignKey(
            entity = Organization::class,
            parentColumns = ["organizationId"],
            childColumns = ["organizationId"],
            onUpdate = ForeignKey.CASCADE,
            deferred = true
        )
    ],
    indices = [
        Index("organizationId")
    ]
)
class Client internal constructor (
    @Embedded
    val organization: Organization
) : PagingListItem {
    override val itemId: String get() = organization.itemId
    /**
     * Not stored in the table and stays null until set outside Room.
     */
    @Ignore
    var organizationEvent : Set<OrganizationEvent>? = null
    @Ignore
    var eventSummaries: Set<EventSummary>? = null
    val organizationId get() = organization.id
}
