/*
 * Pairs a data value with a flag saying whether it should be fetched from the server, and compares
 * two instances by both fields.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

/**
 * Entity to hold a flag of should load data from server.
 */
class Entity<T>(val data: T, val shouldFetch: Boolean) {
    /**
     * Transforms only the data and carries the shouldFetch flag over unchanged.
     */
    fun<R> map(transform: (T) -> R): Entity<R> = Entity(transform(data), shouldFetch)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals an Entity.
        if (javaClass != other?.javaClass) return false
        other as Entity<*>
        if (data != other.data) return false
        return shouldFetch == other.shouldFetch
    }

    override fun hashCode(): Int {
        // Null data hashes to zero, which matches equals treating two null data values as equal.
        var result = data?.hashCode() ?: 0
        result = 31 * result + shouldFetch.hashCode()
        return result
    }
}
