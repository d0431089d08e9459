/*
 * Tag kinds, where fromString maps ids 1 to 4 to INBOX, SENT, DRAFTS and TRASH, and any other id,
 * including null, to CUSTOM.
 */
package com.calvelio.oneclick.tags.model

enum class TagType {
    INBOX,
    SENT,
    DRAFTS,
    TRASH,
    CUSTOM;

    companion object {
        fun fromString(type: String?): TagType =
            when(type) {
                "1" -> INBOX
                "2" -> SENT
                "3" -> DRAFTS
                "4" -> TRASH
                else -> CUSTOM
            }
    }
}
