/*
 * Classifies an action button configuration as edit or delete by matching its id against the
 * literal ids the factory assigns.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

internal val ActionButtonConfiguration.isEditAction: Boolean
    get() = this.id == "button_id_edit"

internal val ActionButtonConfiguration.isDeleteAction: Boolean
    get() = this.id == "button_id_delete"
