/*
 * Maps the numeric type code to FOLDER or DOCUMENT.
 */
package com.calvelio.oneclick.document.kotlin.db.model

enum class DocumentType(val value: Int) {
    FOLDER(1),
    DOCUMENT(2);

    companion object {
        private val map = values().associateBy(DocumentType::value)
        /**
         * Null or an unknown code, such as 3, gives null.
         */
        fun fromInt(type: Int?) = type?.takeIf { map.containsKey(it) }?.let {
            map[it]
        }
    }
}
