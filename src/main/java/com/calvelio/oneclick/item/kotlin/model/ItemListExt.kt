/*
 * Mappers between the API item list, the Room row and the domain ItemList.
 */
package com.calvelio.oneclick.item.kotlin.model

fun com.calvelio.oneclick.model.item.ItemList.map(query: ItemListQuery): com.calvelio.oneclick.item.kotlin.db.model.ItemList {
    val map = LinkedHashMap<String, String>()
    // If the API sends null items, the result is a row with an empty map. A repeated key keeps its
    // last value.
    this.items?.forEach { item -> map[item.key] = item.value }
    return com.calvelio.oneclick.item.kotlin.db.model.ItemList(query.culture, query.type.value, map)
}

fun com.calvelio.oneclick.item.kotlin.db.model.ItemList.map() : ItemList {
    val map = LinkedHashMap<String, String>()
    // Copies the entries into a new LinkedHashMap, which keeps their order.
    this.items.forEach { item -> map[item.key] = item.value }
    return ItemList(map)
}
