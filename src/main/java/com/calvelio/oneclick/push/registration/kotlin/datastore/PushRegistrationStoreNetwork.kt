/*
 * Sends push registration and deregistration calls to the portal API and wraps each outcome in an
 * ApiResponse. A request is converted with toRequest, and the reply is mapped back to the Room
 * PushRegistration model. The asynchronous paths turn the API's observable into LiveData through
 * ApiResponseTransformer. The synchronous path blocks the caller and catches errors itself.
 */
package com.calvelio.oneclick.push.registration.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration
import com.calvelio.oneclick.push.registration.kotlin.model.DeletePushRegistrationRequest
import com.calvelio.oneclick.push.registration.kotlin.model.PushRegistrationRequest
import com.calvelio.oneclick.push.registration.kotlin.model.map
import com.calvelio.oneclick.push.registration.kotlin.model.toRequest

class PushRegistrationStoreNetwork(private val api: PortalApi) {

    fun registerPushMessages(request: PushRegistrationRequest): LiveData<ApiResponse<PushRegistration>> {
        val data = LiveDataFactory.createFromObservable<ApiResponse<PushRegistration>>(
            api.registerPushMessages(request.toRequest())
                .map { registration -> registration.map() }
                .compose(ApiResponseTransformer<PushRegistration>())
        )
        return data
    }

    /**
     * Runs on the calling thread. Any exception from the call or from the mapping becomes an error
     * ApiResponse instead of propagating, so callers check the response rather than catching.
     */
    fun registerPushMessagesSynchronized(request: PushRegistrationRequest): ApiResponse<PushRegistration> {
        return try {
            ApiResponse.create(
                api.registerPushMessagesSynchronized(request.toRequest())
                    .map()
            )
        } catch (e: Exception) {
            ApiResponse.create(e)
        }
    }

    /**
     * Deletes the push message registration of the request's device.
     *
     * @param request
     * @return live data with the response
     */
    fun deletePushMessageRegistration(request: DeletePushRegistrationRequest): LiveData<ApiResponse<Unit>> {
        // Only the device id is sent. The reply body is dropped by mapping it to Unit, so
        // observers learn only success or failure.
        return LiveDataFactory.createFromObservable<ApiResponse<Unit>>(
            api.deletePushRegistration(request.deviceId)
                .map { }
                .compose(ApiResponseTransformer<Unit>())
        )
    }

    companion object {
        private val TAG: String = PushRegistrationStoreNetwork::class.java.simpleName
    }
}
