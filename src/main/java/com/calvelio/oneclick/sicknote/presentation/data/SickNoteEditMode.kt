/*
 * Edit screen modes with stable integer values, resolved back from an int through a lookup map
 * filled once when the companion initialises.
 */
package com.calvelio.oneclick.sicknote.presentation.data

/**
 * Modes supported by the sick note edit screen.
 */
enum class SickNoteEditMode(val value: Int) {
    Create(0),
    Edit(1);

    companion object {
        private val sLookupValues: MutableMap<Int, SickNoteEditMode> = HashMap()

        init {
            values().forEach { value -> sLookupValues[value.value] = value }
        }

        /**
         * Returns null for any int with no mode, such as 2.
         */
        fun get(value: Int): SickNoteEditMode? = sLookupValues[value]
    }
}
