/*
 * Extension checks that sort an action button configuration by its id, so click handlers can route
 * message and set-state buttons without comparing id strings themselves.
 */
package com.calvelio.oneclick.tasks.kotlin.presentation

import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_MESSAGE
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_SET_STATE_DONE
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationIds.Companion.ID_SET_STATE_UNDONE

internal fun ActionButtonConfiguration.isMessageAction() = id == ID_MESSAGE

/**
 * True for both the done button and the undone button.
 */
internal fun ActionButtonConfiguration.isSetStateAction() = id == ID_SET_STATE_DONE || id == ID_SET_STATE_UNDONE
