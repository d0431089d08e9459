/*
 * Runs at most one request at a time and tracks its status, telling registered listeners each time
 * it changes. runIfNotRunning claims the single slot, reports RUNNING and then runs the request on
 * the caller's thread. The request finishes by calling its Callback, which goes through
 * recordResult to free the slot and report SUCCESS or FAILED. A failed request is kept so
 * retryFailed can hand it to the retry Executor, which starts it again through runIfNotRunning.
 * All queue state is read and written under one lock, while listeners are called outside it.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * mRetryService is used only for retries; first runs happen synchronously inside runIfNotRunning.
 */
class RequestHelper(private val mRetryService: Executor) {

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    /**
     * Snapshot of status and last error built under the lock and passed to listeners; in reports
     * built here the error is null for RUNNING and SUCCESS and set for FAILED.
     */
    class StatusReport(val status: RequestHelper.Status, private val mError: Throwable?) {

        val error: Throwable?
            get() = mError

        fun hasRunning(): Boolean {
            return status == Status.RUNNING
        }

        fun hasError(): Boolean {
            return status == Status.FAILED
        }

        override fun toString(): String {
            return "StatusReport{" +
                    "status=" + status + ", " +
                    "mErrors=" + mError +
                    "}"
        }

        /**
         * Reports match on status and on the error's equals, with two null errors counting as
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as StatusReport
            if (status != other.status) return false
            if (mError != other.mError) return false
            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + (mError?.hashCode() ?: 0)
            return result
        }
    }

    interface Listener {
        fun onStatusChange(report: StatusReport)
    }

    fun interface Request {

        // Lets a request report its outcome exactly once
        class Callback(private val mWrapper: RequestWrapper, private val mHelper: RequestHelper) {

            /**
             * compareAndSet lets only the first of recordSuccess or recordFailure through, even
             * across threads, and any later call throws.
             */
            private val mCalled = AtomicBoolean()

            fun recordSuccess() {
                if (!mCalled.compareAndSet(false, true)) {
                    throw IllegalStateException(
                        "already called recordSuccess or" + " recordFailure"
                    )
                }
                // A null throwable is what recordResult treats as success.
                mHelper.recordResult(mWrapper, null)
            }

            fun recordFailure(throwable: Throwable) {
                if (!mCalled.compareAndSet(false, true)) {
                    throw IllegalStateException(
                        "already called recordSuccess or" + " recordFailure"
                    )
                }
                mHelper.recordResult(mWrapper, throwable)
            }
        }

        fun run(callback: Callback)
    }

    /**
     * Pairs a request with its helper so a fresh Callback can be made for each run and the request
     * can be started again later.
     */
    class RequestWrapper(val mRequest: Request, val mHelper: RequestHelper) : Runnable {

        override fun run() {
            mRequest.run(Request.Callback(this, mHelper))
        }

        fun retry(service: Executor) {
            // The retry goes back through runIfNotRunning on the executor's thread, so it does
            // nothing if another request took the slot meanwhile.
            service.execute { mHelper.runIfNotRunning(mRequest) }
        }

    }

    /**
     * State guarded by mLock: a non-null mRunning means the slot is taken, and mFailed holds the
     * last failed wrapper until a retry or a new run clears it.
     */
    internal inner class RequestQueue {
        var mRunning: Request? = null
        var mFailed: RequestWrapper? = null
        var mStatus: Status = Status.SUCCESS
        var mLastError: Throwable? = null
    }

    private val mLock = Any()

    private val mRequestQueue = RequestQueue()

    /**
     * Copy-on-write, so dispatchReport iterates a snapshot while listeners are added or removed on
     * other threads.
     */
    internal val mListeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener): Boolean {
        return mListeners.add(listener)
    }

    fun removeListener(listener: Listener): Boolean {
        return mListeners.remove(listener)
    }

    fun runIfNotRunning(request: Request): Boolean {
        // Read before the lock so a report is built only when there is someone to receive it.
        val hasListeners = mListeners.isNotEmpty()
        var report: StatusReport? = null
        synchronized(mLock) {
            // The slot is taken, so this call neither runs the request nor reports anything.
            if (mRequestQueue.mRunning != null) {
                return false
            }
            mRequestQueue.mRunning = request
            mRequestQueue.mStatus = Status.RUNNING
            // Starting a new request drops any pending failure, so retryFailed returns false until
            // this one fails.
            mRequestQueue.mFailed = null
            mRequestQueue.mLastError = null
            if (hasListeners) {
                report = prepareStatusReportLocked()
            }
        }
        if (report != null) {
            // Listeners hear RUNNING before the request starts, and are called outside the lock.
            dispatchReport(report!!)
        }
        // Runs synchronously on this thread; the slot stays taken until the request's Callback
        // reports, which may happen later from another thread.
        RequestWrapper(request, this@RequestHelper).run()
        return true
    }

    private fun prepareStatusReportLocked(): StatusReport {
        return StatusReport(getStatusForLocked(), mRequestQueue.mLastError)
    }

    private fun getStatusForLocked(): Status {
        return mRequestQueue.mStatus
    }

    /**
     * Frees the slot and records the outcome; for example, a failure with an IOException leaves
     * status FAILED, mLastError set to it and mFailed holding the wrapper for retryFailed.
     */
    fun recordResult(wrapper: RequestWrapper, throwable: Throwable?) {
        val success = throwable == null
        val hasListener = mListeners.isNotEmpty()
        var report: StatusReport? = null
        synchronized(mLock) {
            mRequestQueue.mRunning = null
            mRequestQueue.mLastError = throwable
            if (success) {
                mRequestQueue.mFailed = null
                mRequestQueue.mStatus = Status.SUCCESS
            } else {
                mRequestQueue.mFailed = wrapper
                mRequestQueue.mStatus = Status.FAILED
            }
            if (hasListener) {
                report = prepareStatusReportLocked()
            }
        }
        if (report != null) {
            dispatchReport(report!!)
        }
    }

    private fun dispatchReport(report: StatusReport) {
        for (listener in mListeners) {
            listener.onStatusChange(report)
        }
    }

    /**
     * Takes and clears the failed wrapper under the lock, so of two concurrent callers only one
     * schedules the retry; returns false when nothing failed or it was already taken.
     */
    fun retryFailed(): Boolean {
        val failed: RequestWrapper?
        synchronized(mLock) {
            failed = mRequestQueue.mFailed
            mRequestQueue.mFailed = null
        }
        if (failed != null) {
            failed!!.retry(mRetryService)
            return true
        }
        return false
    }
}
