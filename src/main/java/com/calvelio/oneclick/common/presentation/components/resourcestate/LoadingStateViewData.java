/*
 * Reports whether a load is in progress, for use by LoadingStateView.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

public interface LoadingStateViewData {
    boolean isLoading();
}
