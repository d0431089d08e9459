/*
 * Builds a tag request and sets the member id only when it is non-null and not blank.
 */
package com.calvelio.oneclick.tags.model

import com.calvelio.oneclick.model.mail.TagsRequest

internal fun TagsQuery.toRequest(): TagsRequest =
    TagsRequest(organizationId).apply {
        memberId?.takeIf { it.isNotBlank() }?.let { setMemberId(it) }
    }
