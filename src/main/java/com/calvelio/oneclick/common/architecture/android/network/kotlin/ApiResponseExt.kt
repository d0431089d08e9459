/*
 * Extension functions that log a diagnostics event for an API response that may be null. An
 * ApiErrorResponse adds its throwable and an Error result to the event properties, and any other
 * response adds a Success result.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues
import com.calvelio.oneclick.common.diagnostics.TimberUtil

fun <T> ApiResponse<T>?.logEvent(tag: String, eventName: String, eventProperties: EventProperties) {
    // A null response logs nothing at all.
    if (this == null) return
    if (this is ApiErrorResponse) {
        eventProperties.addError(this.throwable).addResult(EventPropertyValues.Result.Error)
    } else {
        eventProperties.addResult(EventPropertyValues.Result.Success)
    }
    TimberUtil.event(tag, eventName, eventProperties)
}

/**
 * Starts from a fresh, empty EventProperties; the null check avoids creating it when nothing will
 * be logged.
 */
fun <T> ApiResponse<T>?.logEvent(tag: String, eventName: String) {
    if (this == null) return
    logEvent(tag, eventName, EventProperties())
}
