/*
 * Supplies the signed-in CPM principal, preferring the local database and going to the network
 * only when no row is stored. loadPrincipal returns observable LiveData built from
 * NetworkBoundResource callbacks that read, fetch and persist through the two data stores.
 * getPrincipal runs the same steps synchronously on the calling thread and returns a single
 * Resource. Both paths convert the stored CpmPrincipal into CpmPrincipalData with map before
 * handing it out.
 */
package com.calvelio.oneclick.principal.cpm.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.principal.cpm.kotlin.datastore.CpmPrincipalStoreDb
import com.calvelio.oneclick.principal.cpm.kotlin.datastore.CpmPrincipalStoreNetwork
import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal
import com.calvelio.oneclick.principal.cpm.kotlin.model.map
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData

class CpmPrincipalRepository
constructor(private val dataStoreDb: CpmPrincipalStoreDb, private val dataStoreNetwork: CpmPrincipalStoreNetwork, private val appExecutors: AppExecutors) {

    fun loadPrincipal(): LiveData<Resource<CpmPrincipalData>> {
        return object : NetworkBoundResource<CpmPrincipalData, CpmPrincipal>(appExecutors) {
            override fun saveCallResult(item: CpmPrincipal) {
                dataStoreDb.replacePrincipal(item)
            }

            /**
             * A fetch happens only when the database yields no principal, so a row that is already
             * stored is not refreshed by this resource.
             */
            override fun shouldFetch(data: CpmPrincipalData?): Boolean {
                return data == null
            }

            override fun loadFromDb(): LiveData<CpmPrincipalData> {
                // A null row maps to null, and that null is what makes shouldFetch start a network
                // call.
                return Transformations.map(dataStoreDb.loadPrincipal()) { it?.map() }
            }

            override fun createCall(): LiveData<ApiResponse<CpmPrincipal>> {
                return dataStoreNetwork.loadPrincipal()
            }
        }.asLiveData()
    }

    // Locking on the repository stops two callers from both finding an empty table, both calling
    // the network and both rewriting the row.
    fun getPrincipal(): Resource<CpmPrincipalData> = synchronized(this) {
        var principal: CpmPrincipalData? = dataStoreDb.getPrincipal()?.map()

        if (principal == null) {
            when (val networkResponse = dataStoreNetwork.getPrincipal()) {
                is ApiSuccessResponse -> {
                    dataStoreDb.replacePrincipal(networkResponse.body)
                    principal = networkResponse.body.map()
                }

                is ApiEmptyResponse -> {
                    // An empty response clears any stored row before the error is reported, while
                    // an error response leaves the table as it is.
                    dataStoreDb.removePrincipal()
                    return Resource.error("No principal data.", null)
                }

                is ApiErrorResponse -> {
                    return Resource.error(networkResponse.throwable, null)
                }
            }
        }

        return Resource.success(principal)
    }

}
