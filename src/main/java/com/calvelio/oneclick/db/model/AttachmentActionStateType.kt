/*
 * Attachment action kinds with stable numeric codes for storage; fromInt returns null for unknown
 * or null codes.
 */
package com.calvelio.oneclick.db.model

enum class AttachmentActionStateType(val value: Int) {
    DELETE(1),
    UPLOAD_TO_DOCUMENT(2);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromInt(type: Int?): AttachmentActionStateType? = map[type]
    }
}
