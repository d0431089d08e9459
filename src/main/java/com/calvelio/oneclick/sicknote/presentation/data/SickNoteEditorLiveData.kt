/*
 * Converts a configuration resource into editor data and republishes it to this LiveData's
 * observers. The inner observer is registered as a source on a private MediatorLiveData, and each
 * change it receives stores the resource and recomputes the editor value. The mediator is observed
 * forever only while this LiveData is active. Because a mediator watches its sources only while it
 * is observed, the configuration is followed only during that time.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.sicknote.domain.model.SickNoteConfiguration

internal class SickNoteEditorLiveData(private val mConfigurationLiveData: LiveData<Resource<SickNoteConfiguration>>) :
	LiveData<Resource<SickNoteEditorData>>() {

	private val mLiveData = MediatorLiveData<Resource<SickNoteEditorData>>()
	private val mSickNoteConfigurationObserver = SickNoteConfigurationObserver()

	private var mValue: Resource<SickNoteEditorData>? = null

	private var mObserver: Observer<Resource<SickNoteEditorData>>? = null
	private var mSickNoteConfiguration: Resource<SickNoteConfiguration>? = null

	init {
		mLiveData.addSource(mConfigurationLiveData, mSickNoteConfigurationObserver)
	}

	override fun onActive() {
		// This guard stops a repeated onActive from attaching a second forever-observer to the
		// mediator.
		if (mObserver == null) {
			Observer<Resource<SickNoteEditorData>> { value ->
				setValue(value)
			}.also {
				mObserver = it
				mLiveData.observeForever(it)
			}
		}
		super.onActive()
	}

	override fun onInactive() {
		super.onInactive()
		  mObserver?.let {
			  // Detaching the observer lets the mediator go inactive, so it stops listening to the
			  // configuration source.
			  mLiveData.removeObserver(it)
			  mObserver = null
		  }
	}

	private fun updateValue() {
		// These values are read before mValue is replaced. They supply both the carried-over data
		// and the change check below.
		val oldData = mValue?.data
		val oldStatus = mValue?.status

		// While loading, on error, or before any configuration arrives, the previous data is kept
		// so the screen keeps its texts.
		mValue = mSickNoteConfiguration?.let { configurationResource ->
			when (configurationResource.status) {
				Status.LOADING -> {
					Resource.loading(oldData)
				}
				Status.ERROR -> {
					Resource.error(configurationResource.error!!, oldData)
				}
				else -> {
					// Any other status counts as success. Missing data or null texts become empty
					// strings, so the editor data never holds null.
					val configuration = configurationResource.data ?: SickNoteConfiguration.empty()
					Resource.success(
						SickNoteEditorData(
							excludeFromClearingProcedureCheckboxText = configuration
								.excludeFromClearingProcedureCheckboxText.orEmpty(),

							excludeFromClearingProcedureInfoText = configuration
								.excludeFromClearingProcedureInfoText.orEmpty()
						)
					)
				}
			}
		} ?: Resource.loading(oldData)


		// Publishes on the first value, a status change or changed data.
		if (oldStatus == null || oldStatus != mValue!!.status || oldData != mValue!!.data) {
			mLiveData.value = mValue
		}
	}

	private inner class SickNoteConfigurationObserver : Observer<Resource<SickNoteConfiguration>> {
		override fun onChanged(sickNoteConfigurationResource: Resource<SickNoteConfiguration>) {
			mSickNoteConfiguration = sickNoteConfigurationResource
			updateValue()
		}
	}
}
