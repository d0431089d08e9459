/*
 * Builds, for one member type and its app infos, a map from each type in
 * FeatureConfiguration.features to a MemberFeatureItem. Each item carries a label string resource
 * and a supported flag. The map is filled once in init, following the configuration's order.
 * hasFeature only tells whether a type is configured for this app variant, while supportsFeature
 * also requires the flag computed by getSupported.
 */
package com.calvelio.oneclick.feature.presentation

import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.feature.presentation.model.MemberFeatureItem
import com.calvelio.oneclick.networkmember.model.MemberType
import com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo
import com.calvelio.oneclick.principal.portal.kotlin.model.containsSickLeaveFeature

class MemberFeatureProvider(private val memberType: MemberType, private val appInfos: Set<AppInfo>?) {

	private val _features: MutableMap<FeatureType, MemberFeatureItem> = mutableMapOf()

	init {
		setupFeatures()
	}

	val features: Collection<MemberFeatureItem> get() = _features.values
	val featureTypes: Set<FeatureType> get() = _features.keys

	fun supportsFeature(featureType: FeatureType): Boolean {
		// A type that is not configured reports false, just like a configured but unsupported one.
		return _features[featureType]?.supported ?: false
	}

	fun getFeature(featureType: FeatureType): MemberFeatureItem? {
		return _features[featureType]
	}

	fun hasFeature(featureType: FeatureType): Boolean {
		return _features.containsKey(featureType)
	}

	private fun setupFeatures() {
		for (featureType in FeatureConfiguration.features) {
			val stringRes = getStringRes(memberType, featureType)
			val supported = getSupported(memberType, featureType)
			_features[featureType] = MemberFeatureItem(featureType, stringRes, supported)
		}
	}

	/**
	 * Only DOCUMENTS chooses its label by app variant. Types without a case here, such as the
	 * selection and add features, get a null resource.
	 */
	private fun getStringRes(memberType: MemberType, featureType: FeatureType): Int? {
		return when (featureType) {
			FeatureType.DOCUMENTS -> {
				if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) {
					R.string.feature_documentsNameEmployee
				} else {
					R.string.feature_documentsName
				}
			}
			FeatureType.SICK_NOTES -> R.string.feature_sickNotesName
			FeatureType.CLIENT_DOCUMENTS -> R.string.featureClient_documentsName
			FeatureType.CONVERSATIONS -> R.string.feature_conversationsName
			FeatureType.CLIENT_CONVERSATIONS -> R.string.featureClient_conversationsName
			FeatureType.TASKS -> R.string.feature_tasksName
			FeatureType.CLIENT_TASKS -> R.string.featureClient_tasksName
			FeatureType.CLIENTS -> R.string.feature_clientsName
			else -> null
		}
	}

	/**
	 * The checks run in order: the member type must be valid for the app variant, then client
	 * employees are excluded from CONVERSATIONS, TASKS and DOCUMENTS_ADD, and only then are app
	 * infos consulted.
	 */
	private fun getSupported(memberType: MemberType, featureType: FeatureType): Boolean {
		if (!memberType.isValidFor(AppConfiguration.APP_TYPE)) {
			return false
		}
		if (memberType == MemberType.ClientEmployee) {
			if (featureType === FeatureType.CONVERSATIONS || featureType === FeatureType.TASKS || featureType === FeatureType.DOCUMENTS_ADD) {
				return false
			}
		}
		// A null appInfos means every feature that passed the checks above is supported. A
		// non-null empty set instead makes DOCUMENTS, SICK_NOTES, CONVERSATIONS and CLIENTS
		// unsupported.
		appInfos ?: return true
		when (featureType) {
			FeatureType.DOCUMENTS -> {
				// Example: in the CLIENT_EMPLOYEE variant, DOCUMENTS is supported only if some app
				// info has appKey "com.oc.documents.employee". In every other variant the general
				// documents key is required.
				val documentAppKey = if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) {
					"com.oc.documents.employee"
				} else {
					"com.oc.documents.general"
				}
				if (appInfos.isEmpty()) {
					return false
				}

				for (appInfo in appInfos) {
					if (appInfo.appKey == documentAppKey) {
						return true
					}
				}
				return false
			}
			FeatureType.SICK_NOTES -> {
				if (appInfos.isEmpty()) return false
				for (appInfo in appInfos) {
					// Sick notes are matched through containsSickLeaveFeature on each app info
					// rather than by comparing an app key.
					if (appInfo.containsSickLeaveFeature()) {
						return true
					}
				}
				return false
			}
			FeatureType.CONVERSATIONS -> {
				if (appInfos.isEmpty()) {
					return false
				}
				for (appInfo in appInfos) {
					if (appInfo.appKey == "com.oc.conversations") {
						return true
					}
				}
				return false
			}
			FeatureType.CLIENTS -> {
				if (appInfos.isEmpty()) {
					return false
				}
				for (appInfo in appInfos) {
					if (appInfo.appKey == "com.oc.ta.workspace") {
						return true
					}
				}
				return false
			}
			else -> {
				// Every other feature type is supported as soon as the member-type checks above
				// have passed.
				return true
			}
		}
	}

}
