/*
 * Pairs one message with its attachment set and gives value equality over both, so instances
 * behave correctly inside the hash sets held by the other wrapper classes.
 */
package com.calvelio.oneclick.conversation.kotlin.db.model

class MessageAndAttachments(
    val message: Message
) {
    /**
     * Null and empty are distinct here: equals treats null as equal only to null.
     */
    var attachments: Set<MessageAttachment>? = null

    override fun equals(other: Any?): Boolean {
        if (null != other && other is MessageAndAttachments) {
            return if (other.message != message) {
                false
            } else if (other.attachments == null && attachments == null) {
                true
            } else if (other.attachments != null && attachments == null) {
                false
            } else if (other.attachments == null && attachments != null) {
                false
            } else {
                // Mutual containment ignores order, so attachments {a, b} equal {b, a}.
                attachments!!.containsAll(other.attachments!!) && other.attachments!!.containsAll(attachments!!)
            }
        }

        return false
    }

    override fun hashCode(): Int {
        return message.hashCode() * 31 + (attachments?.hashCode() ?: 0)
    }
}
