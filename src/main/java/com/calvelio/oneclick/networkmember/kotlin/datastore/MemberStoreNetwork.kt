/*
 * Bridges the Rx member fetch to LiveData. getMembersObservable builds the combined member stream,
 * ApiResponseTransformer wraps it as an ApiResponse, and LiveDataFactory turns that into LiveData
 * for observers.
 */
package com.calvelio.oneclick.networkmember.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.model.MembersQuery

class MemberStoreNetwork(private val api: PortalApi) {

    companion object {
        private val TAG = MemberStoreNetwork::class.java.simpleName
    }

    fun getMembers(query: MembersQuery): LiveData<ApiResponse<List<Member>>> {
        // The transformer is applied before conversion, so observers receive ApiResponse wrappers
        // instead of raw lists or stream errors.
        return LiveDataFactory.createFromObservable(api.getMembersObservable(query).compose
            (ApiResponseTransformer<List<Member>>()))
    }
}
