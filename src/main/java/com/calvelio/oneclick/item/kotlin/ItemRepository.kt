/*
 * Serves an item list for one culture and list type, taking it from the local database and calling
 * the portal API only when no stored copy exists. The four overrides give a NetworkBoundResource
 * its database source, its fetch rule, its network call and its save step. The network result is
 * already a database row keyed by the same query, so it can be inserted as is and then read back
 * through loadFromDb.
 */
package com.calvelio.oneclick.item.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.item.kotlin.datastore.ItemStoreDb
import com.calvelio.oneclick.item.kotlin.datastore.ItemStoreNetwork
import com.calvelio.oneclick.item.kotlin.model.ItemList
import com.calvelio.oneclick.item.kotlin.model.ItemListQuery
import com.calvelio.oneclick.item.kotlin.model.map

class ItemRepository(private val dataStoreDb: ItemStoreDb, private val dataStoreNetwork: ItemStoreNetwork, private val appExecutors: AppExecutors) {
    fun queryItemList(query: ItemListQuery): LiveData<Resource<ItemList?>?> {
        return object : NetworkBoundResource<ItemList?, com.calvelio.oneclick.item.kotlin.db.model.ItemList>(appExecutors) {
            override fun saveCallResult(item: com.calvelio.oneclick.item.kotlin.db.model.ItemList) {
                dataStoreDb.insertItemList(item)
            }

            /**
             * Only a missing row triggers a fetch, so under this rule a list that is already
             * stored is served without being refreshed.
             */
            override fun shouldFetch(data: ItemList?): Boolean {
                return data == null
            }

            override fun loadFromDb(): LiveData<ItemList?> {
                // Converts the Room row into the domain ItemList, dropping culture and listKey. A
                // missing row stays null, and that null is what makes shouldFetch true.
                return Transformations.map(dataStoreDb.getItemList(query), { if (it != null) it.map() else null })
            }

            override fun createCall(): LiveData<ApiResponse<com.calvelio.oneclick.item.kotlin.db.model.ItemList?>?> {
                return dataStoreNetwork.getItemList(query)
            }
        }.asLiveData()
    }

}
