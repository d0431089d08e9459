/*
 * Holds three executors for the whole process: a single-thread disk executor, a fixed pool of
 * three network threads, and a main-thread executor that posts work to the main Looper. Because
 * the disk executor has one thread, its tasks run one at a time in submission order. The one
 * instance is built in a private Holder object and exposed through a lazy companion property, so
 * the pools start on first access.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
class AppExecutors private constructor(
        private val diskIO: Executor,
        private val networkIO: Executor,
        private val mainThread: Executor
) {
    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    /**
     * Posts to the main Looper's queue, so a command runs later even when execute is called from
     * the main thread.
     */
    private class MainThreadExecutor: Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    /**
     * The JVM initialises this nested object on first use, which makes creation of the pools
     * thread-safe.
     */
    private object Holder {
        val executors =
                AppExecutors(
                        diskIO = Executors.newSingleThreadExecutor(),
                        networkIO = Executors.newFixedThreadPool(3),
                        mainThread = MainThreadExecutor())
    }

    companion object {
        /**
         * @return The singleton of AppExecutors.
         */
        @JvmStatic
        val instance: AppExecutors by lazy { Holder.executors }
    }
}
