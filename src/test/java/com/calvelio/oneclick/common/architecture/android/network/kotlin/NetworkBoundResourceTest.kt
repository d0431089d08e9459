/*
 * Tests NetworkBoundResource and NetworkBoundRefreshResource through small in-memory
 * implementations. Repository keeps one stored string: loadFromDb emits it, shouldFetch asks the
 * fetch lambda, createCall counts calls and posts the prepared ApiResponse, and saveCallResult
 * replaces the stored string and notes which thread it ran on. Each test records the emitted
 * Resources and idles the main looper until the final status appears. It then checks the call
 * count, what was saved and the data the last Resource carries.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cache-then-network rules every repository list and item rests on: the database is read
 * first, the network only when asked, its result saved before the database is read again, and a
 * failed call keeps the database's data.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkBoundResourceTest {

    /**
     * stored is mutable so that a save is seen by the next loadFromDb, which builds fresh LiveData
     * from it.
     */
    private class Repository(
        var stored: String?,
        private val fetch: (String?) -> Boolean,
        private val response: ApiResponse<String>
    ) {
        var calls = 0
        var saved: String? = null
        /**
         * Starts true and is only overwritten in saveCallResult, so it stays true when nothing is
         * saved.
         */
        var savedOnMainThread = true
        var fetchFailed = 0

        fun load(): LiveData<Resource<String>> =
            object : NetworkBoundResource<String, String>(AppExecutors.instance) {
                override fun saveCallResult(item: String) {
                    // Records whether the save ran on the main looper; the fetch test expects it
                    // not to.
                    savedOnMainThread = Looper.myLooper() == Looper.getMainLooper()
                    saved = item
                    stored = item
                }

                override fun shouldFetch(data: String?) = fetch(data)

                override fun loadFromDb(): LiveData<String> = MutableLiveData<String>(stored)

                override fun createCall(): LiveData<ApiResponse<String>> {
                    calls++
                    // The answer arrives later, as a real call's does.
                    return MutableLiveData<ApiResponse<String>>().apply { postValue(response) }
                }

                override fun onFetchFailed() {
                    fetchFailed++
                }
            }.asLiveData()
    }

    @Test
    fun cachedDataIsServedWithoutACallWhenNoFetchIsNeeded() {
        // The lambda always returns false, so the cached value is the final one and createCall
        // never runs.
        val repository = Repository("cached", { false }, ApiResponse.create("fresh"))
        val values = repository.load().record()

        idleUntil { values.last().status == Status.SUCCESS }

        assertEquals(0, repository.calls)
        assertEquals("cached", values.last().data)
    }

    @Test
    fun aFetchSavesTheResultOffTheMainThreadAndReloadsTheDatabase() {
        // Fetches only while the stored value is still "cached"; once "fresh" is saved, a further
        // check would decline.
        val repository = Repository("cached", { it == "cached" }, ApiResponse.create("fresh"))
        val values = repository.load().record()

        idleUntil { values.last().status == Status.SUCCESS }

        assertEquals(1, repository.calls)
        assertEquals("fresh", repository.saved)
        // false here means saveCallResult ran on a thread other than the main looper's.
        assertFalse(repository.savedOnMainThread)
        // The database's data is shown while the call runs, then the reloaded row.
        assertTrue(values.any { it.status == Status.LOADING && it.data == "cached" })
        // After the save the database is read again, so the last value is the saved string.
        assertEquals("fresh", values.last().data)
    }

    @Test
    fun aFailedCallKeepsTheDatabaseDataAndReportsTheError() {
        val failure = IOException("offline")
        // Always fetches, and the call fails with this exact exception.
        val repository = Repository("cached", { true }, ApiResponse.create<String>(failure))
        val values = repository.load().record()

        idleUntil { values.last().status == Status.ERROR }

        val last = values.last()
        assertEquals("cached", last.data)
        // The Resource keeps the same exception instance, not a wrapper.
        assertSame(failure, last.error)
        assertEquals(1, repository.fetchFailed)
        // Nothing is saved after a failure, so stored still holds "cached".
        assertEquals(null, repository.saved)
    }

    @Test
    fun refreshReportsSuccessOnlyAfterSaving() {
        var saved: List<String>? = null
        // The refresh resource needs only createCall and saveCallResult; it has no database side
        // to read.
        val values = object : NetworkBoundRefreshResource<Unit, List<String>>(AppExecutors.instance) {
            override fun saveCallResult(item: List<String>) {
                saved = item
            }

            override fun createCall(): LiveData<ApiResponse<List<String>>> =
                MutableLiveData(ApiResponse.create(listOf("a", "b")))
        }.asLiveData().record()

        // LOADING is emitted first, before the call's answer is handled.
        assertEquals(Status.LOADING, values.first().status)
        idleUntil { values.last().status == Status.SUCCESS }
        assertEquals(listOf("a", "b"), saved)
        // Also makes sure the final value was not an error once the save had run.
        assertNotEquals(Status.ERROR, values.last().status)
    }
}
