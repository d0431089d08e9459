/*
 * Stores organizations in the local database and records each query's results as rows that link a
 * query id, an organization id and an index. Replacing clears a query's rows and then inserts;
 * inserting appends after the stored indexes. Each write runs in one transaction.
 */
package com.calvelio.oneclick.organization.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.organization.db.model.Organization
import com.calvelio.oneclick.organization.db.model.OrganizationsQueryResult

class OrganizationStoreDb(
    private val db: OneClickDb
) {
    private val organizationDao = db.organizations()

    fun insertOrganization(organization: Organization) {
        db.runInTransaction {
            organizationDao.insertOrganization(organization)
        }
    }

    fun getOrganization(organizationId: String): LiveData<Organization?> {
        return organizationDao.findByIdWithColor(organizationId)
    }

    fun replaceResults(
        queryId: String,
        organizations: List<Organization>
    ) {
        db.runInTransaction {
            organizationDao.deleteQueryResult(queryId)
            insertOrganizationsWithoutTransaction(queryId, organizations)
        }
    }

    /**
     * Callers must already hold a transaction, so that the index read and both inserts stay
     * consistent.
     */
    private fun insertOrganizationsWithoutTransaction(
        queryId: String,
        organizations: List<Organization>
    ) {
        // New rows continue from the stored index: if getNextIndexInQueryResult returns 4, three
        // organizations get the indexes 5, 6 and 7.
        val start = organizationDao.getNextIndexInQueryResult(queryId) + 1
        val result = organizations.mapIndexed { index, post ->
            OrganizationsQueryResult(
                queryId = queryId,
                organizationId = post.id,
                indexInResponse = index + start
            )
        }
        // Organizations are written before the result rows that refer to them.
        organizationDao.insertOrganization(organizations)
        organizationDao.insertQueryResult(result)
    }


    fun insertResults(
        queryId: String,
        organizations: List<Organization>
    ) {
        db.runInTransaction {
            insertOrganizationsWithoutTransaction(queryId, organizations)
        }
    }

}
