/*
 * Drives TokenAuthenticator together with AuthenticationInterceptor against a MockWebServer, using
 * a new OkHttp client for each call and feeding both from a Tokens fake. The fake always reports
 * "old" as the current token, hands out what its lambda returns as the new one, and counts how
 * often it is asked. Tests queue 401 and 200 responses, then check the returned code, the
 * Authorization headers and the request count.
 */
package com.calvelio.oneclick.api

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * A 401 is answered once with a new token; the retry is given up when no new token comes, when it
 * is the token already sent, or when getting it fails.
 */
class TokenAuthenticatorTest {

    private val server = MockWebServer()

    private class Tokens(private val next: () -> String?) : ApiAuthenticator {
        var asked = 0
        override fun peekAuthToken(): String? = "old"
        override fun getAuthToken(): String? {
            asked++
            return next()
        }
        override fun invalidateAuthToken() {}
    }

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun call(tokens: Tokens): Int {
        val client = OkHttpClient.Builder()
            .authenticator(TokenAuthenticator(tokens))
            .addInterceptor(AuthenticationInterceptor(tokens))
            .build()
        // use closes the response after its code is read, releasing the connection before the next
        // call.
        client.newCall(Request.Builder().url(server.url("/me")).build()).execute().use { return it.code }
    }

    @Test
    fun a401IsRetriedWithTheNewToken() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(200))

        assertEquals(200, call(Tokens { "new" }))
        // takeRequest returns requests in arrival order: first the interceptor's peeked token,
        // then the authenticator's retry.
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun noTokenOrTheSameTokenGivesUp() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))

        assertEquals(401, call(Tokens { null }))
        assertEquals(401, call(Tokens { "old" }))
        // Neither call retries, so two calls reach the server only twice.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aFailingTokenRequestGivesUp() {
        server.enqueue(MockResponse().setResponseCode(401))

        assertEquals(401, call(Tokens { throw Exception("A login is required") }))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aRetryAnsweredWith401IsNotRepeated() {
        repeat(3) { server.enqueue(MockResponse().setResponseCode(401)) }
        // The lambda would return a different token on each ask, so only the authenticator's own
        // limit can stop a second retry.
        val tokens = Tokens { "new-${server.requestCount}" }

        assertEquals(401, call(tokens))
        assertEquals(2, server.requestCount)
        assertEquals(1, tokens.asked)
    }
}
