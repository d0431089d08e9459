/*
 * Holds progress sizes, a timestamp, a state and error text. Cancellation is an ERROR state whose
 * error text is the private "canceled" marker, which createProgressCanceled writes and isCanceled
 * checks.
 */
package com.calvelio.oneclick.db.model

data class Progress(
    var totalSize: Long,
    var size: Long,
    var timestamp: Long,
    var state: ProgressState,
    var error: String?
) {
    companion object {
        private const val CANCELED_ERROR: String = "canceled"
        fun createProgressCanceled(totalSize: Long, size: Long, timestamp: Long): Progress =
            Progress(
                totalSize, size, timestamp, ProgressState.ERROR, CANCELED_ERROR
            )

    }

    fun isCanceled(): Boolean {
        return state == ProgressState.ERROR && error.equals(
            CANCELED_ERROR
        )
    }
}
