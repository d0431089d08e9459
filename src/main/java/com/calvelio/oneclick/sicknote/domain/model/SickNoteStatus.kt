/*
 * Known sick note states, each tied to the string it is stored or sent as.
 */
package com.calvelio.oneclick.sicknote.domain.model

enum class SickNoteStatus constructor(val value: String) {
    Unknown(""),
    Created("CREATED"),
    Send("SEND"),
    ReceivedResponse("RECEIVED_RESPONSE");

    companion object {
        private val map = values().associateBy(SickNoteStatus::value)

        /**
         * The lookup is case-sensitive: "SEND" gives Send, while "send" or null gives Unknown.
         */
        fun fromString(type: String?) = if (type != null && map.containsKey(type)) {
            map[type]!!
        } else {
            Unknown
        }
    }
}
