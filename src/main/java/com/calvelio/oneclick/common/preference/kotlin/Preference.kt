package com.calvelio.oneclick.common.preference.kotlin

import kotlinx.coroutines.flow.Flow

/**
 * A preference of type [T], stored under [key], that can be read, written, and observed as a
 * [Flow].
 */
interface Preference<T> {
    /** The key associated with the preference. */
    val key: String

    /** Returns the current value, or the default when none is stored. */
    fun get(): T

    /** Stores [value] asynchronously (apply). */
    fun set(value: T)

    /** Stores [value] and commits it on the preference's coroutine context; true on success. */
    suspend fun setAndCommit(value: T): Boolean

    /** Emits the current value on collection and after each change. */
    fun asFlow(): Flow<T>
}
