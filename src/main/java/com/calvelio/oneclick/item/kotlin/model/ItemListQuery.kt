/*
 * Identifies one item list by culture and list type. It is used as the database key and to build
 * the API request.
 */
package com.calvelio.oneclick.item.kotlin.model

data class ItemListQuery(
    val culture: String,
    val type: ItemListType
) {

    companion object {
        @JvmStatic
        fun createDocumentAreas(culture: String): ItemListQuery {
            return ItemListQuery(culture, ItemListType.DOCUMENT_AREAS)
        }
    }
}
