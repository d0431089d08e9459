/*
 * Sealed request for saving a topic. Its factories build either a create request holding one topic
 * or an update request holding the old and new versions.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.model.Topic as OCTopic

sealed class TopicSaveRequest {

    companion object {
        @JvmStatic
        fun createForNew(organizationId: String, memberId: String, topic: OCTopic): TopicSaveRequest {
            return TopicCreateRequest(organizationId, memberId, topic)
        }

        @JvmStatic
        fun createForUpdate(organizationId: String, memberId: String, oldTopic: OCTopic, newTopic: OCTopic): TopicSaveRequest {
            return TopicUpdateRequest(organizationId, memberId, oldTopic, newTopic)
        }
    }
}
