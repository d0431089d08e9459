/*
 * App-side tag holding only its type, id and title.
 */
package com.calvelio.oneclick.tags.model

data class Tag(
    val tagType: TagType,
    val tagId: String,
    val title: String
)
