/*
 * Row of the claims table, keyed by id and joined to a principal by memberId, with string
 * blacklists for read, delete, create and update.
 */
package com.calvelio.oneclick.principal.portal.kotlin.db.model

import androidx.room.Entity

@Entity(tableName ="claims",
        primaryKeys = ["id"]
)
data class Claim (
        val id : String,
        val memberId : String,
        val name: String,
        val blackListRead: List<String>,
        val blackListDelete: List<String>,
        val blackListCreate : List<String>,
        val blackListUpdate: List<String>
)
