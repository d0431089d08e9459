/*
 * Holds the pending attachments of one send, keyed by upload id. Adding an attachment whose
 * uploadId is already present replaces the earlier entry, and removal works by upload id alone.
 * LinkedHashMap keeps insertion order, and that order is what writeToParcel writes as a typed list
 * and what the Parcel constructor feeds back through addAll. Equality and hashCode depend only on
 * the map contents.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import java.util.Objects

class MessageSendAttachments() : Parcelable {

    companion object CREATOR : Parcelable.Creator<MessageSendAttachments> {
        override fun createFromParcel(parcel: Parcel): MessageSendAttachments {
            return MessageSendAttachments(parcel)
        }

        override fun newArray(size: Int): Array<MessageSendAttachments?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Re-putting an existing uploadId replaces the value but keeps the position of the first
     * insertion.
     */
    private val attachments = LinkedHashMap<String, MessageSendAttachment>()

    /**
     * This is a live read-only view, not a copy, so it reflects later adds and removes. Iterating
     * it while the map changes can throw ConcurrentModificationException.
     */
    val items: Collection<MessageSendAttachment>
        get() = Collections.unmodifiableCollection(attachments.values)

    val isEmpty: Boolean
        get() = attachments.isEmpty()

    constructor(parcel: Parcel) : this() {
        // The !! throws if the list was written as null. Duplicate uploadIds in the list collapse
        // to the last one read.
        val items: List<MessageSendAttachment> = parcel.createTypedArrayList(MessageSendAttachment.CREATOR)!!
        addAll(items)
    }

    constructor(items: Collection<MessageSendAttachment>) : this() {
        addAll(items)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The values are copied into an ArrayList because writeTypedList takes a List, while the
        // map's values are only a Collection.
        val items = ArrayList<MessageSendAttachment>().apply {
            addAll(this@MessageSendAttachments.attachments.values)
        }

        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun addItem(item: MessageSendAttachment) {
        attachments[item.uploadId] = item
    }

    fun removeItem(item: MessageSendAttachment) {
        removeItem(item.uploadId)
    }

    fun removeItem(uploadId: String) {
        attachments.remove(uploadId)
    }

    /**
     * Uses the same key rule as addItem. For the input [a(id1), b(id1)], only b remains, and it
     * sits in the position a took first.
     */
    fun addAll(items: Collection<MessageSendAttachment>) {
        for (item in items) {
            attachments[item.uploadId] = item
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as MessageSendAttachments

        // Map equality ignores order, so two holders with the same entries added in different
        // orders are equal.
        return (attachments == other.attachments)
    }

    override fun hashCode(): Int {
        return Objects.hash(attachments)
    }

}
