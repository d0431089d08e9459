/*
 * Room data access for the circle table. It inserts one or many circles with replace-on-conflict,
 * deletes rows by organization, and observes an organization's circles.
 */
package com.calvelio.oneclick.circle.kotlin.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.circle.kotlin.db.model.Circle

@Dao
abstract class CircleDao {

    @Transaction
    @Query("DELETE FROM circle WHERE organization_id = :organizationId")
    abstract fun deleteByOrganizationId(organizationId: String)

    /**
     * With REPLACE, a circle whose id already exists overwrites the stored row instead of making
     * the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(circles: List<Circle>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(circle: Circle)

    /**
     * Room re-emits this LiveData whenever the circle table changes.
     */
    @Transaction
    @Query("SELECT * FROM circle WHERE organization_id = :organizationId")
    abstract fun loadCircles(organizationId: String): LiveData<List<Circle>>
}
