/*
 * Holds an id and a URI kept as a string, compared by value.
 */
package com.calvelio.oneclick.principal.portal.kotlin.model

data class AvatarUploadRequest(val id: String, val uriString: String)
