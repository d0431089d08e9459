/*
 * Fetches tags for a TagsQuery from PortalApi and exposes them as LiveData of ApiResponse. The
 * query is converted with toRequest, and each response is mapped to a list of database-model Tags.
 * The result then passes through ApiResponseTransformer, and LiveDataFactory turns the resulting
 * observable into LiveData.
 */
package com.calvelio.oneclick.tags.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.tags.db.model.Tag
import com.calvelio.oneclick.tags.model.TagsQuery
import com.calvelio.oneclick.tags.model.map
import com.calvelio.oneclick.tags.model.toRequest

class TagStoreNetwork (private val api: PortalApi){

    companion object{
        private val TAG = TagStoreNetwork::class.java.simpleName
    }

    /**
     * Returns database-model Tags, so TagRepository can save a fetched list directly without
     * another mapping.
     */
    fun getTags(query:TagsQuery): LiveData<ApiResponse<List<Tag>>> {
        return LiveDataFactory.createFromObservable<ApiResponse<List<Tag>>>(
            api.getTags(query.toRequest())
                .map { it -> it.map() }
                .compose(ApiResponseTransformer<List<Tag>>())
        )
    }
}
