/*
 * Row of the apps table, keyed by id and tied to a principal through memberId.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db.model

import androidx.room.Entity

@Entity(tableName ="apps",
        primaryKeys = ["id"]
)

data class AppInfo(
        val id : String,
        val appKey : String,
        val memberId : String,
        val name : String?
)
