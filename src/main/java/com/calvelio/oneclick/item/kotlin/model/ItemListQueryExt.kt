/*
 * Builds the API request from a query, passing the type as its string value.
 */
package com.calvelio.oneclick.item.kotlin.model

import com.calvelio.oneclick.model.item.ItemListRequest

fun ItemListQuery.toRequest() : ItemListRequest {
    return ItemListRequest(this.culture, this.type.value)
}
