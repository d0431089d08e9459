/*
 * Writes organization event summaries to the local database and reads them back as LiveData. Each
 * public replace method runs its delete and insert inside one db.runInTransaction block, and the
 * private insert helpers rely on being called from such a block. An organization summary is
 * written as its organization event row, plus its event summary rows only when that list is
 * present and non-empty. The read methods hand back the DAO's LiveData directly.
 */
package com.calvelio.oneclick.globalevent.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.globalevent.db.model.EventSummary
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary
import com.calvelio.oneclick.globalevent.model.EventSummariesQuery
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery

class GlobalEventStoreDb
constructor(private val db: OneClickDb)
{
    private val globalEventDao = db.globalEvent()

    fun replaceOrganizationSummary(organizationId: String, item: OrganizationSummary)
    {
        // Delete and insert share one transaction, so the old rows are only replaced together with
        // the new ones.
        db.runInTransaction{
            globalEventDao.deleteOrganizationEvent(organizationId)
            insertOrganizationSummaryWithoutTransaction(item)
        }
    }

    private fun insertOrganizationSummaryWithoutTransaction(item: OrganizationSummary)
    {
        globalEventDao.insertOrganizationEvent(item.organizationEvent)

        // A null or empty summary list writes no summary rows, leaving just the organization
        // event.
        item.eventSummaries?.let { events ->
            if(events.isNotEmpty())
            {
                globalEventDao.insertEventSummaries(events.toList())
            }
        }
    }

    // Inserts every organization event in one DAO call, then gathers the summaries of all items
    // into one list so the DAO is called at most once more.
    private fun insertOrganizationSummaryWithoutTransaction(item: List<OrganizationSummary>)
    {
        globalEventDao.insertOrganizationEvent(item.map { it.organizationEvent })

        val events = mutableListOf<EventSummary>()
        item.forEach{
            it.eventSummaries?.let { summaries ->
                if(summaries.isNotEmpty())
                {
                    events.addAll(summaries)
                }
            }
        }
        // With two items whose summary lists are null, events stays empty and no summary insert is
        // made.
        if(events.isNotEmpty())
        {
            globalEventDao.insertEventSummaries(events)
        }
    }

    fun replaceOrganizationSummaries(organizationIds: List<String>?, item: List<OrganizationSummary>)
    {
        db.runInTransaction {
            // Without ids every stored organization event is replaced
            if(!organizationIds.isNullOrEmpty())
            {
                // Only the listed organizations are cleared; stored rows for other ids are kept.
                globalEventDao.deleteOrganizationEvent(organizationIds)
            }
            else
            {
                globalEventDao.deleteOrganizationEvent()
            }

            insertOrganizationSummaryWithoutTransaction(item)
        }
    }

    // Returns the DAO's LiveData unchanged; its value can be null for the given child organization
    // id.
    fun getOrganizationSummary(query: EventSummaryQuery): LiveData<OrganizationSummary?> {
        return globalEventDao.loadOrganizationSummary(query.childOrganizationId)
    }

    fun getOrganizationSummaries(query: EventSummariesQuery): LiveData<List<OrganizationSummary>> {
        val organizationIds = query.childOrganizationIds
        // Null or empty ids load every stored summary rather than none, matching the delete-all
        // case in replaceOrganizationSummaries.
        return if (organizationIds.isNullOrEmpty()) {
            globalEventDao.loadOrganizationSummaries()
        } else {
            // toList turns whatever collection the query holds into the List the DAO takes.
            globalEventDao.loadOrganizationSummaries(organizationIds.toList())
        }
    }
}
