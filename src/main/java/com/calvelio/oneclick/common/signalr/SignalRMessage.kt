/*
 * Pairs a MessageCreator with typed MessageData parsed from a hub payload, adds a mutable handled
 * flag, and carries all of it across Parcels. create(Any?) casts the raw payload and passes it to
 * create(mapTree), which reads the "Creator" and "Data" submaps and returns null unless both
 * parse. Any throwable during the cast or the parsing is logged and turned into null. The runtime
 * class of data is written into the parcel so that data can be read back with that class's loader.
 */
package com.calvelio.oneclick.common.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import com.calvelio.oneclick.common.utils.ParcelUtils
import com.calvelio.oneclick.common.utils.kotlin.KParcelable
import timber.log.Timber

/**
 * Structure for a message received from the SignalR hub
 */
class SignalRMessage<T : MessageData> : KParcelable {
	val creator: MessageCreator
	val data: T
	private val dataClass: Class<out Any>
	var handled: Boolean

	constructor(creator: MessageCreator, data: T, handled: Boolean = false) {
		this.creator = creator
		this.data = data
		this.handled = handled
		dataClass = data.javaClass
	}

	protected constructor(parcel: Parcel) {
		creator = parcel.readParcelable<MessageCreator>(MessageCreator::class.java.classLoader)!!

		// The read order (creator, data class, data, handled) mirrors writeToParcel; changing
		// either side breaks unparceling.
		dataClass = parcel.readSerializable()!! as Class<out Any>

		@Suppress("UNCHECKED_CAST")
        data = parcel.readParcelable<T>(dataClass.classLoader)!!
        handled = ParcelUtils.readBoolean(parcel)
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(creator, flags)
		dest.writeSerializable(dataClass)
		dest.writeParcelable(data, flags)
		ParcelUtils.writeBoolean(handled, dest)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {

		private val TAG = "SignalRMessage"

		@JvmField
		val CREATOR: Parcelable.Creator<SignalRMessage<out MessageData>> = object : Parcelable.Creator<SignalRMessage<out MessageData>> {
			override fun createFromParcel(parcel: Parcel): SignalRMessage<out MessageData> {
				return SignalRMessage(parcel)
			}

			override fun newArray(size: Int): Array<SignalRMessage<out MessageData>?> {
				return arrayOfNulls(size)
			}
		}

		@JvmStatic
		fun create(mapTree: LinkedTreeMap<String, LinkedTreeMap<String, @JvmSuppressWildcards Any>>?): SignalRMessage<out MessageData>? {
			// A null mapTree passes null to both factories, and each submap is cast to
			// LinkedTreeMap at the call. A non-map value fails there and is caught by the wrapper
			// create.
			val creator = MessageCreator.create(mapTree?.get("Creator"))
			val data: MessageData? = MessageData.create(mapTree?.get("Data"))
			return if (creator != null && data != null) {
				// New messages start with handled set to false.
				SignalRMessage(creator, data)
			} else {
				null
			}
		}

		/**
		 * Create SignalRMessage object with exceptions handling
		 *
		 * @param receivedMessage Message from the hub (held as Any, cast to LinkedTreeMap)
		 * @return SignalRMessage object, or null if it could not be created
		 */
		@JvmStatic
		fun create(receivedMessage: Any?): SignalRMessage<out MessageData>? {
			try {
				@Suppress("UNCHECKED_CAST")
                val mapTree = receivedMessage as LinkedTreeMap<String, LinkedTreeMap<String, @JvmSuppressWildcards Any>>?

				return create(mapTree)
			} catch (e: Throwable) {
				Timber.tag(TAG).e(e)
				return null
			}
		}
	}
}
