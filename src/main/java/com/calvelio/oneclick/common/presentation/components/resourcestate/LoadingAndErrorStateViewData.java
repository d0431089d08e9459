/*
 * Adds showData, which tells whether real content should replace the loading and error views.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

public interface LoadingAndErrorStateViewData extends LoadingStateViewData, ErrorStateViewData {

    boolean showData();

}
