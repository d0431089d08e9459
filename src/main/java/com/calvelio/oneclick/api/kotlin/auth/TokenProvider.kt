/*
 * Defines where bearer tokens come from for the interceptor and the refresh authenticator. It also
 * provides two fixed implementations: one rejects every operation with
 * UnsupportedOperationException, and the other always returns the same token.
 */
package com.calvelio.oneclick.api.kotlin.auth

import java.io.IOException

interface TokenProvider {

    @get:Throws(IOException::class)
    val accessToken: String

    fun invalidateAuthToken()

    suspend fun refreshAccessToken(): String

    /**
     * Reading accessToken also throws, so requests marked ACCESS_TOKEN fail while this provider is
     * used.
     */
    class NotSupported : TokenProvider {
        override val accessToken: String get() = throw UnsupportedOperationException("Invalid operation getAccessToken()")

        override fun invalidateAuthToken() {
            throw UnsupportedOperationException("Invalid operation invalidateAuthToken()")
        }

        override suspend fun refreshAccessToken(): String {
            throw UnsupportedOperationException("Invalid operation refreshAccessToken()")
        }
    }

    class ImmutableToken(val token: String) : TokenProvider {
        override val accessToken get() = token
        /**
         * Refreshing returns the same token, so a rejected token is resent until the
         * authenticator's retry limit is reached.
         */
        override suspend fun refreshAccessToken() = token
        override fun invalidateAuthToken() {}
    }
}
