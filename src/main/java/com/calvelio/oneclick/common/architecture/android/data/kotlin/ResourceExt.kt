/*
 * Extension functions that log the outcome of a finished Resource as a diagnostics event; nothing
 * is logged for a null or loading Resource.
 */
package com.calvelio.oneclick.common.architecture.android.data.kotlin

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues
import com.calvelio.oneclick.common.diagnostics.TimberUtil

// #region LOGGING
fun <T> Resource<T>?.logEvent(tag: String, eventName: String, eventProperties: EventProperties) {
    this ?: return

    if (status == Status.LOADING) return

    // An error Resource must carry a non-null error here, or the !! throws.
    if (status == Status.ERROR)
        eventProperties.addError(error!!).addResult(EventPropertyValues.Result.Error)
    else
        eventProperties.addResult(EventPropertyValues.Result.Success)

    TimberUtil.event(tag, eventName, eventProperties)
}

/**
 * Convenience form that starts from fresh, empty event properties.
 */
fun <T> Resource<T>?.logEvent(tag: String, eventName: String) {
    this?.logEvent(tag, eventName, EventProperties())
}
// #endregion
