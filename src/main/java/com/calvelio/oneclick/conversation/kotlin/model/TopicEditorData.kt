package com.calvelio.oneclick.conversation.kotlin.model

/**
 * Data of topic that is being edited
 */
data class TopicEditorData(
    val organizationId: String,
    val receiverOrganizationId: String,
    val objectRelationId: String?,
    val title: String?,
    val topicId: String,
    val circleIds: Set<String>,
    val messageEditorData: MessageEditorData?
)
