package com.calvelio.oneclick.autolock.kotlin

import android.content.Context
import com.calvelio.oneclick.autolock.OneClickAppLock
import com.calvelio.oneclick.common.passcodelock.LockManager
import timber.log.Timber

/**
 * Sets and enables the [OneClickAppLock] instance if no app lock is set yet.
 */
private fun LockManager.enableAppLockerIfDoesNotExist(context: Context) {
    try {
        if (appLock == null) {
            appLock = OneClickAppLock.getInstance(context.applicationContext)
            appLock.enable()
        }
    }
    catch (exc: Exception) {
        Timber.tag("LockManager").e(exc)
    }
}

/**
 * Disables the app lock of [LockManager] and removes its configuration.
 */
fun LockManager.removeAutoLock(context: Context) {
    // Makes sure appLock is assigned before it is used below. A failure in that step is only
    // logged and not rethrown.
    enableAppLockerIfDoesNotExist(context)
    appLock.disableAndRemoveConfiguration()
}
