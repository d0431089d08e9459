/*
 * Room entity for one push registration row keyed by id. Only id, memberId and deviceId are
 * required, and memberId is the column the lookups filter on.
 */
package com.calvelio.oneclick.push.registration.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "push_registration_item")
data class PushRegistration (

    @PrimaryKey val id: String,
    val memberId: String,
    val deviceId: String,
    val deviceType: String?,
    val appId: String?,
    val fcmPackageName: String?,
    val createdOn: Date?,
    val changedOn: Date?,
    val readyForMessages: Boolean?,
    val counter: Int?
)
