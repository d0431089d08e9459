/*
 * Models a conversations query that converts to and from a JSON string and derives a stable id
 * from that string. fromJson reads a Gson tree into the data class, and toJson builds one back;
 * two lazily cached properties hold the plain JSON and a name-based UUID made from a variant with
 * the search lowercased. Filter, StateFlags and ReadStateFlags are Parcelable, and each flag class
 * stores a bit mask as an int that it expands into an EnumSet when constructed. Filter stores the
 * client selection by keyValue in JSON but by ordinal in a parcel.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import java.util.EnumSet
import java.util.UUID

/** Conversations query; its JSON form also yields a stable, case-insensitive id. */
data class ConversationsQuery(
    val organizationId: String,
    val memberId: String,
    val search: String?,
    val partnerId: String?,
    val filter: Filter?
) {

    companion object {

        @JvmStatic
        fun fromJson(json: String): ConversationsQuery {
            // orgId and memberId must be present. search and partnerId may be missing or JSON
            // null, and both cases become null.
            val parsed = JsonParser().parse(json).asJsonObject
            return ConversationsQuery(
                parsed[PROPERTY_ORG_ID].asString,
                parsed[PROPERTY_MEMBER_ID].asString,
                parsed[PROPERTY_SEARCH]?.let { if (it.isJsonNull) null else it.asString },
                parsed[PROPERTY_PARTNER_ID]?.let { if (it.isJsonNull) null else it.asString },
                parsed[PROPERTY_FILTER]?.asJsonObject?.let { f ->
                    val circles = mutableSetOf<String>()
                    // Once a filter object is present, its status, readStatus, selectClient and
                    // circles keys are all read without presence checks.
                    val statusFlags = StateFlags(f[PROPERTY_STATUS].asInt)
                    val readStatusFlags = ReadStateFlags(f[PROPERTY_READ_STATUS].asInt)
                    // An unknown selectClient key falls back to All, so 5 becomes All while 1
                    // becomes My.
                    val clientSelection = Filter.ClientSelection.fromInt(f[PROPERTY_SELECT_CLIENT].asInt) ?: Filter.ClientSelection.All

                    val jsonCircles = f[PROPERTY_CIRCLES].asJsonArray
                    jsonCircles.forEach { circles.add(it.asString) }

                    Filter(statusFlags, readStatusFlags, circles, clientSelection)
                }
            )
        }

        private const val PROPERTY_ORG_ID = "orgId"
        private const val PROPERTY_MEMBER_ID = "memberId"
        private const val PROPERTY_SEARCH = "search"
        private const val PROPERTY_PARTNER_ID = "partnerId"
        private const val PROPERTY_FILTER = "filter"
        private const val PROPERTY_STATUS = "status"
        private const val PROPERTY_READ_STATUS = "readStatus"
        private const val PROPERTY_SELECT_CLIENT = "selectClient"
        private const val PROPERTY_CIRCLES = "circles"
    }

    /**
     * These caches are declared in the class body, so the data-class equals, hashCode and copy
     * ignore them, and a copy starts with empty caches.
     */
    private var _id: String? = null
    private var _asJson: String? = null

    /**
     * The id is computed on first access and then reused, which is consistent because every
     * constructor property is a val.
     */
    val id: String
        get() {
            if (_id == null) {
                _id = createId()
            }

            return _id!!
        }

    val asJson: String
        get() {
            if (_asJson == null) {
                _asJson = createJson()
            }

            return _asJson!!
        }

    private fun createJson(): String = toJson(false)

    private fun createId(): String {
        // Only search is lowercased, so queries differing only in search case, such as "Foo"
        // versus "foo", share one id while asJson keeps the original text. nameUUIDFromBytes
        // hashes the UTF-8 bytes into a version 3 UUID, and the fixed property insertion order
        // makes equal fields produce equal bytes.
        val redundantJson = toJson(true)
        return UUID.nameUUIDFromBytes(redundantJson.toByteArray()).toString()
    }

    private fun toJson(ignoreCase: Boolean): String {
        val json = JsonObject().also {
            it.addProperty(PROPERTY_ORG_ID, organizationId)
            it.addProperty(PROPERTY_MEMBER_ID, memberId)

            search?.run {
                it.addProperty(PROPERTY_SEARCH, if (ignoreCase) toLowerCase() else this)
            }
            partnerId?.run { it.addProperty(PROPERTY_PARTNER_ID, partnerId) }
            filter?.run {
                val filterJson = JsonObject()

                filterJson.addProperty(PROPERTY_STATUS, this.stateFlags.asInt)
                filterJson.addProperty(PROPERTY_READ_STATUS, this.readStateFlags.asInt)
                // JSON carries keyValue, which matches what fromInt expects in fromJson.
                filterJson.addProperty(PROPERTY_SELECT_CLIENT, this.clientSelection.keyValue)

                val circleJson = JsonArray()
                circles.forEach {
                    circleJson.add(it)
                }
                filterJson.add(PROPERTY_CIRCLES, circleJson)

                it.add(PROPERTY_FILTER, filterJson)
            }
        }

        return json.toString()
    }

    data class Filter(
        val stateFlags: StateFlags,
        val readStateFlags: ReadStateFlags,
        val circles: Set<String>,
        val clientSelection: ClientSelection
    ) : KParcelable {

        /**
         * Fields are read in the same order writeToParcel writes them: state mask, read mask,
         * circle list, then client ordinal. A negative ordinal yields All.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(StateFlags::class.java.classLoader)!!,
            parcel.readParcelable(ReadStateFlags::class.java.classLoader)!!,
            mutableListOf<String>().apply { parcel.readStringList(this) }.toSet(),
            parcel.readInt().run { if (this >= 0) ClientSelection.values()[this] else ClientSelection.All }
        )

        enum class ClientSelection constructor(val stringRes: Int, val keyValue: Int) {
            All(R.string.filter_clientSelect_all, 0),
            My(R.string.filter_clientSelect_my, 1);

            companion object {

                private val map: Map<Int, ClientSelection> = values().associateBy(ClientSelection::keyValue)

                /**
                 * Returns null for a null or unmapped key. For example, 0 gives All and 1 gives
                 * My.
                 */
                fun fromInt(value: Int?): ClientSelection? = with(value) {
                    if (this == null || !map.containsKey(this)) {
                        null
                    } else {
                        map[this]
                    }
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(stateFlags, flags)
            parcel.writeParcelable(readStateFlags, flags)
            // The set is written as a list, and the parcel constructor rebuilds a set from it.
            parcel.writeStringList(circles.asIterable().toList())
            parcel.writeInt(clientSelection.ordinal)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Filter> {
                override fun createFromParcel(parcel: Parcel): Filter = Filter(parcel)

                override fun newArray(size: Int): Array<Filter?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun createDefault(): Filter = Filter(
                StateFlags.fromEnumSet(EnumSet.of(StateFlags.Flag.Active)),
                ReadStateFlags.fromEnumSet(EnumSet.noneOf(ReadStateFlags.Flag::class.java)),
                emptySet(),
                ClientSelection.All
            )
        }
    }

    data class StateFlags(val asInt: Int) : KParcelable {

        constructor(parcel: Parcel) : this(parcel.readInt())

        val flags = EnumSet.noneOf(Flag::class.java)

        /**
         * In Kotlin the infix and binds tighter than >, so each bit is tested as (asInt and value)
         * > 0. For example, 3 yields Archived and Active. Undefined has value 0 and so is never
         * added.
         */
        init {
            for (flag in Flag.values()) {
                if (asInt and flag.value > 0) {
                    flags.add(flag)
                }
            }
        }

        enum class Flag(val value: Int) {
            Undefined(0),
            Archived(1),
            Active(2)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StateFlags> {
                override fun createFromParcel(parcel: Parcel): StateFlags = StateFlags(parcel)

                override fun newArray(size: Int): Array<StateFlags?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun fromEnumSet(flags: EnumSet<Flag>): StateFlags = StateFlags(flags.fold(0) { local, flag -> local + flag.value })

            @JvmField
            val all: StateFlags = fromEnumSet(EnumSet.allOf(Flag::class.java))
        }

        fun hasFlag(flag: Flag) = flags.contains(flag)

        /**
         * Replaces the data-class toString, printing the set, such as [Archived, Active].
         */
        override fun toString(): String = flags.toString()

        /**
         * The parameter flags shadows the property. Only the mask is written, and init rebuilds
         * the set on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(asInt)
        }

        override fun describeContents(): Int = 0
    }

    data class ReadStateFlags(val asInt: Int) : KParcelable {

        constructor(parcel: Parcel) : this(parcel.readInt())

        val flags = EnumSet.noneOf(Flag::class.java)

        init {
            for (flag in Flag.values()) {
                // This uses the same bit test as StateFlags: 1 gives Unread, 2 gives Read, 3 gives
                // both, and Undefined is never set.
                if (asInt and flag.value > 0) {
                    flags.add(flag)
                }
            }
        }

        enum class Flag(val value: Int) {
            Undefined(0),
            Unread(1),
            Read(2)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReadStateFlags> {
                override fun createFromParcel(parcel: Parcel): ReadStateFlags = ReadStateFlags(parcel)

                override fun newArray(size: Int): Array<ReadStateFlags?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun fromEnumSet(flags: EnumSet<Flag>): ReadStateFlags = ReadStateFlags(flags.fold(0) { local, flag -> local + flag.value })

            @JvmField
            val all: ReadStateFlags = fromEnumSet(EnumSet.allOf(Flag::class.java))
        }

        fun hasFlag(flag: Flag) = flags.contains(flag)

        override fun toString(): String = flags.toString()

        /**
         * Only the int mask is written, and the parcel constructor restores the set through init.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(asInt)
        }

        override fun describeContents(): Int = 0
    }
}
