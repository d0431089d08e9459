/*
 * Answers OkHttp authentication challenges by asking the TokenProvider for a fresh access token
 * and resending the failed request with it as a bearer header. The suspend refresh runs on the
 * OkHttp thread, which it blocks. The authenticator gives up by returning null, either when too
 * many earlier responses are chained or when the refresh fails.
 */
package com.calvelio.oneclick.api.kotlin.auth

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class TokenRefreshAuthenticator(private val provider: TokenProvider) : Authenticator {

    companion object {
        private const val TAG = "TokenRefreshAuthenticator"
    }

    override fun authenticate(route: Route?, response: Response): Request? = when {
        // Example: the first 401 has no prior response, so its count is 0 and the request is
        // retried. Counts 1 and 2 still retry. The fourth 401 has three priors, so the count is 3
        // and the authenticator stops.
        response.getRetryCount() > 2 -> null
        else -> response.createSignedRequest()
    }

    private fun Response.createSignedRequest(): Request? {
        return try {
            runBlocking {
                provider.refreshAccessToken().let { accessToken ->
                    request.signWithToken(accessToken)
                }
            }
        } catch (throwable: Throwable) {
            // Any failure from the provider yields null, so OkHttp hands back the unauthenticated
            // response instead of throwing.
            null
        }
    }

    private fun Request.signWithToken(accessToken: String): Request {
        return newBuilder().header("Authorization", "Bearer $accessToken").build()
    }

    private fun Response.getRetryCount(): Int {
        var count = 0
        var response: Response? = priorResponse
        while (response != null) {
            count++
            response = response.priorResponse
        }
        return count
    }
}
