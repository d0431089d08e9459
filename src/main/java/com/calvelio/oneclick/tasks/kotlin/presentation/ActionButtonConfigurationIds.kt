package com.calvelio.oneclick.tasks.kotlin.presentation

/**
 * These ids share the id field with app-link buttons, which use AppLinkType names, so they must
 * never equal one of those names.
 */
internal class ActionButtonConfigurationIds {
    companion object {
        // IDs which are used to identify the action of a button
        const val ID_MESSAGE = "button_id_message"
        const val ID_SET_STATE_DONE = "button_id_set_state_done"
        const val ID_SET_STATE_UNDONE = "button_id_set_state_undone"
    }
}
