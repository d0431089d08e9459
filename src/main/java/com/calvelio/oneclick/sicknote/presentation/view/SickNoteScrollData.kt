/*
 * Pairs a String key with a ScrollData.ScrollBehavior for the sick note list and holds one fixed
 * key constant.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData

class SickNoteScrollData(data: String, scrollBehavior: ScrollData.ScrollBehavior) : ScrollData<String>(data, scrollBehavior) {
    companion object {
        const val FIRST_SICK_NOTE = "81205043-4faf-43d1-9a31-eefa2899a65f"
    }
}
