/*
 * Room entity for one task row, keyed by the string id that the DAO's ordered loads and state
 * updates match on; its Date column needs a registered type converter.
 */
package com.calvelio.oneclick.tasks.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class ActivityTask(
    @PrimaryKey val id: String,
    val taskId: Int,
    val processChainPosition: Int,
    val processOriginId: String,
    val taskState: Int,
    val dueDate: Date,
    val taskName: String,
    val processName: String,
    val responsible: String?,
    val firmIsResponsible: Boolean,
    val appLinkName: String?,
    val serviceAgreementId: String,
    val processInstanceName: String?,
)
