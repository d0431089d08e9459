/*
 * Builds, on first access of the object, the set of feature types the running app variant offers.
 * It picks a per-variant list by AppConfiguration.APP_TYPE and drops any type named in
 * AppConfiguration.UNSUPPORTED_FEATURES. If APP_TYPE matches none of the three branches, the set
 * stays empty.
 */
package com.calvelio.oneclick.feature.presentation

import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.feature.presentation.model.FeatureType

object FeatureConfiguration {

	/**
	 * mutableSetOf keeps insertion order, so the add order below becomes the iteration order that
	 * MemberFeatureProvider later uses to fill its map.
	 */
	private val _features: MutableSet<FeatureType> = mutableSetOf()

	init {
		setupFeatures()
	}

	/**
	 * Returns the backing set itself behind a read-only type, so callers see later changes to the
	 * same instance.
	 */
	val features: Set<FeatureType> get() = _features

	private fun setupFeatures() {
		if (AppConfiguration.APP_TYPE == AppType.CLIENT) {
			addClientFeatures()
		} else if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) {
			addClientEmployeeFeatures()
		} else if (AppConfiguration.APP_TYPE == AppType.ADVISOR) {
			addAdvisorFeatures()
		}
	}

	private fun addClientFeatures() {
		addFeatureIfSupported(FeatureType.CONVERSATIONS)
		addFeatureIfSupported(FeatureType.DOCUMENTS)
		addFeatureIfSupported(FeatureType.SICK_NOTES)
		addFeatureIfSupported(FeatureType.TASKS)
		addFeatureIfSupported(FeatureType.CONVERSATIONS_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.CONVERSATIONS_FILTER_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_WORKFLOW_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_ADD)
	}

	private fun addClientEmployeeFeatures() {
		addFeatureIfSupported(FeatureType.DOCUMENTS)
		addFeatureIfSupported(FeatureType.SICK_NOTES)
		addFeatureIfSupported(FeatureType.DOCUMENTS_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_WORKFLOW_SELECT)
	}

	private fun addAdvisorFeatures() {
		addFeatureIfSupported(FeatureType.CONVERSATIONS)
		addFeatureIfSupported(FeatureType.CLIENTS)
		addFeatureIfSupported(FeatureType.CLIENT_CONVERSATIONS)
		addFeatureIfSupported(FeatureType.CLIENT_TASKS)
		addFeatureIfSupported(FeatureType.CLIENT_DOCUMENTS)
		addFeatureIfSupported(FeatureType.CONVERSATIONS_FILTER_CLIENT_SELECT)
		addFeatureIfSupported(FeatureType.CONVERSATIONS_FILTER_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.CONVERSATIONS_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_CIRCLE_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_WORKFLOW_SELECT)
		addFeatureIfSupported(FeatureType.DOCUMENTS_ADD)
	}

	/**
	 * A null unsupported list means the type is always added. Adding a type twice has no effect
	 * because the target is a set.
	 */
	private fun addFeatureIfSupported(featureType: FeatureType) {
		var supported = true
		val unsupportedFeatures = AppConfiguration.UNSUPPORTED_FEATURES
		if (unsupportedFeatures != null) {
			for (unsupportedFeature in unsupportedFeatures) {
				if (unsupportedFeature == featureType) {
					supported = false
					break
				}
			}
		}
		if (supported) {
			_features.add(featureType)
		}
	}
}
