/*
 * Snapshot of read progress, with optional data defaulting to null.
 */
package com.calvelio.oneclick.api.kotlin

data class Progress<out T>(
    val contentLength: Long,
    val readLength: Long,
    val progress: Float,
    val data: T? = null
)
