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
         * The task state travels as its decimal string in extraData, so whoever handles the click
         * must parse it back to Int.
         */
        @JvmStatic
        fun createSetStateDone(
            state: Int,
        ) = ActionButtonConfiguration(
            id = ID_SET_STATE_DONE,
            text = R.string.task_actionButton_done,
            textStyle = R.style.TextAppearance_ActionButton_Caption,
            icon = R.drawable.ic_check_black,
            iconColor = R.color.todo_action_button_icon_done,
            extraData = state.toString(),
        )

        /**
         * Same shape as the done button, with a different id, icon and colour. extraData again
         * carries the state as a string.
         */
        @JvmStatic
        fun createSetStateUndone(
            state: Int,
        ) = ActionButtonConfiguration(
            id = ID_SET_STATE_UNDONE,
            text = R.string.task_actionButton_undone,
            textStyle = R.style.TextAppearance_ActionButton_Caption,
            icon = R.drawable.ic_clear_black,
            iconColor = R.color.todo_action_button_icon_undone,
            extraData = state.toString(),
        )

        /**
         * Needs no extra data, so extraData is null.
         */
        @JvmStatic
        fun createMessage() = ActionButtonConfiguration(
            id = ID_MESSAGE,
            text = R.string.task_actionButton_message,
            textStyle = R.style.TextAppearance_ActionButton_Caption,
            icon = R.drawable.ic_message_black,
            iconColor = R.color.action_button_icon,
            extraData = null,
        )

        /**
         * Returns null for any AppLinkType other than the three listed, so callers must handle a
         * missing button.
         */
        @JvmStatic
        fun createAppLink(appLink: AppLinkType) = when (appLink) {
            // extraData holds the package name of the app to open.
            AppLinkType.Basecone -> ActionButtonConfiguration(
                id = appLink.name,
                text = R.string.task_actionButton_basecone,
                textStyle = R.style.TextAppearance_ActionButton_Caption,
                icon = R.drawable.ic_inbox_black,
                iconColor = R.color.action_button_icon,
                extraData = PackageNames.Basecone,
            )

            AppLinkType.MobileReport -> ActionButtonConfiguration(
                id = appLink.name,
                text = R.string.task_actionButton_mobileReports,
                textStyle = R.style.TextAppearance_ActionButton_Caption,
                icon = R.drawable.ic_menu_sort,
                iconColor = R.color.action_button_icon,
                extraData = PackageNames.MobileReport,
            )

            // Unlike the other app links, it carries no package name in extraData.
            AppLinkType.Archive -> ActionButtonConfiguration(
                id = appLink.name,
                text = R.string.task_actionButton_pdf,
                textStyle = R.style.TextAppearance_ActionButton_Caption,
                icon = R.drawable.ic_insert_drive_file_black,
                iconColor = R.color.action_button_icon,
                extraData = null,
            )

            else -> null
        }
    }
}
