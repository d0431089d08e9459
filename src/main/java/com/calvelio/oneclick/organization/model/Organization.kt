/*
 * Domain model of an organization with only the id required; a companion factory yields a
 * placeholder instance that isEmpty recognizes.
 */
package com.calvelio.oneclick.organization.model

data class Organization(
    val id: String,
    val parentId: String?,
    val externalKey: String?,
    val name: String?,
    val city: String?,
    val zip: String?,
    val street: String?,
    val formattedAddress: String?,
    val isHidden: Boolean?,
    val randomColorNumber: Double?,
    val avatarUrl: String?
) {
    /**
     * Sets every optional field to null except randomColorNumber, which gets a fresh Math.random()
     * value in [0, 1).
     */
    constructor(id: String) : this(id, null, null, null, null, null, null, null, null, Math.random(), null)

    fun isEmpty(): Boolean = id == ""

    companion object {
        @JvmStatic
        fun empty(): Organization =
            Organization("")
    }
}
