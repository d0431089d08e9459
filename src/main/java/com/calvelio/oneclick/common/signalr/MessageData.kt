/*
 * Turns a Gson-parsed notification map into typed message data and moves it through Android
 * parcels. create checks the common fields and then picks the subclass from the DataType string:
 * document, chatmessage and chattopic get their own property bags, and any other type yields plain
 * MessageData. Parcelling writes itemId, dataType, the ModificationType ordinal and displayText in
 * that order, and subclasses append their own fields after calling the base writeToParcel.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

open class MessageData constructor(
    val itemId: String,
    val dataType: String,
    val modificationType: ModificationType,
    val displayText: String?,
) : KParcelable {

    /**
     * Must read fields in the order writeToParcel writes them, and a negative ordinal is read as
     * CHANGED.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, // Should never be null
        parcel.readString()!!, // Should never be null
        parcel.readInt().let { if (it >= 0) ModificationType.values()[it] else ModificationType.CHANGED },
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(dataType)
        // The type is stored by ordinal, so reordering the enum constants changes which value an
        // existing parcel maps back to.
        dest.writeInt(modificationType.ordinal)
        dest.writeString(displayText)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class ModificationType(val value: String) {
        ADDED("added"),
        CHANGED("changed"),
        DELETED("deleted");

        companion object {
            /**
             * Maps the lowercase wire strings to constants, for example "deleted" to DELETED.
             */
            private val map = values().associateBy { it.value }

            /**
             * Matching is exact and case-sensitive, so "Added" or null returns null, which makes
             * create drop the whole message.
             */
            fun fromString(type: String?): ModificationType? {
                return if (type != null && map.contains(type)) map[type] else null
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageData> {
            override fun createFromParcel(parcel: Parcel): MessageData {
                return MessageData(parcel)
            }

            override fun newArray(size: Int): Array<MessageData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the map is null, when ItemId or DataType is missing or blank, or when
         * ModificationType is not one of the three known strings. DisplayText and PropertyBag may
         * be absent.
         */
        @JvmStatic
        fun create(treeMap: LinkedTreeMap<String, Any>?): MessageData? {

            treeMap?.let {
                val id = it["ItemId"]?.toString()
                val dataType = it["DataType"]?.toString()
                val strModificationType = it["ModificationType"]?.toString()
                val modificationType = ModificationType.fromString(strModificationType)
                val displayedText = it["DisplayText"]?.toString()
                val propertyBagMap = it["PropertyBag"] as LinkedTreeMap<String, Any>?
                if (id.isNullOrBlank() || modificationType == null || dataType.isNullOrBlank()) return null

                // Property bags are only used when every entry has a String key and a non-null value
                when (dataType) {
                    "document" -> return DocumentMessageData(
                        id,
                        dataType,
                        modificationType,
                        displayedText,
                        propertyBagMap?.run {
                            // For documents, a rejected or absent bag only leaves propertyBag
                            // null, and the message itself is still returned.
                            if (isEmpty() || propertyBagMap.all { entry -> entry.key is String && entry.value != null }) MessagePropertyBag.create(
                                propertyBagMap
                            ) else null
                        }
                    )
                    "chatmessage" -> return if (propertyBagMap != null && (propertyBagMap.isEmpty() || propertyBagMap.all { entry -> entry.key is String && entry.value != null })) {
                        // Chat messages require a bag: a null map, a rejected map or a null result
                        // from ChatMessagePropertyBag.create each make create return null.
                        ChatMessagePropertyBag.create(propertyBagMap)?.let { propertyBag ->
                            ChatMessageData(
                                propertyBag,
                                id,
                                dataType,
                                modificationType,
                                displayedText
                            )
                        }
                    } else {
                        null
                    }
                    "chattopic" -> return TopicMessageData(
                        id,
                        dataType,
                        modificationType,
                        displayedText,
                        propertyBagMap?.run {
                            // Topics behave like documents: the message is kept even when the bag
                            // is dropped.
                            if (isEmpty() || propertyBagMap.all { entry -> entry.key is String && entry.value != null }) TopicMessagePropertyBag.create(
                                propertyBagMap
                            ) else null
                        }
                    )
                    else -> return MessageData(id, dataType, modificationType, displayedText)
                }

            }

            // Reached only when treeMap is null, since every branch inside the let returns.
            return null
        }
    }

}
