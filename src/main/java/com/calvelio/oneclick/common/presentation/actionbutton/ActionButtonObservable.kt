/*
 * Exposes a configuration's icon, tint, caption and caption style as Bindable getters for the
 * layout. It has no setters or change notifications, so its values are fixed for the life of each
 * instance.
 */
package com.calvelio.oneclick.common.presentation.actionbutton

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * ActionButtonObservable
 *
 * Observable wrapper for a ActionButtonConfiguration object
 */
class ActionButtonObservable(val configuration: ActionButtonConfiguration) : BaseObservable() {
    @get:Bindable
    val buttonImage: Int
        get() = configuration.imageResource

    @get:Bindable
    val buttonImageTint: Int
        get() = configuration.imageTint

    @get:Bindable
    val captionId: Int
        get() = configuration.imageTextId

    @get:Bindable
    val captionStyle: Int
        get() = configuration.imageTextStyle
}
