/*
 * Room entity for a conversation message in the Message table, keyed by id and grouped by topicId,
 * with ContentConverters registered for its fields.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

/**
 * No foreign key links topicId here, so deleting a topic does not cascade to its messages;
 * deletion is recorded through deletedOn and deletedBy instead.
 */
@Entity(tableName = "Message")
@TypeConverters(ContentConverters::class)
data class Message constructor(
        @PrimaryKey val id: String,
        val topicId: String,
        var timestamp: Date?,
        var content: String?,
        var authorOrganizationId: String,
        var author: String?,
        var authorId: String,
        var deletedOn: Date?,
        var deletedBy: String?,
        var randomColorNumber: Double?,
        var shouldFetch: Boolean
) {

    /**
     * Room ignores this constructor and builds rows through the primary one; callers using it get
     * a null randomColorNumber and shouldFetch set to false.
     */
    @Ignore
    constructor(id: String,
                topicId: String,
                timestamp: Date?,
                content: String?,
                authorOrganizationId: String,
                author: String?,
                authorId: String,
                deletedOn: Date?,
                deletedBy: String?) : this(id, topicId, timestamp, content, authorOrganizationId, author, authorId, deletedOn, deletedBy, null, false)

}
