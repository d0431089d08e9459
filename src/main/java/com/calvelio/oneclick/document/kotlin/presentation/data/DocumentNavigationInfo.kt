/*
 * Wraps one nullable document id with data-class equality and copy.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

data class DocumentNavigationInfo(val documentId: String?)
