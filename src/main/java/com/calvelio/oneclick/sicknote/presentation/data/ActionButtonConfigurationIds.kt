package com.calvelio.oneclick.sicknote.presentation.data

/**
 * Reusable IDs of the action buttons.
 */
private class ActionButtonConfigurationIds {

    companion object {
        /**
         * These are the same literals used by the factory and the extension properties, so keep
         * all three in step.
         */
        const val ID_DELETE = "button_id_delete"
        const val ID_EDIT = "button_id_edit"
    }

}
