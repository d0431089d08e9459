/*
 * Stacks a loading view and an error view and drives both from one LoadingAndErrorStateViewData.
 * setStateViewData first lets each child choose its own visibility. It then shows this container
 * only while the data says the real content should not be shown. Retry callbacks are forwarded to
 * the error view.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;

@SuppressWarnings("unused")
public class LoadingAndErrorStateView extends ConstraintLayout {
    private final LoadingStateView mLoadingView;
    private final ErrorStateView mErrorStateView;

    public LoadingAndErrorStateView(Context context) {
        this(context, null);
    }

    public LoadingAndErrorStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAndErrorStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //noinspection ConstantConditions
        inflater.inflate(R.layout.merge_loading_and_error_state, this, true);

        mLoadingView = findViewById(R.id.loadingAndErrorView_loading);
        mErrorStateView = findViewById(R.id.loadingAndErrorView_error);
    }

    public void setStateViewData(LoadingAndErrorStateViewData stateViewData) {
        mLoadingView.setStateViewData(stateViewData);
        mErrorStateView.setStateViewData(stateViewData);

        // Example: LOADING with cached data gives showData true, so the whole container is GONE
        // even though the loading child is VISIBLE. Null data hides both children and the
        // container.
        boolean visible = stateViewData != null && !stateViewData.showData();
        setVisibility(visible ? VISIBLE : GONE);
        requestLayout();
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        mErrorStateView.setRetryCallback(retryCallback);
    }
}
