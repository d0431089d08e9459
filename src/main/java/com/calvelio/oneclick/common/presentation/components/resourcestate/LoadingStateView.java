/*
 * Wraps a loading layout and toggles it from LoadingStateViewData. The view is visible only for
 * non-null data whose isLoading is true, and GONE otherwise.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calvelio.oneclick.common.R;

@SuppressWarnings("ConstantConditions")
public class LoadingStateView extends FrameLayout {

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.merge_loading_state, this, true);
    }

    public void setStateViewData(LoadingStateViewData stateViewData) {
        // Null data counts as not loading, so the view collapses; requestLayout then asks for a
        // new measure pass.
        setVisibility(stateViewData != null && stateViewData.isLoading() ? VISIBLE : GONE);
        requestLayout();
    }

}
