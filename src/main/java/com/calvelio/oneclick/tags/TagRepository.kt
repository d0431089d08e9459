/*
 * Serves tag lists for a TagsQuery by combining the local tag store and the network tag store
 * through NetworkBoundResource, with cached results keyed by query.id. Cached database rows are
 * mapped to domain Tag objects. The network is asked only when no cached result exists, and a
 * fetched list is saved under query.id so the database LiveData then emits it.
 */
package com.calvelio.oneclick.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.tags.datastore.TagStoreDb
import com.calvelio.oneclick.tags.datastore.TagStoreNetwork
import com.calvelio.oneclick.tags.model.Tag
import com.calvelio.oneclick.tags.model.TagsQuery
import com.calvelio.oneclick.tags.model.map

class TagRepository(private val dataStoreDb: TagStoreDb, private val dataStoreNetwork: TagStoreNetwork, private val appExecutors: AppExecutors) {

    fun queryTags(query:TagsQuery): LiveData<Resource<List<Tag>>>{
        // The first type argument is the domain list returned to callers, and the second is the
        // database-model list that the network call returns and that gets saved.
        return object : NetworkBoundResource<List<Tag>,List<com.calvelio.oneclick.tags.db.model.Tag>>(appExecutors){
            override fun saveCallResult(item: List<com.calvelio.oneclick.tags.db.model.Tag>) {
                // Writes the tags and the query's ordered id list in one transaction.
                dataStoreDb.insertTags(query.id, item)
            }

            override fun shouldFetch(data: List<Tag>?): Boolean {
                // Only a missing result triggers a fetch, so a cached empty list counts as present
                // and is not refreshed.
                return data == null
            }

            override fun loadFromDb(): LiveData<List<Tag>> {
                // A null list stays null, and each element is converted with the map extension.
                return Transformations.map(dataStoreDb.getTags(query.id)) { it -> it?.map { it.map() } }
            }

            override fun createCall(): LiveData<ApiResponse<List<com.calvelio.oneclick.tags.db.model.Tag>>> {
                return dataStoreNetwork.getTags(query)
            }

            override fun onFetchFailed() {
            }
        }.asLiveData()
    }
}
