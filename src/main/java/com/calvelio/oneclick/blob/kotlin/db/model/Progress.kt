/*
 * Holds transfer sizes, a timestamp, a state and an optional error message, and is embedded as
 * columns in both progress tables.
 */
package com.calvelio.oneclick.blob.kotlin.db.model

data class Progress (
    var totalSize: Long,
    var size: Long,
    var timestamp: Long,
    var state: ProgressState,
    var error: String?
)
