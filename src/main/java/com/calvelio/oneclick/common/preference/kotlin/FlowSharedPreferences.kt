package com.calvelio.oneclick.common.preference.kotlin

import android.content.SharedPreferences

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Base class for interacting with [SharedPreferences] in a type-safe, coroutine-based manner. View documentation for
 * [Preference] interface for more details.
 *
 * @param sharedPreferences a [SharedPreferences] instance for persistence
 * @param coroutineContext the [CoroutineContext] that this preference will be used on
 */
class FlowSharedPreferences @JvmOverloads constructor(
    val sharedPreferences: SharedPreferences,
    val coroutineContext: CoroutineContext = Dispatchers.IO
) {
    /** Listeners registered with this instance. */
    private val listeners = mutableListOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    /** A flow of keys that [SharedPreferences.OnSharedPreferenceChangeListener] notifies. */
    private val keyFlow: Flow<String?>
        get() = callbackFlow {
            // Each collection gets its own listener. trySend drops the key instead of suspending
            // if the channel is full.
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    trySend(key)
                }

            // The listener is added to this instance, not to sharedPreferences, so only
            // notifyListeners calls reach it.
            registerOnSharedPreferenceChangeListener(listener)

            // Unregisters when the collector cancels or completes, so listeners keeps no stale
            // entries.
            awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
        }

    /** Function that notifies key change listeners for a specific key. */
    private val notifyChange: (String) -> Unit
        get() = { key -> notifyListeners(key) }

    /** Registers a listener for this FlowSharedPreferences instance. */
    private fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // Every access to listeners locks this instance, because collectors may start, stop and
        // notify on different threads.
        synchronized(this) {
            listeners.add(listener)
        }
    }

    /** Unregisters a listener for this FlowSharedPreferences instance. */
    internal fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        synchronized(this) {
            listeners.remove(listener)
        }
    }

    /** Notifies listeners of a preference key change without actually making the change. */
    private fun notifyListeners(key: String?) {
        // Holding the lock keeps the list from changing during iteration. The listeners only call
        // trySend, so they do not block.
        synchronized(this) {
            listeners.forEach { listener ->
                listener.onSharedPreferenceChanged(sharedPreferences, key)
            }
        }
    }

    /**
     * Builds a non-nullable string preference. Returns [defaultValue] unless explicitly set.
     *
     * @param key the key associated with the preference.
     * @param defaultValue the default value of the preference.
     */
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): Preference<String> {
        // The preference receives keyFlow to observe and notifyChange to report changes to the
        // same listeners.
        return StringPreference(
            key,
            defaultValue,
            keyFlow,
            sharedPreferences,
            coroutineContext,
            notifyChange
        )
    }

    /**
     * Builds a nullable string preference. This preference may return [null], if [defaultValue] is null or set that way.
     *
     * @param key the key associated with the preference.
     * @param defaultValue the default value of the preference.
     */
    @JvmOverloads
    fun getNullableString(key: String, defaultValue: String? = null): Preference<String?> {
        return NullableStringPreference(
            key,
            defaultValue,
            keyFlow,
            sharedPreferences,
            coroutineContext,
            notifyChange
        )
    }
}
