/*
 * Pairs a feature type with an optional string resource id and a flag for whether it is supported.
 */
package com.calvelio.oneclick.feature.presentation.model

import androidx.annotation.StringRes

data class MemberFeatureItem(
    val type : FeatureType,
    @StringRes val nameResId : Int?,
    val supported: Boolean)
