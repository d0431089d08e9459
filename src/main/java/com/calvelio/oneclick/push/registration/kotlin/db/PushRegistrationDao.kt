/*
 * Room access to the push_registration_item table. It inserts with replace-on-conflict, looks rows
 * up by member id either blocking or as LiveData, and deletes every row.
 */
package com.calvelio.oneclick.push.registration.kotlin.db

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration

@Dao
abstract class PushRegistrationDao {
    /**
     * If a row with the same id already exists, it is overwritten instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(pushRegistration: PushRegistration)

    /**
     * Blocking lookup for worker threads. It returns null when no row matches.
     */
    @Query("SELECT * FROM push_registration_item WHERE memberId = :memberId")
    @WorkerThread
    abstract fun getPushRegistrationByMemberId(memberId: String): PushRegistration?

    @Query("SELECT * FROM push_registration_item WHERE memberId = :memberId")
    @MainThread
    abstract fun loadPushRegistrationByMemberId(memberId: String): LiveData<PushRegistration?>

    @Query("DELETE FROM push_registration_item")
    @WorkerThread
    abstract fun deleteAll()
}
