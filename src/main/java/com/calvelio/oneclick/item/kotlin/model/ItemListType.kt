/*
 * Known item-list types, each carrying the string stored as listKey and sent in requests.
 */
package com.calvelio.oneclick.item.kotlin.model

enum class ItemListType(
        val value: String
) {

    DOCUMENT_AREAS("document_areas");

    companion object {

        /**
         * Reverse lookup from string value to constant, built once from all constants.
         */
        private val map = ItemListType.values().associateBy(ItemListType::value)

        fun fromString(type: String?): ItemListType? {
            // Returns null for null or unknown input. For example, "document_areas" gives
            // DOCUMENT_AREAS, while "other" gives null.
            return if (type != null && map.containsKey(type)) map[type] else null
        }

    }
}
