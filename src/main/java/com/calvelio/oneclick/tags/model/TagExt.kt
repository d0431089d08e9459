/*
 * Converts mail tags to database rows and database rows to app tags.
 */
package com.calvelio.oneclick.tags.model

import com.calvelio.oneclick.model.mail.Tags
import com.calvelio.oneclick.model.mail.Tag as MailTag
import com.calvelio.oneclick.tags.db.model.Tag as DbTag

fun Tags.map(): List<DbTag> = map { it.map() }

fun MailTag.map(): DbTag = DbTag(
    uniqueId = "id:${id} memberId:${networkMemberId}",
    id = id,
    memberId = networkMemberId,
    title = title,
    color = color
)

fun DbTag.map() = Tag(
    tagType = TagType.fromString(this.id),
    tagId = this.id,
    title = this.title
)
