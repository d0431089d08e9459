/*
 * Maps the claim names documents, conversations and tasks to enum constants, and looks them up by
 * name.
 */
package com.calvelio.oneclick.principal.portal.kotlin.model

enum class ClaimIdentifier(val value: String) {

    DOCUMENTS(value = "documents"), CONVERSATIONS(value = "conversations"), TASKS(value = "tasks");

    companion object {

        private val map = values().associateBy(ClaimIdentifier::value)
        fun fromString(identifier: String?): ClaimIdentifier? {
            // The lookup is case-sensitive, so "Documents" or null gives null; the containsKey
            // check means the map lookup below cannot return null.
            return identifier
                ?.takeIf { map.containsKey(it) }
                ?.let { map[it]!! }
        }
    }
}
