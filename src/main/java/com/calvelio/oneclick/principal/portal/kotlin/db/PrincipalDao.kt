/*
 * Room access to the stored principal and its claim and app rows: REPLACE inserts, a snapshot
 * read, LiveData reads, deletes, and suspend twins for coroutine callers.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims

@Dao
abstract class PrincipalDao {
    /**
     * REPLACE deletes any row with the same id first, so saving the principal again overwrites it
     * instead of failing.
     */
    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract fun insert(principal: Principal)

    @Update
    abstract fun update(principal: Principal)

    /**
     * With no WHERE clause, the single-object return holds one row of the principal table, with
     * its claims and apps loaded through the relations.
     */
    @Query("Select * from principal")
    abstract fun getPrincipal(): PrincipalWithClaims

    @Query("Select * from principal")
    abstract fun loadPrincipal(): LiveData<Principal>

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract fun insertClaims(claims: Set<Claim>)

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract fun insertAppInfos(appInfos: Set<AppInfo>)

    /**
     * Room observes the principal, claims and apps tables here, so a change to any of them
     * re-emits.
     */
    @Query("Select * from principal")
    abstract fun loadPrincipalWithClaims(): LiveData<PrincipalWithClaims>

    /**
     * Only principal rows are removed; claims and apps rows stay in their own tables.
     */
    @Query("delete from principal")
    abstract fun deleteAll()

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract suspend fun insertAwait(principal: Principal)

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract suspend fun insertClaimsAwait(claims: Set<Claim>)

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    abstract suspend fun insertAppInfosAwait(appInfos: Set<AppInfo>)

    @Query("delete from principal")
    abstract suspend fun deleteAllAwait()

}
