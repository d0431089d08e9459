/*
 * Wraps each upstream item in an ApiResponse and turns an upstream error into an error ApiResponse
 * item rather than a terminal onError. The work is subscribed on the IO scheduler and delivered on
 * the Android main thread. Optional RxLogger instances hear of subscribe, error and completion;
 * without loggers the chain is returned unchanged.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.common.diagnostics.RxLogger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Converts response to native [ApiResponse] type.
 */
class ApiResponseTransformer<T> : ObservableTransformer<T, ApiResponse<T>> {

    /**
     * Null or empty means no logging, and both skip the logging operators.
     */
    private val loggers: List<RxLogger>?

    constructor(): this(null as RxLogger?)
    /**
     * A non-null logger is wrapped in a one-element list; null leaves loggers null.
     */
    constructor(logger: RxLogger?) {
        loggers = if (logger != null) {
            val loggers = ArrayList<RxLogger>()
            loggers.add(logger)
            loggers
        } else null
    }
    constructor(loggers: List<RxLogger>) {
        this.loggers = loggers
    }

    override fun apply(upstream: Observable<T>): ObservableSource<ApiResponse<T>> =
        upstream.map { ApiResponse.create<T>(it) }
                .onErrorReturn { logOnError(it);  ApiResponse.create<T>(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .run {
                    // Hooks attach only when at least one logger exists, so an unlogged
                    // transformer adds no extra operators.
                    if (loggers != null && loggers.isNotEmpty()) {
                        this
                            .doOnSubscribe { logOnSubscribe() }
                            .doOnError { logOnError(it) }
                            .doOnComplete { logOnComplete() }
                    } else this
                }

    private fun logOnSubscribe() {
        loggers?.forEach { it.onSubscribe() }
    }

    /**
     * Also called from onErrorReturn, so loggers learn of an upstream failure even though it
     * becomes a normal item.
     */
    private fun logOnError(error: Throwable) {
        loggers?.forEach { it.onError(error) }
    }

    private fun logOnComplete() {
        loggers?.forEach { it.onComplete() }
    }
}
