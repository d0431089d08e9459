/*
 * Holds the string ids that mark each document action button; the factory assigns them and the
 * extension checks compare against them.
 */
package com.calvelio.oneclick.document.kotlin.presentation

class ActionButtonConfigurationIds {
    companion object {
        const val ID_DELETE = "button_id_delete"
        const val ID_OPEN = "button_id_open"
        const val ID_MESSAGE = "button_id_message"
        const val ID_EDIT = "button_id_edit"
        const val ID_SHARE = "button_id_share"
        const val ID_DOWNLOAD = "button_id_download"
    }
}
