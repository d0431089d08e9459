package com.calvelio.oneclick.common.architecture.android.network.kotlin

import androidx.lifecycle.LiveData

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system.
 */
data class Listing<T>(
        // the LiveData of data for the UI to observe
        val data: LiveData<T>,

        // represents the network request status to show to the user
        val networkState: LiveData<NetworkState>,

        // represents the refresh status to show to the user. Separate from networkState.
        val refreshState: LiveData<NetworkState>,

        // refreshes the whole data and fetches it from scratch.
        val refresh: () -> Unit,

        // retries any failed requests.
        val retry: () -> Unit
)
