/*
 * Shows a dropdown list that narrows to the items containing the typed text. Each getFilter call
 * builds an ItemListFilter over the full list. Its performFiltering picks the matches, and
 * publishResults copies them into filteredItems and refreshes the adapter. getCount and getItem
 * read only filteredItems, so nothing is listed until a filter result has been published.
 */
package com.calvelio.oneclick.item.kotlin.presentation

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class ItemListAutoCompleteAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, items) {

    /**
     * Holds only the visible matches. The superclass keeps the full list, and nothing here changes
     * that list.
     */
    private val filteredItems: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getItem(position: Int): String {
        return filteredItems[position]
    }

    override fun getFilter(): Filter {
        // Returns a new filter each time, always bound to this adapter and the full constructor
        // list.
        return ItemListFilter(this, items)
    }

    class ItemListFilter(
        private val autoCompleteAdapter: ItemListAutoCompleteAdapter,
        private val originalList: List<String>
    ) : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<String> = mutableListOf()
            val results = FilterResults()

            // An empty or null constraint shows every item, so clearing the text restores the
            // whole list.
            if (constraint == null || constraint.isEmpty()) {
                filteredList.addAll(originalList)
            } else {
                val filterPattern = constraint.toString()

                // Case-insensitive substring match
                for (item in originalList) {
                    if (item.contains(filterPattern, true)) {
                        filteredList.add(item)
                    }
                }
            }

            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Cleared first, so a null or non-list result leaves the dropdown empty rather than
            // stale.
            autoCompleteAdapter.filteredItems.clear()
            (results?.values as? List<*>)?.let {
                autoCompleteAdapter.filteredItems.addAll(it as List<String>)
            }
            autoCompleteAdapter.notifyDataSetChanged()
        }
    }
}
