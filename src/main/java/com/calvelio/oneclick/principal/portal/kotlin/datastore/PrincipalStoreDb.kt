/*
 * Wraps the Room database's principal access, storing a principal together with its app infos and
 * claims as one unit. It keeps diagnostic user values in step with what is stored, setting them on
 * each replace and clearing them on removal. Blocking and suspending forms of the replace exist
 * side by side.
 */
package com.calvelio.oneclick.principal.portal.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.room.withTransaction

import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.diagnostics.UserPropertyValues
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.principal.portal.kotlin.db.PrincipalDao
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims

class PrincipalStoreDb(private val db: OneClickDb) {

    private val principalDao: PrincipalDao = db.principal()

    /**
     * Clearing and inserting run in one transaction, so readers never see an empty or half-written
     * principal; null apps or claims are skipped.
     */
    fun replacePrincipalWithClaims(item: PrincipalWithClaims) {
        db.runInTransaction {
            principalDao.deleteAll()
            principalDao.insert(item.principal)
            item.apps?.let(principalDao::insertAppInfos)
            item.claims?.let(principalDao::insertClaims)
        }
        // Sets diagnostic user values from the new principal only after the transaction has run.
        TimberUtil.setUserValues(
            UserPropertyValues(
                item.principal.member.organizationId,
                item.principal.member.id,
                item.principal.organizationName,
                item.principal.member.loginName
            )
        )
    }

    /**
     * Coroutine form of replacePrincipalWithClaims, using the suspending Dao calls inside
     * withTransaction.
     */
    suspend fun replacePrincipalWithClaimsAwait(item: PrincipalWithClaims) {
        db.withTransaction {
            principalDao.deleteAllAwait()
            principalDao.insertAwait(item.principal)
            item.apps?.let { principalDao.insertAppInfosAwait(it) }
            item.claims?.let { principalDao.insertClaimsAwait(it) }
        }
        TimberUtil.setUserValues(
            UserPropertyValues(
                item.principal.member.organizationId,
                item.principal.member.id,
                item.principal.organizationName,
                item.principal.member.loginName
            )
        )
    }

    fun updateAvatarUrl(avatarUrl: String?) {
        db.runInTransaction {
            // The read and the update share one transaction; when no principal is stored, nothing
            // changes.
            principalDao.getPrincipal()?.run {
                principal.member.avatarUrl = avatarUrl
                principalDao.update(principal)
            }
        }
    }

    fun removePrincipal() {
        // Clears diagnostic user values before deleting the rows.
        TimberUtil.setUserValues(null)
        db.runInTransaction { principalDao.deleteAll() }
    }

    fun loadPrincipalWithClaims(): LiveData<PrincipalWithClaims> =
        principalDao.loadPrincipalWithClaims()

    fun getPrincipal(): PrincipalWithClaims? =
        principalDao.getPrincipal()
}
