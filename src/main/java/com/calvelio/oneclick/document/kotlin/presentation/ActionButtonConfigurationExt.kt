/*
 * Predicates that tell which action a button configuration stands for by comparing its id with the
 * shared id constants.
 */
package com.calvelio.oneclick.document.kotlin.presentation

import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

fun ActionButtonConfiguration.isMessageAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_MESSAGE
}

/**
 * The factory's rename and details buttons both carry ID_EDIT, so this is true for either.
 */
fun ActionButtonConfiguration.isEditAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_EDIT
}

fun ActionButtonConfiguration.isDeleteAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_DELETE
}

fun ActionButtonConfiguration.isOpenAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_OPEN
}

fun ActionButtonConfiguration.isShareAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_SHARE
}

fun ActionButtonConfiguration.isDownloadAction(): Boolean {
    return id == ActionButtonConfigurationIds.ID_DOWNLOAD
}
