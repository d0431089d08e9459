/*
 * Runs an OkHttp client whose only interceptor is ApiErrorInterceptor, backed by the Gson error
 * parser, against a MockWebServer started and shut down around each test. Each test queues one
 * response and checks whether the call throws and what the exception carries.
 */
package com.calvelio.oneclick.api

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.converter.gson.GsonConverterFactory

/** A response that is not 2xx becomes an ApiErrorException carrying the parsed error body. */
class ApiErrorInterceptorTest {

    private val server = MockWebServer()

    private val client = OkHttpClient.Builder()
        .addInterceptor(ApiErrorInterceptor(DefaultApiErrorParser(GsonConverterFactory.create())))
        .build()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun get() = client.newCall(Request.Builder().url(server.url("/topics")).build()).execute()

    @Test
    fun a4xxBodyBecomesTheException() {
        server.enqueue(
            MockResponse().setResponseCode(400)
                .setHeader("Content-Type", "application/json")
                .setBody("""{"Message":"Bad request","error_description":"Title is missing"}""")
        )
        try {
            get()
            fail("no exception")
        } catch (e: ApiErrorException) {
            assertEquals(400, e.statusCode)
            // The fields map crosswise: the exception message comes from error_description, and
            // statusMessage comes from Message.
            assertEquals("Title is missing", e.message)
            assertEquals("Bad request", e.statusMessage)
        }
    }

    @Test
    fun aBodyWithoutTextGivesTheStatus() {
        // With an empty body the message falls back to the status code plus a client-error text,
        // so 404 gives "404 Client Error".
        server.enqueue(MockResponse().setResponseCode(404).setBody(""))
        try {
            get()
            fail("no exception")
        } catch (e: ApiErrorException) {
            assertEquals(404, e.statusCode)
            assertEquals("404 Client Error", e.message)
        }
    }

    @Test
    fun aSuccessPassesThrough() {
        // A 2xx response must reach the caller with its body still readable.
        server.enqueue(MockResponse().setResponseCode(200).setBody("ok"))
        get().use { assertEquals("ok", it.body!!.string()) }
    }
}
