/*
 * Answers two connectivity questions through the system ConnectivityManager, always looked up from
 * the application context. isConnected checks whether an active network exists and is connected.
 * isWifiConnected checks whether that network uses Wi-Fi.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        return isConnected(getActiveNetworkInfo(context.getApplicationContext()));
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr == null) {
            return false;
        }
        // From API 23 the active network's transport is checked. Older versions instead ask
        // whether the Wi-Fi network itself is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = mConnMgr.getNetworkCapabilities(mConnMgr.getActiveNetwork());
            // A null result, such as when no network is active, counts as not on Wi-Fi.
            if (nc == null) {
                return false;
            }
            return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            NetworkInfo networkInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo == null) {
                return false;
            }
            return networkInfo.isConnected();
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    private static boolean isConnected(NetworkInfo info) {
        // A null info means there is no active network, so it reports false.
        return info != null && info.isConnected();
    }
}
