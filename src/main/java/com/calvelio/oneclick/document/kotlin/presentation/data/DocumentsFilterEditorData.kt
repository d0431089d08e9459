/*
 * Holds the organizations offered to the filter editor, with an empty() factory that Java can call
 * statically.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

import com.calvelio.oneclick.organization.model.Organization

data class DocumentsFilterEditorData(
    val organizations: Set<Organization>
) {
    companion object {
        @JvmStatic
        fun empty() = DocumentsFilterEditorData(setOf())
    }
}
