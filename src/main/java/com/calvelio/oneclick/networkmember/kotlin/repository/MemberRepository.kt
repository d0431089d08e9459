/*
 * Refreshes the members of a query's organizations by fetching them through the network store and
 * handing the fetched list to the database store's replaceMembers. The returned LiveData reports
 * only the state of that refresh, because its data type is Unit.
 */
package com.calvelio.oneclick.networkmember.kotlin.repository

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.networkmember.kotlin.datastore.MemberStoreDb
import com.calvelio.oneclick.networkmember.kotlin.datastore.MemberStoreNetwork
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.networkmember.kotlin.model.MembersQuery

class MemberRepository(
    private val dataStoreDb: MemberStoreDb,
    private val dataStoreNetwork: MemberStoreNetwork,
    private val appExecutors: AppExecutors
) {
    /**
     * Every call builds a new NetworkBoundRefreshResource that is bound to this query.
     */
    fun refreshMembers(query: MembersQuery): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, List<Member>>(appExecutors) {

            override fun saveCallResult(item: List<Member>) {
                // All the organization ids in the query are passed in one call together with the
                // whole fetched list, even if the list holds no member for some of those
                // organizations.
                dataStoreDb.replaceMembers(
                    query.organizationIds.toList(),
                    item
                )
            }

            override fun createCall(): LiveData<ApiResponse<List<Member>>> {
                return dataStoreNetwork.getMembers(query)
            }


        }.asLiveData()
    }


}
