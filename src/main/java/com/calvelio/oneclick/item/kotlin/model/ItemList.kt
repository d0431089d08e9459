/*
 * Domain form of an item list: only the ordered key-to-value entries, without culture or type.
 */
package com.calvelio.oneclick.item.kotlin.model

data class ItemList(
        val items: LinkedHashMap<String, String>
)
