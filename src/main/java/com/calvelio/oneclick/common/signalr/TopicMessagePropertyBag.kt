/*
 * Builds a parcelable pair of creator and change details from a map tree parsed by Gson, and
 * carries it across Android parcels. The create factory reads the "creator" entry and the first
 * entry of "Changes". The changes value may arrive as a nested map or as a JSON string, which is
 * stripped of backslashes and parsed with Gson. The parcel constructor reads the two fields in the
 * same order that writeToParcel writes them, creator first.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class TopicMessagePropertyBag(val creator: PropertyBagCreator?, val changes: PropertyBagChanges?) : KParcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; swapping either side would put the
     * creator bytes into the changes field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<PropertyBagCreator>(PropertyBagCreator::class.java.classLoader),
        parcel.readParcelable<PropertyBagChanges>(PropertyBagChanges::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(creator, flags)
        dest.writeParcelable(changes, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicMessagePropertyBag> = object : Parcelable.Creator<TopicMessagePropertyBag> {
            override fun createFromParcel(parcel: Parcel): TopicMessagePropertyBag = TopicMessagePropertyBag(parcel)

            override fun newArray(size: Int): Array<TopicMessagePropertyBag?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun create(mapTree: LinkedTreeMap<String, Any>): TopicMessagePropertyBag {
            // A missing key gives null here, while a value that is not a LinkedTreeMap makes this
            // cast throw ClassCastException.
            val rawCreator = mapTree["creator"] as LinkedTreeMap<String, Any>?
            val creator: PropertyBagCreator? = when {
                rawCreator == null -> null
                // An empty map still yields a creator, so an empty object and an absent key give
                // different results.
                rawCreator.isEmpty() -> PropertyBagCreator.create(rawCreator)
                rawCreator.keys.all { it is String } -> PropertyBagCreator.create(rawCreator)
                else -> null
            }

            var changes: PropertyBagChanges? = null
            val rawChanges = mapTree["Changes"] as LinkedTreeMap<String, Any>?

            if (!(rawChanges?.isEmpty() ?: true) && rawChanges?.keys?.all { it is String } == true) {
                // Only the first entry is used; for {"a": {...}, "b": {...}} the changes come from
                // key "a" alone.
                val firstEntry = rawChanges?.entries?.firstOrNull()
                changes = firstEntry?.let {
                    val key = firstEntry.key
                    val valueRaw = firstEntry.value
                    // A value that is neither a map nor a string, or is null, still reaches
                    // PropertyBagChanges.create with its key and a null map.
                    val changesValueMap = if (valueRaw != null) {
                        if (valueRaw is LinkedTreeMap<*, *>) {
                            valueRaw as LinkedTreeMap<String, Any>
                        } else if (valueRaw is String) {
                            // A string that fails to parse, or parses to something other than a
                            // map, becomes null through runCatching and as? instead of throwing.
                            runCatching {
                                //These values have backslashes; we remove them before parsing
                                val gsonLinkedMap = valueRaw.replace("\\", "")
                                val gson = GsonBuilder().create()
                                val result = gson.fromJson(
                                    gsonLinkedMap,
                                    object : TypeToken<LinkedTreeMap<String, Any>>() {}.type
                                ) as? LinkedTreeMap<String, Any>
                                result
                            }.getOrNull()
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    PropertyBagChanges.create(key, changesValueMap)
                }
            }
            return TopicMessagePropertyBag(creator, changes)
        }
    }
}
