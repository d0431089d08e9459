/*
 * Converts between the topic editor model and its stored form, which is an editor topic plus an
 * optional draft message. A null input gives null in either direction, and the message goes
 * through its own converter.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.EditorMessageAndAttachments
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopic
import com.calvelio.oneclick.conversation.kotlin.db.model.EditorTopicAndMessageWithAttachment

/**
 * Circle ids pass through toSet, so duplicate ids are dropped, and mapping back may give a shorter
 * list.
 */
fun EditorTopicAndMessageWithAttachment?.map(): TopicEditorData? = this?.let {
    TopicEditorData(
        organizationId = topic.initiatorOrganizationId,
        receiverOrganizationId = topic.receiverOrganizationId,
        objectRelationId = topic.relatedObjectId,
        title = topic.title,
        topicId = topic.topicId,
        circleIds = topic.circleIds.toSet(),
        messageEditorData = message.map()
    )
}

fun TopicEditorData?.map(): EditorTopicAndMessageWithAttachment? = this?.let {
    // Called on a nullable value, so the message converter must accept a missing draft.
    val message: EditorMessageAndAttachments? = messageEditorData.map()
    EditorTopicAndMessageWithAttachment(
        topic = EditorTopic(
            topicId = topicId,
            circleIds = circleIds.toList(),
            title = title,
            initiatorOrganizationId = organizationId,
            receiverOrganizationId = receiverOrganizationId,
            relatedObjectId = objectRelationId
        ),
        message = message
    )
}
