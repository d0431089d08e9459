/*
 * Turns a stream of Progress updates into ApiProgressResponse values, subscribing on the IO
 * scheduler and delivering on the Android main thread. Each update is mapped to ProgressData and
 * then wrapped by the response factory. An upstream error is handed to the loggers and replaced by
 * a single error response, so subscribers receive errors as values. When at least one logger was
 * given, subscribe and completion events are also reported to each logger.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.common.architecture.android.data.ProgressData
import com.calvelio.oneclick.common.diagnostics.RxLogger
import com.calvelio.oneclick.model.storage.Progress

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApiProgressResponseTransformer<T> : ObservableTransformer<Progress<T>, ApiProgressResponse<T>> {

    private val mLoggers: List<RxLogger>?

    constructor() {
        this.mLoggers = null
    }

    constructor(logger: RxLogger?) {
        // A null logger leaves the list null, which turns off the extra logging hooks in apply.
        this.mLoggers = if (logger != null) ArrayList<RxLogger>().apply { add(logger) } else null
    }

    constructor(loggers: List<RxLogger>) {
        mLoggers = loggers
    }

    override fun apply(upstream: Observable<Progress<T>>): ObservableSource<ApiProgressResponse<T>> {
        var observable = upstream.map { map(it).let { data -> ApiProgressResponse.create<T>(data) } }
                                 .onErrorReturn {
                                     logOnError(it)
                                     ApiProgressResponse.create<T>(it)
                                 }
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())

        if (mLoggers != null && mLoggers.isNotEmpty())
            observable = observable.doOnSubscribe { logOnSubscribe() }
                                   .doOnError { logOnError(it) }
                                   .doOnComplete { logOnComplete() }
        return observable
    }

    /**
     * A finished Progress carries its data and total; an unfinished one carries only its progress
     * count and total.
     */
    private fun map(progress: Progress<T>): ProgressData<T> =
        if (progress.isDone) ProgressData.done(progress.data, progress.total)
        else ProgressData.inProgress(progress.progress, progress.total)

    private fun logOnSubscribe() {
        mLoggers?.forEach { it.onSubscribe() }
    }

    private fun logOnError(error: Throwable) {
        mLoggers?.forEach { it.onError(error) }
    }

    private fun logOnComplete() {
        mLoggers?.forEach { it.onComplete() }
    }

}
