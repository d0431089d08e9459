/*
 * A swipeable row's sliding facade and the layout revealed for each direction.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.view.ViewGroup;

public interface SwipingLayouts {

    ViewGroup getSwipeRightLayout();

    ViewGroup getSwipeLeftLayout();

    ViewGroup getFacadeLayout();
}
