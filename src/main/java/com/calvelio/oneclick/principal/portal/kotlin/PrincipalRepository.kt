/*
 * Serves principal data and avatar changes by pairing a local database store with network calls.
 * Reads check the database first and call the network only when no principal is stored, writing
 * any fetched result back through PrincipalStoreDb. The LiveData methods run through resource
 * helpers on appExecutors, while the principal getter and uploadAvatar block the calling thread.
 * updateAvatarUrl and the principal getter share the repository's lock.
 */
package com.calvelio.oneclick.principal.portal.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.principal.portal.kotlin.datastore.PrincipalStoreDb
import com.calvelio.oneclick.principal.portal.kotlin.datastore.PrincipalStoreNetwork
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims
import com.calvelio.oneclick.principal.portal.kotlin.model.AvatarUploadRequest
import com.calvelio.oneclick.principal.portal.kotlin.model.map
import com.calvelio.oneclick.principal.portal.model.PrincipalData

class PrincipalRepository(
    private val dataStoreDb: PrincipalStoreDb,
    private val dataStoreNetwork: PrincipalStoreNetwork,
    private val appExecutors: AppExecutors
) {

    companion object {
        private val TAG = PrincipalRepository::class.java.simpleName
    }

    /**
     * Database first: the network call is made only when shouldFetch sees no stored principal, and
     * a fetched body replaces every stored principal row.
     */
    fun loadPrincipal() = object : NetworkBoundResource<PrincipalData, PrincipalWithClaims>(appExecutors) {
        override fun saveCallResult(item: PrincipalWithClaims) {
            dataStoreDb.replacePrincipalWithClaims(item)
        }

        override fun shouldFetch(data: PrincipalData?) =
            data == null

        // A missing row maps to null, and that null is what makes shouldFetch ask the network.
        override fun loadFromDb(): LiveData<PrincipalData> =
            Transformations.map(dataStoreDb.loadPrincipalWithClaims()) { it?.map() }

        override fun createCall(): LiveData<ApiResponse<PrincipalWithClaims>> =
            dataStoreNetwork.loadPrincipalWithClaims()
    }.asLiveData()

    /**
     * Holds the same instance lock as the principal getter, so an avatar write cannot interleave
     * with its fetch-and-store.
     */
    fun updateAvatarUrl(avatarUrl: String) = synchronized(this) {
        dataStoreDb.updateAvatarUrl(avatarUrl)
    }

    /**
     * Blocking call; an empty response counts as an error because there is no body to return.
     */
    fun uploadAvatar(request: AvatarUploadRequest) =
        when (val apiResult = dataStoreNetwork.uploadAvatar(request)) {
            is ApiSuccessResponse -> Resource.success(apiResult.body)
            is ApiEmptyResponse -> Resource.error("Invalid upload state.", null)
            is ApiErrorResponse -> Resource.error(apiResult.throwable, null)
        }

    suspend fun updatePrincipal(principal: PrincipalWithClaims) {
        dataStoreDb.replacePrincipalWithClaimsAwait(principal)
    }

    /**
     * Synchronous read that returns the stored principal, or fetches, stores and returns it; an
     * empty response also clears stored principal rows.
     */
    val principal: Resource<PrincipalData> get() = synchronized(this) {
        var dbResult = dataStoreDb.getPrincipal()?.map()

        if (dbResult == null) {
            when (val apiResult = dataStoreNetwork.getPrincipalWithClaims()) {
                is ApiSuccessResponse -> {
                    dataStoreDb.replacePrincipalWithClaims(apiResult.body)
                    // Maps the fetched body directly rather than re-reading the rows just written.
                    dbResult = apiResult.body.map()
                }
                is ApiEmptyResponse -> {
                    dataStoreDb.removePrincipal()
                    return Resource.error("No principal data.", null)
                }
                is ApiErrorResponse -> return Resource.error(apiResult.throwable, null)
            }
        }

        Resource.success(dbResult)
    }

    /**
     * On success the result is whatever string was passed to saveCallResult, held in avatarUrl
     * until createResultDataOnSucceed reads it.
     */
    fun deleteAvatar(memberId: String) = object : NetworkBoundInsertUpdateDeleteResource<String, String>(appExecutors) {

        private var avatarUrl: String? = null

        override fun saveCallResult(item: String?) {
            avatarUrl = item
        }

        override fun createCall(): LiveData<ApiResponse<String>> {
            return Transformations.map(dataStoreNetwork.deleteAvatar(memberId)) {
                // Logs every response, success or failure, under the Avatar_Delete event, then
                // passes it on unchanged.
                it.logEvent(TAG, "Avatar_Delete")
                it
            }
        }

        override fun createResultDataOnSucceed(item: String?) = avatarUrl
    }.asLiveData()
}
