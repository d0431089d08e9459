/*
 * Keeps a member's push registration in a local store in step with the server. Both getOrCreate
 * methods reuse the stored registration only when its device id matches the request, and otherwise
 * register over the network and store the returned record. The first does this as an observable
 * network-bound resource, and the second reads and calls synchronously and returns a single
 * Resource. removePushRegistration sends a delete call whose save step clears the stored
 * registrations, and it reports the original request as its data in every state.
 */
package com.calvelio.oneclick.push.registration.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.map
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.push.registration.kotlin.datastore.PushRegistrationStoreDb
import com.calvelio.oneclick.push.registration.kotlin.datastore.PushRegistrationStoreNetwork
import com.calvelio.oneclick.push.registration.kotlin.model.DeletePushRegistrationRequest
import com.calvelio.oneclick.push.registration.kotlin.model.PushRegistrationRequest
import com.calvelio.oneclick.push.registration.kotlin.model.map
import com.calvelio.oneclick.push.registration.model.PushRegistration
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration as DbPushRegistration

/**
 * The repository keeps no state of its own; all data goes through the two supplied stores.
 */
class PushRegistrationRepository(private val dataStoreDb: PushRegistrationStoreDb, private val dataStoreNetwork: PushRegistrationStoreNetwork, private val appExecutors: AppExecutors) {

    fun getOrCreatePushRegistration(request: PushRegistrationRequest): LiveData<Resource<PushRegistration>> {
        // The overrides give NetworkBoundResource the database load, the fetch decision, the
        // network call and the save step, and the base class runs them on the supplied executors.
        return object : NetworkBoundResource<PushRegistration, DbPushRegistration>(appExecutors) {

            override fun createCall(): LiveData<ApiResponse<DbPushRegistration>> {
                val apiResponse = dataStoreNetwork.registerPushMessages(request)
                // The mapping only logs each response and passes it on unchanged, so logging
                // happens once per emitted response.
                return map(apiResponse) {
                    it.logEvent(TAG, "Push_Message_Registration")
                    it
                }
            }

            /**
             * Stores the database model exactly as the network returned it, before any conversion
             * to the domain model.
             */
            override fun saveCallResult(item: DbPushRegistration) = dataStoreDb.insertPushRegistration(item)

            /**
             * A missing row or a changed device forces re-registration: stored device "A" with
             * request device "B" fetches, while "A" with "A" keeps the stored data.
             */
            override fun shouldFetch(data: PushRegistration?): Boolean = data == null || data.deviceId != request.deviceId

            override fun loadFromDb(): LiveData<PushRegistration> {
                val databaseResponse = dataStoreDb.loadPushRegistration(request.memberId)
                // A null row stays null through the safe call, which shouldFetch treats as
                // missing.
                return map(databaseResponse) { it?.map() }
            }

        }.asLiveData()
    }

    /**
     * Same reuse rule as shouldFetch, but the database read and network call run on the calling
     * thread and the result is returned directly.
     */
    fun getOrCreatePushRegistrationImmediately(request: PushRegistrationRequest): Resource<PushRegistration> {
        val pushRegistration = dataStoreDb.getPushRegistration(request.memberId)
        if (pushRegistration != null && pushRegistration.deviceId == request.deviceId) {
            return Resource.success(pushRegistration.map())
        } else {
            val response = dataStoreNetwork.registerPushMessagesSynchronized(request)
            // Each of the three ApiResponse cases is handled: an empty body becomes an error with
            // the message "No data", and a failure carries its throwable.
            return when (response) {
                is ApiSuccessResponse -> {
                    // Saved first so that the next call with the same device id is served from the
                    // store.
                    dataStoreDb.insertPushRegistration(response.body)
                    Resource.success(response.body.map())
                }
                is ApiEmptyResponse -> {
                    Resource.error("No data", null)
                }
                is ApiErrorResponse -> {
                    Resource.error(response.throwable, null)
                }
            }
        }
    }

    fun removePushRegistration(request: DeletePushRegistrationRequest): LiveData<Resource<DeletePushRegistrationRequest>> {
        return object : NetworkBoundInsertUpdateDeleteResource<DeletePushRegistrationRequest, Unit>(appExecutors) {
            /**
             * The Unit result is ignored, and the delete takes no member id.
             */
            override fun saveCallResult(item: Unit?) = dataStoreDb.deletePushRegistrations()

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                // This local name shadows the function's request parameter from here on inside
                // createCall; the argument on this line is still the parameter.
                val request = dataStoreNetwork.deletePushMessageRegistration(request)
                return map(request) {
                    it.logEvent(TAG, "Push_Message_Registration_Delete")
                    it
                }
            }

            /**
             * All three result builders return the same request, so observers see it during
             * loading, on success and on error.
             */
            override fun createResultDataOnSucceed(item: Unit?): DeletePushRegistrationRequest = request

            override fun createResultDataOnLoading(): DeletePushRegistrationRequest = request

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>): DeletePushRegistrationRequest = request
        }.asLiveData()
    }

    companion object {
        /**
         * Tag passed to logEvent for both registration and delete calls.
         */
        private const val TAG = "PushRegistrationRepository"
    }
}
