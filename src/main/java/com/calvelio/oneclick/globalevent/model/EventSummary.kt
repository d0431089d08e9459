/*
 * Holds an event count per type and state, with parsed enums and a non-null count.
 */
package com.calvelio.oneclick.globalevent.model

data class EventSummary(
    val type: GlobalEventType,
    var state: GlobalEventState,
    var count: Int)
