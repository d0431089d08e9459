/*
 * Records who created a message (organization id, member id and an optional display name), built
 * from a Gson map by create and carried across Parcels by the Parcel constructor, which reads the
 * fields in the order writeToParcel writes them.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.kotlin.KParcelable

data class PropertyBagCreator(
	val organizationId: String,
	val memberId: String,
	val displayName: String?
) : KParcelable{

	constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(organizationId)
		dest.writeString(memberId)
		dest.writeString(displayName)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PropertyBagCreator> = object : Parcelable.Creator<PropertyBagCreator> {
			override fun createFromParcel(parcel: Parcel): PropertyBagCreator {
				return PropertyBagCreator(parcel)
			}

			override fun newArray(size: Int): Array<PropertyBagCreator?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun create(mapTree: LinkedTreeMap<String, @JvmSuppressWildcards Any>): PropertyBagCreator? {
			val organizationId = mapTree["OrganizationId"]?.toString()
			val memberId = mapTree["NetworkMemberId"]?.toString()
			val displayName = mapTree["DisplayName"]?.toString()

			// Returns null unless OrganizationId is non-blank and NetworkMemberId is non-empty.
			// For example, an OrganizationId of " " gives null, while a NetworkMemberId of " "
			// passes.
			return if (!organizationId.isNullOrBlank() && !memberId.isNullOrEmpty()) {
				PropertyBagCreator(organizationId, memberId, displayName)
			} else {
				null
			}
		}
	}
}
