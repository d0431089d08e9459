/*
 * Room entity for a conversation topic keyed by id, linking initiator and receiver organizations,
 * with optional related-object and archive fields.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

/**
 * circleIds is turned into a storable column value by Converters; archivedOn and archivedBy stay
 * null until a topic is archived.
 */
@Entity
data class Topic (

    @PrimaryKey
    val id: String,
    var title: String,
    var initiatorOrganizationId: String,
    var receiverOrganizationId: String,
    var isInitiator: Boolean,
    var relatedObjectId: String?,
    var relatedObjectType: String?,
    var archivedOn: Date?,
    var archivedBy: String?,
    @TypeConverters(Converters::class)
    var circleIds: List<String>,
    var shouldFetch: Boolean,
    var isTemp: Boolean
)
