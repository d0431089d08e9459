/*
 * Adapts Android connectivity to the API layer's NetworkInfoProvider: the connection check is
 * delegated to NetworkUtils, and the error text is read from a string resource.
 */
package com.calvelio.oneclick.common.architecture.android.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.utils.NetworkUtils;

public class ApiNetworkInfoProvider implements NetworkInfoProvider {
    private final Context mApplicationContext;

    public ApiNetworkInfoProvider(Context context) {
        // Keeps the application context instead of the caller's, so the provider does not hold on
        // to an activity or other short-lived context.
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    public boolean isConnected() {
        return NetworkUtils.isConnected(mApplicationContext);
    }

    @NonNull
    @Override
    public String getConnectionErrorMessage() {
        return mApplicationContext.getString(R.string.error_no_network_connection);
    }
}
