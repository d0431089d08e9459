/*
 * Actions a progress button reports when tapped, chosen by the button's current status.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

public interface ProgressButtonCallback {

    void onStart();

    void onSucceed();

    void onStop();
}
