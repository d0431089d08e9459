/*
 * Joins the empty, loading and error state contracts into one type.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

public interface DataStateViewData extends EmptyStateViewData, LoadingAndErrorStateViewData {
}
