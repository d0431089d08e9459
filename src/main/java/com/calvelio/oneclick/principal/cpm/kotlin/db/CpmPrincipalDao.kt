/*
 * Declares access to the principal table: a LiveData reader, a blocking reader that may return
 * null, insert, and delete-all.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.db

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal

abstract class CpmPrincipalDao {

    abstract fun loadPrincipal(): LiveData<CpmPrincipal>

    abstract fun insert(principal: CpmPrincipal)

    abstract fun deleteAll()

    abstract fun getPrincipal(): CpmPrincipal?
}
