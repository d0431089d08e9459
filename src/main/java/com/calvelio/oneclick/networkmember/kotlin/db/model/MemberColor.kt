/*
 * Room entity holding one color number per member, keyed by memberId, so a REPLACE insert
 * overwrites it.
 */
package com.calvelio.oneclick.networkmember.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "members_color")
data class MemberColor(
    @PrimaryKey
    @ColumnInfo(name = "memberId")
    val memberId: String,
    @ColumnInfo(name = "randomColorNumber")
    val randomColorNumber: Double
)
