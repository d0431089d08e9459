/*
 * Room entity for an editor topic, keyed by topicId, which EditorMessageAttachment rows reference.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(
    tableName = "editor_topic"
)
/**
 * Room cannot store List<String> directly, so EditorTopicConverters must map circleIds to a column
 * type.
 */
@TypeConverters(EditorTopicConverters::class)
data class EditorTopic(
    @PrimaryKey val topicId: String,
    var circleIds: List<String>,
    val title: String?,
    var initiatorOrganizationId: String,
    var receiverOrganizationId: String,
    var relatedObjectId: String?
)
