/*
 * Builds a LiveData stream of one organization's circles by joining a local database store and a
 * network store through NetworkBoundResource. The database is read first and mapped into the
 * Circles model. If that yields null or no items, the network request runs, its response is
 * logged, and a fetched list is written back to the database.
 */
package com.calvelio.oneclick.circle.kotlin.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.circle.kotlin.datastore.CircleStoreDb
import com.calvelio.oneclick.circle.kotlin.datastore.CircleStoreNetwork
import com.calvelio.oneclick.circle.kotlin.db.model.Circle
import com.calvelio.oneclick.circle.kotlin.model.map
import com.calvelio.oneclick.circle.model.Circles
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent

/**
 * Circle Repository
 *
 */
class CircleRepository constructor(
        private val dataStoreDb: CircleStoreDb,
        private val dataStoreNetwork: CircleStoreNetwork,
        private val appExecutors: AppExecutors
) {

    /**
     * getCircles: Method to get circles information from specified organization. Loads the circles from the DB and requests them from the server when none are cached
     * @param organizationId
     * @return Resource<Circles>
     */
    fun getCircles(organizationId: String): LiveData<Resource<Circles>> {
        // The first type argument is the mapped Circles the caller observes; the second is the raw
        // Circle list that the network returns and the database stores.
        return object : NetworkBoundResource<Circles, List<Circle>>(appExecutors) {
            override fun saveCallResult(item: List<Circle>) {
                dataStoreDb.insertCircles(item)
            }

            override fun shouldFetch(data: Circles?): Boolean {
                // A null result or one with zero items counts as nothing cached; any non-empty
                // cached list skips the network request.
                return data == null || data.items.isEmpty()
            }

            override fun loadFromDb(): LiveData<Circles> {
                return Transformations.map(dataStoreDb.getCircles(organizationId)) {
                    // The ?. operator keeps a null database result null instead of mapping it.
                    it?.map()
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<Circle>>> {
                return Transformations.map(dataStoreNetwork.getCircles(organizationId)) {
                    // Logs each response under this repository's tag, then returns it unchanged,
                    // so this map only adds a side effect.
                    it.logEvent(TAG, "Circles_Load")
                    it
                }
            }

            override fun onFetchFailed() {}
        }.asLiveData()
    }

    /**
     * Companion Object: Defines the tag for this Repository
     */
    companion object {
        /**
         * Tag that logEvent uses for circle network responses.
         */
        private const val TAG = "CircleRepository"
    }
}
