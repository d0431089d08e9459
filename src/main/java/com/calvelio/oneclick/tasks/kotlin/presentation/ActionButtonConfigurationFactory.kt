package com.calvelio.oneclick.tasks.kotlin.presentation

import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration
import com.calvelio.oneclick.common.presentation.constants.PackageNames
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_MESSAGE
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_SET_STATE_DONE
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_SET_STATE_UNDONE
import com.calvelio.oneclick.tasks.model.AppLinkType
import kotlin.jvm.JvmStatic

/**
 * Builds the task action buttons. Set-state and message buttons use fixed ids, while app-link
 * buttons use the AppLinkType name as their id.
 */
class ActionButtonConfigurationFactory {
    companion object {
        /**
         * The task state travels as its decimal string in tag, so whoever handles the click
         * must parse it back to Int.
         */
        @JvmStatic
        fun createSetStateDone(
            state: Int,
        ) = ActionButtonConfiguration(
            id = ID_SET_STATE_DONE,
            imageTextId = R.string.task_actionButton_done,
            imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
            imageResource = R.drawable.ic_check_black,
            imageTint = R.color.todo_action_button_icon_done,
            tag = state.toString(),
        )

        /**
         * Same shape as the done button, with a different id, icon and colour. tag again
         * carries the state as a string.
         */
        @JvmStatic
        fun createSetStateUndone(
            state: Int,
        ) = ActionButtonConfiguration(
            id = ID_SET_STATE_UNDONE,
            imageTextId = R.string.task_actionButton_undone,
            imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
            imageResource = R.drawable.ic_clear_black,
            imageTint = R.color.todo_action_button_icon_undone,
            tag = state.toString(),
        )

        /**
         * Needs no extra data, so tag is null.
         */
        @JvmStatic
        fun createMessage() = ActionButtonConfiguration(
            id = ID_MESSAGE,
            imageTextId = R.string.task_actionButton_message,
            imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
            imageResource = R.drawable.ic_message_black,
            imageTint = R.color.action_button_icon,
            tag = null,
        )

        /**
         * Returns null for any AppLinkType other than the three listed, so callers must handle a
         * missing button.
         */
        @JvmStatic
        fun createAppLink(appLink: AppLinkType) = when (appLink) {
            // tag holds the package name of the app to open.
            AppLinkType.Basecone -> ActionButtonConfiguration(
                id = appLink.name,
                imageTextId = R.string.task_actionButton_basecone,
                imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
                imageResource = R.drawable.ic_inbox_black,
                imageTint = R.color.action_button_icon,
                tag = PackageNames.Basecone,
            )

            AppLinkType.MobileReport -> ActionButtonConfiguration(
                id = appLink.name,
                imageTextId = R.string.task_actionButton_mobileReports,
                imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
                imageResource = R.drawable.ic_menu_sort,
                imageTint = R.color.action_button_icon,
                tag = PackageNames.MobileReport,
            )

            // Unlike the other app links, it carries no package name in tag.
            AppLinkType.Archive -> ActionButtonConfiguration(
                id = appLink.name,
                imageTextId = R.string.task_actionButton_pdf,
                imageTextStyle = R.style.TextAppearance_ActionButton_Caption,
                imageResource = R.drawable.ic_insert_drive_file_black,
                imageTint = R.color.action_button_icon,
                tag = null,
            )

            else -> null
        }
    }
}
