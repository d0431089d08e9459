/*
 * Fetches an item list from the portal API and exposes the result as LiveData of ApiResponse for
 * the repository.
 */
package com.calvelio.oneclick.item.kotlin.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.item.kotlin.db.model.ItemList
import com.calvelio.oneclick.item.kotlin.model.ItemListQuery
import com.calvelio.oneclick.item.kotlin.model.map
import com.calvelio.oneclick.item.kotlin.model.toRequest

class ItemStoreNetwork(private val api: PortalApi) {
    fun getItemList(query: ItemListQuery): LiveData<ApiResponse<ItemList?>?> {
        // The query builds the request. The response is then turned into a database row tagged
        // with the query's culture and type value, wrapped by ApiResponseTransformer, and bridged
        // from the Observable to LiveData.
        return LiveDataFactory.createFromObservable(api
                .getItemList(query.toRequest())
                .map { itemList -> itemList.map(query) }
                .compose(ApiResponseTransformer()))
    }

    companion object {
        private val TAG: String = ItemStoreNetwork::class.java.simpleName
    }
}
