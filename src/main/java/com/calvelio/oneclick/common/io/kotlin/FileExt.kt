/*
 * Deletes a file, logging any thrown exception and returning false instead of propagating it.
 */
package com.calvelio.oneclick.common.io.kotlin

import java.io.File

import timber.log.Timber

private val TAG = "File"

fun File.tryDelete(): Boolean {
    return try {
        delete()
    } catch (ex: Exception) {
        Timber.tag(TAG).e(ex)
        false
    }
}
