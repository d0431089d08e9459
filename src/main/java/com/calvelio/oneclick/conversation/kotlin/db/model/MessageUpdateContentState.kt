package com.calvelio.oneclick.conversation.kotlin.db.model

import com.calvelio.oneclick.db.model.Progress

/**
 * Carries new content for one message in a topic, along with that update's progress.
 */
public data class MessageUpdateContentState(
    val messageId: String,
    val topicId: String,
    val content: String,
    val progress: Progress,
)
