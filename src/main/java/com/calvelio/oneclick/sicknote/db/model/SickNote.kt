/*
 * Room entity for the SICKNOTE table, one row per sick note keyed by id, with an index on
 * employeeId for lookups by employee. As a PagingListItem it exposes its id as itemId.
 */
package com.calvelio.oneclick.sicknote.db.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import java.util.Date

@Entity(tableName = "SICKNOTE", indices = [Index(value = ["employeeId"])])
data class SickNote(
    @PrimaryKey val id : String,
    var periodFrom: Date,
    var periodTo: Date,
    var employeeId: String?,
    var consultationOn: Date?,
    var certificateOfIncapacityForWorkAvailable: Boolean,
    var excludeFromClearingProcedure: Boolean,
    var infoText: String?,
    var infoTextEmployer: String?,
    var status: String,
    var unread: Boolean,
    var version: Int,
    var deletedOnByMe: Date?
) : PagingListItem {
    /**
     * Returns the primary key, so loadOrdered's position map, keyed by the requested ids, matches
     * these rows.
     */
    override val itemId: String
        get() = id
}
