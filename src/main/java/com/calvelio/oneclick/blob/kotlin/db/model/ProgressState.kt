/*
 * Lists the transfer states with fixed integers, and those integers are what the database stores,
 * so renumbering a state changes the meaning of saved rows.
 */
package com.calvelio.oneclick.blob.kotlin.db.model

enum class ProgressState(val value: Int) {
    IN_PROGRESS(1), DONE(2), ERROR(3), CANCELED(4);

    companion object {

        /**
         * Built once from every constant, so fromInt can look up a stored value, for example 3
         * gives ERROR.
         */
        private val map: Map<Int, ProgressState> = values().associateBy { it.value }

        fun fromInt(type: Int?) : ProgressState? {
            return if (type != null && map.containsKey(type)) map[type] else null
        }
    }

}
