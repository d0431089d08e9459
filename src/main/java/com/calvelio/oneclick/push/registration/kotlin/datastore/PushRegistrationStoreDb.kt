/*
 * Keeps the locally stored push registration in the Room database through the DAO. Writes here
 * replace every stored row, so this class leaves at most one registration. Reads by member id come
 * back as observable LiveData or as a direct value for background callers.
 */
package com.calvelio.oneclick.push.registration.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.push.registration.kotlin.db.PushRegistrationDao
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration

class PushRegistrationStoreDb(private val db: OneClickDb) {
    private val pushRegistrationDao: PushRegistrationDao = db.pushRegistration()


    fun insertPushRegistration(item: PushRegistration?) {
        // Deleting and inserting in one transaction means observers never see an empty table
        // between the two steps. A null item only clears the table.
        db.runInTransaction {
            pushRegistrationDao.deleteAll()
            item?.let { pushRegistrationDao.insert(item) }
        }
    }

    fun loadPushRegistration(memberId: String): LiveData<PushRegistration?> {
        return pushRegistrationDao.loadPushRegistrationByMemberId(memberId)
    }

    fun getPushRegistration(memberId: String): PushRegistration? {
        return pushRegistrationDao.getPushRegistrationByMemberId(memberId)
    }

    fun deletePushRegistrations() {
        pushRegistrationDao.deleteAll()
    }
}
