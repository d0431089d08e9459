package com.calvelio.oneclick.common.architecture.android.network.kotlin

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Records every value the LiveData delivers. */
internal fun <T> LiveData<T>.record(): MutableList<T> {
    val values = mutableListOf<T>()
    observeForever { values.add(it) }
    return values
}

/** Runs the main looper until [condition] holds; the disk executor works on its own thread. */
internal fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not reached" }
        Thread.sleep(5)
    }
}
