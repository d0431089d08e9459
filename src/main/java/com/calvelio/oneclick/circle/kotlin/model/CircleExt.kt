package com.calvelio.oneclick.circle.kotlin.model

import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.circle.kotlin.db.model.Circle
import com.calvelio.oneclick.circle.model.CircleFlags
import com.calvelio.oneclick.circle.model.CircleItem
import com.calvelio.oneclick.circle.model.Circles
import com.calvelio.oneclick.model.circle.CirclesResponse

/**
 * Maps an existing list of circle entities (db persistence) to circle models (domain)
 */
fun List<Circle>.map() = Circles().also { circles -> forEach { item -> circles.addItem(item.map()) }}

/**
 * Maps circle response (net layer) to circle db item (db persistence)
 */
fun CirclesResponse.map() = mutableListOf<Circle>().also { items -> forEach { item -> items.add(item.map())}  }

/**
 * The description is not carried into the domain item.
 */
fun Circle.map() = CircleItem(id).apply {
    organizationId = this@map.organizationId
    name = this@map.name
    flags = CircleFlags(this@map.flags)
}

/**
 * Maps circle response (net layer) to circle db item (db persistence)
 */
fun com.calvelio.oneclick.model.circle.Circle.map() = Circle(id, organizationId, description, name, flags)

/**
 * An item is visible only when none of these four flags is set.
 */
fun CircleItem.isVisible() = !flags.flags.contains(CircleFlags.Flag.HIDDEN) && !flags.flags.contains(CircleFlags.Flag.NOT_ADDRESSABLE)
        && !flags.flags.contains(CircleFlags.Flag.DEFAULT_FOR_DOCUMENT_SHARING) && !flags.flags.contains(CircleFlags.Flag.ALWAYS_ADDED_FOR_NEW_CONVERSATIONS)

/**
 * Builds a new Circles and leaves the receiver unchanged.
 */
fun Circles.visibleItems() = Circles().also {
    items.filter(CircleItem::isVisible).forEach(it::addItem) }

fun Circles.defaultForDocumentSharing(): Circles {

    val result = Circles()

    // A client app type always gets an empty result; otherwise items flagged DEFAULT_FOR_DOCUMENT_SHARING are
    // chosen.
    if (!AppConfiguration.APP_TYPE.isClient) {
        items.filter { it.hasFlag(CircleFlags.Flag.DEFAULT_FOR_DOCUMENT_SHARING) }.forEach(result::addItem)
    }

    return result
}

fun Circles.defaultForConversations() = Circles().also { result ->
    items.filter { it.hasFlag(CircleFlags.Flag.DEFAULT_FOR_CONVERSATIONS) }.forEach(result::addItem)
}

val Circles.ids get() = items.map { it.id }
