/*
 * Callbacks for an activity being resumed, paused, or used by the user.
 */
package com.calvelio.oneclick.common.passcodelock;

import android.app.Activity;

public interface LifecycleInterface {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityUserInteraction(Activity activity);
}
