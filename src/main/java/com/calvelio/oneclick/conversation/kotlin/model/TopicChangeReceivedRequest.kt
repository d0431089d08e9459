/*
 * Describes a received change to one topic, where ChangeType maps incoming string values to known
 * kinds of change.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicChangeReceivedRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val changeType: ChangeType?
) {

    enum class ChangeType(val value: String) {
        IS_ARCHIVED("IsArchived"),
        IS_READ("IsRead"),
        ATTACHMENTS("Attachments"),
        TITLE("Title");

        companion object {
            private val map = values().associateBy(ChangeType::value)
            /**
             * Lookup is exact and case-sensitive, and null or unknown strings return null.
             */
            fun fromString(type: String?) = map[type]
        }
    }
}
