/*
 * Room entity for the organizations table that also serves as a paging list item.
 * randomColorNumber is kept out of the table by @Ignore. OrganizationDao fills randomColorNumber
 * from the organization_colors table.
 */
package com.calvelio.oneclick.organization.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem

@Entity(tableName = "organizations")
data class Organization(
        @PrimaryKey @ColumnInfo(name = "id") val id: String,
        @ColumnInfo(name = "parentId") val parentId: String?,
        @ColumnInfo(name = "externalKey") val externalKey: String?,
        @ColumnInfo(name = "name") val name: String?,
        @ColumnInfo(name = "city") val city: String?,
        @ColumnInfo(name = "zip") val zip: String?,
        @ColumnInfo(name = "street") val street: String?,
        @ColumnInfo(name = "formattedAddress") val formattedAddress: String?,
        @ColumnInfo(name = "avatar") val avatarUrl: String?,
        @ColumnInfo(name = "hidden") val hidden: Boolean?,
        // field used for displaying only
        @Ignore var randomColorNumber: Double? = null) : PagingListItem {
    @Ignore constructor(id: String,
                        parentId: String?,
                        externalKey: String?,
                        name: String?,
                        city: String?,
                        zip: String?,
                        street: String?,
                        formattedAddress: String?,
                        avatarUrl: String?,
                        hidden: Boolean?) : this(id, parentId, externalKey, name, city, zip, street, formattedAddress, avatarUrl, hidden, null)
    /**
     * Paging lists identify an organization by its database primary key.
     */
    override val itemId: String get() = id
}
