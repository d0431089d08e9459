/*
 * Token source; AuthenticationInterceptor calls only peekAuthToken and sends a non-null result as
 * a Bearer header.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

public interface ApiAuthenticator {
    String peekAuthToken() throws IOException;
    String getAuthToken() throws IOException;
    void invalidateAuthToken();
}
