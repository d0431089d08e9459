/*
 * Reads and writes organizations and their event summaries in Room. Rows in eventsummary hang off
 * rows in organizationevent by organizationId, and the load queries return each organization with
 * its summaries as LiveData. Insert an organization before its summaries, because the foreign key
 * expects the parent row to exist.
 */
package com.calvelio.oneclick.globalevent.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.globalevent.db.model.EventSummary
import com.calvelio.oneclick.globalevent.db.model.OrganizationEvent
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary

@Dao
abstract class GlobalEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEventSummaries(eventSummary: List<EventSummary>)

    /**
     * Clears only this organization's eventsummary rows, and its organizationevent row stays.
     */
    @Query("DELETE FROM eventsummary WHERE organizationId = :organizationId")
    abstract fun deleteOrganizationEvent(organizationId: String)

    @Query("DELETE FROM eventsummary WHERE organizationId IN (:organizationIds)")
    abstract fun deleteOrganizationEvent(organizationIds: List<String>)

    /**
     * Empties organizationevent, and the cascade on eventsummary then removes every summary row
     * too.
     */
    @Query("DELETE FROM organizationevent")
    abstract fun deleteOrganizationEvent()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrganizationEvent(organizationEvent: List<OrganizationEvent>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrganizationEvent(organizationEvent: OrganizationEvent)

    @Query("SELECT * FROM organizationevent")
    abstract fun loadOrganizationSummaries(): LiveData<List<OrganizationSummary>>

    /**
     * Ascending order puts rows with a null lastLoggedIn first, because SQLite sorts nulls lowest.
     */
    @Query("SELECT * FROM organizationevent WHERE organizationId IN (:organizationIds) ORDER BY lastLoggedIn")
    abstract fun loadOrganizationSummaries(organizationIds: List<String>): LiveData<List<OrganizationSummary>>

    @Query("SELECT * FROM organizationevent WHERE organizationId = :organizationId")
    abstract fun loadOrganizationSummary(organizationId: String): LiveData<OrganizationSummary?>


}
