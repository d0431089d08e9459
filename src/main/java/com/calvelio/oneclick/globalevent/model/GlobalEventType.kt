/*
 * Maps stored type strings to event types. Matching is exact, so "document" or null gives UNKNOWN.
 */
package com.calvelio.oneclick.globalevent.model

enum class GlobalEventType(val value: String) {
    UNKNOWN(""),
    DOCUMENT("Document");

    companion object {
        private val map = GlobalEventType.values().associateBy(GlobalEventType::value)
        fun fromString(type: String?) = if (type != null && map.containsKey(type)) {
            map[type]!!
        } else {
            UNKNOWN
        }
    }
}
