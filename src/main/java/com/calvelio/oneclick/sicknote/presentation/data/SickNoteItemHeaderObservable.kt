package com.calvelio.oneclick.sicknote.presentation.data

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * Represents a header row that shows a year or a year range as a bindable string and is compared
 * by that text.
 */
internal data class SickNoteItemHeaderObservable(
	override val yearFrom: Int,
	override val yearTo: Int
) : BaseObservable(), SickNoteItem {

	/**
	 * A yearTo of 0 or below, or one equal to yearFrom, gives a single year. For example, (2020,
	 * 2021) shows "2020 - 2021" and (2020, 0) shows "2020".
	 */
	private val _content = if (yearTo > 0 && yearFrom != yearTo) {
		"$yearFrom - $yearTo"
	} else {
		yearFrom.toString()
	}

	@get:Bindable
	val content: String
		get() = _content

	override val id: String
		get() = _content

	override val itemType: Int
		get() = SickNoteItem.TYPE_HEADER

	override fun areItemsTheSame(newItem: SickNoteItem): Boolean {
		if (newItem.itemType != itemType) return false
		return this.id == newItem.id
	}

	override fun areContentsTheSame(newItem: SickNoteItem): Boolean {
		if (newItem.itemType != itemType) return false
		// Data class equality compares only yearFrom and yearTo.
		return this == newItem
	}

}
