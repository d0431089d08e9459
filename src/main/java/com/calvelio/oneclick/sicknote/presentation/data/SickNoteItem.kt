package com.calvelio.oneclick.sicknote.presentation.data

/**
 * Defines the shared contract for list rows, either a header or a sick note. Each row has a type,
 * a year range, an id and diff checks.
 */
interface SickNoteItem {

	companion object {
		const val TYPE_HEADER = 1
		const val TYPE_SICK_NOTE = 2
	}

	val itemType: Int
	val yearFrom: Int
	val yearTo: Int
	val id: String

	fun areItemsTheSame(newItem: SickNoteItem): Boolean
	fun areContentsTheSame(newItem: SickNoteItem): Boolean
}
