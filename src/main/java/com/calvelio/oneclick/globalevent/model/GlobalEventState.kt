/*
 * Maps stored status integers to states, and fromInt turns null or any unlisted value, such as 5,
 * into UNKNOWN.
 */
package com.calvelio.oneclick.globalevent.model

enum class GlobalEventState(val value: Int) {
    UNKNOWN(-1),
    DONE(0),
    SHARED(1),
    IN_PROGRESS(2),
    ARCHIVE(9);

    companion object {
        private val map = GlobalEventState.values().associateBy(GlobalEventState::value)
        fun fromInt(state: Int?) = if (state != null && map.containsKey(state)) {
            map[state]!!
        } else {
            UNKNOWN
        }
    }
}
