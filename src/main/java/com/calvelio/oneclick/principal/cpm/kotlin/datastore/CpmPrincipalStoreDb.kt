/*
 * Wraps the principal DAO so that writes run inside database transactions and reads pass straight
 * through.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.principal.cpm.kotlin.db.CpmPrincipalDao
import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal

/**
 * DB data storage interface for CPM Credentials
 */
class CpmPrincipalStoreDb constructor(private val db: OneClickDb) {

    private val cpmPrincipalDao: CpmPrincipalDao = db.cpmPrincipal()

    fun replacePrincipal(item: CpmPrincipal) {
        // Deleting and inserting in one transaction leaves only the new item behind and commits
        // both steps together, so a partial state is never written.
        db.runInTransaction {
            cpmPrincipalDao.deleteAll()
            cpmPrincipalDao.insert(item)
        }
    }

    fun removePrincipal() {
        db.runInTransaction {
            cpmPrincipalDao.deleteAll()
        }
    }

    fun loadPrincipal(): LiveData<CpmPrincipal> = cpmPrincipalDao.loadPrincipal()

    fun getPrincipal(): CpmPrincipal? = cpmPrincipalDao.getPrincipal()

}
