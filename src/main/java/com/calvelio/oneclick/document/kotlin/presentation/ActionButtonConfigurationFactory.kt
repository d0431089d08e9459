/*
 * Builds the button configurations for document actions, each pairing an id from
 * ActionButtonConfigurationIds with a string label and a drawable icon, and passing null as the
 * last argument. Click handlers tell the buttons apart only by id, so buttons that share an id are
 * handled alike even when their label and icon differ.
 */
package com.calvelio.oneclick.document.kotlin.presentation

import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

class ActionButtonConfigurationFactory {

    companion object {

        /**
         * JvmStatic lets Java call these as static methods on the factory class.
         */
        @JvmStatic
        fun createOpen() = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_OPEN,
            R.string.document_actionButton_open,
            R.drawable.ic_file_empty,
            null
        )

        @JvmStatic
        fun createDelete() = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_DELETE,
            R.string.document_actionButton_delete,
            R.drawable.ic_delete_black,
            null
        )

        @JvmStatic
        fun createMessage() = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_MESSAGE,
            R.string.document_actionButton_message,
            R.drawable.ic_message_black,
            null
        )

        /**
         * Edit gives the details label and info icon, the same as createEditReadOnly, and both
         * build a new instance on each call.
         */
        @JvmStatic
        fun createEdit(): ActionButtonConfiguration = createDetails()

        /**
         * Rename shares ID_EDIT with the details button but uses the rename label and edit icon.
         */
        @JvmStatic
        fun createRename(): ActionButtonConfiguration = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_EDIT,
            R.string.document_actionButton_rename,
            R.drawable.ic_mode_edit_black,
            null
        )

        @JvmStatic
        fun createEditReadOnly(): ActionButtonConfiguration = createDetails()

        @JvmStatic
        fun createShare(): ActionButtonConfiguration = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_SHARE,
            R.string.document_actionButton_share,
            R.drawable.ic_share_black,
            null
        )

        @JvmStatic
        fun createDownload(): ActionButtonConfiguration = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_DOWNLOAD,
            R.string.document_actionButton_download,
            R.drawable.ic_file_download_black,
            null
        )

        @JvmStatic
        private fun createDetails(): ActionButtonConfiguration = ActionButtonConfiguration(
            ActionButtonConfigurationIds.ID_EDIT,
            R.string.document_actionButton_details,
            R.drawable.ic_info_black,
            null
        )
    }

}
