/*
 * Stores organizations in Room together with their display colors and reads them back joined.
 * insertOrganization writes the organization row first. When randomColorNumber is set, it then
 * writes a separate color row keyed by the organization id, because that field is not a column of
 * the organizations table. findByIdWithColor does the reverse: it observes the organization row
 * and, for each non-null emission, observes the color row and copies its number onto the
 * organization. Query-result rows link a query id to organization ids with a position.
 */
package com.calvelio.oneclick.organization.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.organization.db.model.Organization
import com.calvelio.oneclick.organization.db.model.OrganizationColor
import com.calvelio.oneclick.organization.db.model.OrganizationsQueryResult

@Dao
abstract class OrganizationDao {

    /**
     * Both writes replace existing rows, and a null randomColorNumber leaves any earlier color row
     * for that id as it was.
     */
    fun insertOrganization(organization: Organization) {
        insert(organization)
        organization.randomColorNumber?.let {
            insertColor(
                OrganizationColor(
                    organization.id,
                    it
                )
            )
        }
    }

    /**
     * Goes through insertOrganization for each item, unlike insert(List), so that colors are
     * stored too.
     */
    fun insertOrganization(organization: List<Organization>) {
        organization.forEach { insertOrganization(it) }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(organization: Organization)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(organizations: List<Organization>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColor(organizationColor: OrganizationColor)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertColors(organizationColors: List<OrganizationColor>)

    /**
     * IGNORE keeps an existing row for the same queryId and organizationId pair, so that pair's
     * first indexInResponse is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertQueryResult(organizationsQueryResult: List<OrganizationsQueryResult>)

    /**
     * Protected, so callers outside the DAO's subclasses get organizations through
     * findByIdWithColor, with the color filled in.
     */
    @Query("SELECT * FROM organizations o WHERE o.id IS :organizationId")
    protected abstract fun findById(organizationId: String): LiveData<Organization?>

    @Query("DELETE FROM organizationsqueryresult WHERE :queryId = queryId")
    abstract fun deleteQueryResult(queryId: String)

    @Query("DELETE FROM organizations WHERE id = :organizationId")
    abstract fun deleteOrganizationById(organizationId: String)

    /**
     * Returns the highest stored position for the query rather than the next one; for example,
     * rows at 0, 1 and 2 give 2.
     */
    @Query("select indexInResponse from organizationsqueryresult where queryId = :queryId order by indexInResponse desc limit 1")
    abstract fun getNextIndexInQueryResult(queryId: String): Int

    @Query("SELECT * FROM organization_colors oc WHERE oc.organizationId IS :organizationId")
    protected abstract fun loadColor(organizationId: String): LiveData<OrganizationColor?>

    /**
     * Blocking counterpart of loadColor, returning null when the organization has no color row.
     */
    @Query("SELECT * FROM organization_colors oc WHERE oc.organizationId IS :organizationId")
    protected abstract fun getColor(organizationId: String): OrganizationColor?

    fun findByIdWithColor(organizationId: String): LiveData<Organization?> {
        // switchMap drops the previous color source each time the organization row emits again, so
        // only one color query stays active.
        return Transformations.switchMap(findById(organizationId)) { organization ->
            if (organization == null) {
                // With no organization row, no color query is made.
                AbsentLiveData.create()
            } else {
                Transformations.map(loadColor(organizationId)) { color ->
                    organization.randomColorNumber = color?.randomColorNumber
                    return@map organization
                }
            }
        }
    }
}
