/*
 * Lets one caller claim an action with start while other coroutines suspend in addContinuation
 * until the owner calls resume or resumeWithException. Both finishers wake every waiter under the
 * lock, empty the list and reset the flag, so the next start succeeds.
 */
package com.calvelio.oneclick.common.architecture.coroutines

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ConcurrentActionHandler {

    @Volatile
    private var actionInProgress = false
    private val lock = Any()
    private val callbacks = CopyOnWriteArrayList<Pair<() -> Unit, (throwable: Throwable) -> Unit>>()

    /**
     * Returns true only to the caller that flips the flag; callers that get false can wait in
     * addContinuation.
     */
    fun start(): Boolean {
        synchronized(lock) {
            if (actionInProgress) {
                return false
            }
            actionInProgress = true
        }
        return true
    }

    // Suspends until resume() or resumeWithException() is called
    suspend fun addContinuation() = suspendCoroutine<Unit> { continuation ->
        synchronized(lock) {
            // Checked under the same lock the finishers hold, so a waiter cannot be added after
            // the list is drained and miss its wake-up.
            if (!actionInProgress) {
                continuation.resume(Unit)
            } else {
                callbacks.add(Pair({ continuation.resume(Unit) }, { ex -> continuation.resumeWithException(ex) }))
            }
        }
    }

    /**
     * With no waiters this only resets the flag; a continuation added after the flag resets
     * resumes at once.
     */
    fun resume() {
        synchronized(lock) {
            callbacks.forEach { it.first() }
            callbacks.clear()
            actionInProgress = false
        }
    }

    /**
     * Each waiter gets ex thrown from its addContinuation call.
     */
    fun resumeWithException(ex: Throwable) {
        synchronized(lock) {
            callbacks.forEach { it.second(ex) }
            callbacks.clear()
            actionInProgress = false
        }
    }
}
