/*
 * Builds the sick note action button configurations in the companion, each from an id string, a
 * label string resource, an icon drawable and a null final argument.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

/**
 * SickNotes specific implementation of action button configurations.
 */
internal class ActionButtonConfigurationFactory {

    companion object {

        @JvmStatic
        fun createDelete() = ActionButtonConfiguration(
            "button_id_delete",
            R.string.sickNotes_actionButton_delete,
            R.drawable.ic_delete_black,
            null)

        @JvmStatic
        fun createEdit() = ActionButtonConfiguration(
            "button_id_edit",
            R.string.sickNotes_actionButton_edit,
            R.drawable.ic_mode_edit_black,
            null)

        /**
         * Reuses the edit id, so isEditAction is also true for this variant; only its label and
         * icon differ from createEdit.
         */
        @JvmStatic
        fun createEditReadOnly() = ActionButtonConfiguration(
            "button_id_edit",
            R.string.sickNotes_actionButton_open,
            R.drawable.ic_info_black,
            null)
    }
}
