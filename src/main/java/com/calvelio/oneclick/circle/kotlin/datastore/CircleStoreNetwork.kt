/*
 * Fetches an organization's circles from the portal API and turns each response item into a
 * database Circle entity. The result is wrapped as an ApiResponse and exposed as LiveData.
 */
package com.calvelio.oneclick.circle.kotlin.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.circle.kotlin.db.model.Circle
import com.calvelio.oneclick.circle.kotlin.model.map
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer

class CircleStoreNetwork(private val api: PortalApi) {

    fun getCircles(organizationId: String): LiveData<ApiResponse<List<Circle>>> {
        // The explicit type on map makes the stream carry List<Circle>. ApiResponseTransformer
        // then adapts that stream, and LiveDataFactory turns the resulting observable into
        // LiveData.
        return LiveDataFactory.createFromObservable(api.getCircles(organizationId)
                .map<List<Circle>> { circles -> circles.map() }
                .compose(ApiResponseTransformer<List<Circle>>())
        )
    }
}
