package com.calvelio.oneclick.common.preference.kotlin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Base class for a to-be-preference-backed implementations of [Preference]. Allows implementations to focus on the specific business of the type.
 *
 * @param T the type of preference to store.
 *
 * @property key the key associated with the preference.
 */
@Suppress("unused")
abstract class BasePreference<T>(
    override val key: String,
    private val keyFlow: Flow<String?>
) : Preference<T> {

    /**
     * Emits the current value on collection and after each change to this key. A null key, sent on
     * a full clear, also causes a re-read.
     */
    override fun asFlow(): Flow<T> {
        // onStart comes after filter, so its placeholder skips the key check and only forces the
        // first get().
        return keyFlow
            // Filter for keys that match key or are null, which indicates a full clear.
            .filter { it == key || it == null }
            // Trigger flow on start.
            .onStart { emit("trigger start") }
            // Map key to value.
            .map { get() }
            // Conflate flow since all values will come from same source.
            .conflate()
    }
}
