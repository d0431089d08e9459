/*
 * Holds a chat message's recipient ids, topic id, attachment ids and optional creator, built from
 * a Gson LinkedTreeMap or from a Parcel. create checks the loosely typed map and returns null if
 * the topic is missing or blank, or if either id value isn't a list of strings. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class ChatMessagePropertyBag(
    val recipientIds: List<String>,
    val topicId: String,
    val attachmentIds: List<String>,
    val creator: PropertyBagCreator?
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessagePropertyBag> = object : Parcelable.Creator<ChatMessagePropertyBag> {
            override fun createFromParcel(parcel: Parcel): ChatMessagePropertyBag {
                return ChatMessagePropertyBag(parcel)
            }

            override fun newArray(size: Int): Array<ChatMessagePropertyBag?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun create(mapTree: LinkedTreeMap<String, Any>): ChatMessagePropertyBag? {
            // a value counts as a list only if every element is a String
            val toList: (Any?) -> List<String>? = { any ->
                (any as? List<*>)?.takeIf { list -> list.all { it is String } } as? List<String>
            }
            // Keys must match the map exactly as written here; a missing key becomes an empty
            // list, which passes the check.
            val receipientIds = mapTree["ReceipientIds"] ?: arrayListOf<String>()
            // Any non-null value is taken through toString, so a non-string topic is still
            // accepted.
            val topicId = mapTree["TopicId"]?.toString()
            val attachmentIds = mapTree["attachmentIds"] ?: arrayListOf<String>()
            // The cast is unchecked: a value that is not a LinkedTreeMap throws here instead of
            // giving null.
            val creatorMap = mapTree["creator"] as LinkedTreeMap<String, Any>?

            if (topicId.isNullOrBlank()) return null

            val recipientList = toList(receipientIds)
            val attachmentList = toList(attachmentIds)
            // The creator is dropped to null if any key isn't a String.
            val creator = creatorMap?.takeIf { innerMap ->
                innerMap.keys.all { it is String }
            }?.let {
                PropertyBagCreator.create(it)
            }

            // For example, ReceipientIds = ["a", 3] makes recipientList null, so the whole bag is
            // null.
            return if (recipientList != null && attachmentList != null) {
                ChatMessagePropertyBag(recipientList, topicId, attachmentList, creator)
            } else null
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readParcelable<PropertyBagCreator>(PropertyBagCreator::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(recipientIds)
        dest.writeString(topicId)
        dest.writeStringList(attachmentIds)
        dest.writeParcelable(creator, flags)
    }

    override fun describeContents(): Int = 0
}
