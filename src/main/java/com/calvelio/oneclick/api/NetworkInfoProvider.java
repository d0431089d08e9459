/*
 * Connectivity source; NetworkConnectionInterceptor checks isConnected before each request.
 */
package com.calvelio.oneclick.api;

public interface NetworkInfoProvider {
    boolean isConnected();
    String getConnectionErrorMessage();
}
