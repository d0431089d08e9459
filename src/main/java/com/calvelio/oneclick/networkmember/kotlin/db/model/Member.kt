/*
 * Room entity for the members table, with one row per member keyed by id and grouped by
 * organizationId. MemberDao queries and deletes rows by organizationId. After each load it
 * replaces randomColorNumber with the value from members_color, so that field is mutable. The
 * class also acts as a paging list item whose itemId is the member id.
 */
package com.calvelio.oneclick.networkmember.kotlin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import java.util.Date

/**
 * Room needs a type converter to store the Date column lastLoggedIn.
 */
@Entity(
    tableName = "members"
)
/**
 * As a data class, equals and hashCode cover every primary-constructor property, including the
 * mutable randomColorNumber and avatarUrl. A member's equality and hash therefore change when
 * MemberDao fills in its color.
 */
data class Member(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "organizationId")
    val organizationId: String,
    @ColumnInfo(name = "loginName")
    val loginName: String?,
    @ColumnInfo(name = "title")
    val title: String?,
    @ColumnInfo(name = "name1")
    val name1: String?,
    @ColumnInfo(name = "name2")
    val name2: String?,
    @ColumnInfo(name = "email")
    val email: String?,
    @ColumnInfo(name = "country")
    val country: String?,
    @ColumnInfo(name = "city")
    val city: String?,
    @ColumnInfo(name = "street")
    val street: String?,
    @ColumnInfo(name = "zip")
    val zip: String?,
    @ColumnInfo(name = "formattedAddress")
    val formattedAddress: String?,
    @ColumnInfo(name = "type")
    val type: String?,
    @ColumnInfo(name = "password")
    val password: String?,
    @ColumnInfo(name = "isDeactivated")
    val isDeactivated: Boolean?,
    @ColumnInfo(name = "culture")
    val culture: String?,
    @ColumnInfo(name = "requirePasswordChange")
    val requirePasswordChange: Boolean?,
    @ColumnInfo(name = "requireConfirmEmail")
    val requireConfirmEmail: Boolean?,
    @ColumnInfo(name = "lastLoggedIn")
    val lastLoggedIn: Date?,
    @ColumnInfo(name = "avatarUrl")
    var avatarUrl: String?,
    @ColumnInfo(name = "randomColorNumber")
    var randomColorNumber: Double?
) : PagingListItem {

    // Creates a member without an assigned color
    @Ignore
    constructor(
        id: String,
        organizationId: String,
        loginName: String?,
        title: String?,
        name1: String?,
        name2: String?,
        email: String?,
        country: String?,
        city: String?,
        street: String?,
        zip: String?,
        formattedAddress: String?,
        type: String?,
        password: String?,
        isDeactivated: Boolean?,
        culture: String?,
        requirePasswordChange: Boolean?,
        requireConfirmEmail: Boolean?,
        lastLoggedIn: Date?,
        avatarUrl: String?
    ) : this(
        id, organizationId, loginName, title, name1, name2, email, country, city, street, zip,
        formattedAddress, type, password, isDeactivated, culture, requirePasswordChange,
        requireConfirmEmail, lastLoggedIn, avatarUrl, null
    )

    /**
     * Tied to the primary key rather than to content, so it stays the same when randomColorNumber
     * or avatarUrl change.
     */
    override val itemId: String
        get() = id
}
