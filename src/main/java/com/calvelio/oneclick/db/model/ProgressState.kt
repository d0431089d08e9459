/*
 * Progress states with numeric codes persisted by ProgressConverters; fromInt returns null for
 * codes other than 1 to 3.
 */
package com.calvelio.oneclick.db.model

enum class ProgressState(val value: Int) {
    IN_PROGRESS(1),
    SUCCEED(2),
    ERROR(3);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromInt(type: Int?): ProgressState? = map[type]
    }
}
