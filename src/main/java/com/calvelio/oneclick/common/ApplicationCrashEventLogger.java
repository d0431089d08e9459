/*
 * Keeps a process-wide record of the latest activity and user, and on log emits a Critical "Crash"
 * event that combines the throwable with those two values. addView and addUser must be called as
 * the app changes screens and users, or the event shows "none".
 */
package com.calvelio.oneclick.common;

import android.app.Activity;
import android.text.TextUtils;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.diagnostics.EventPriority;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;

public class ApplicationCrashEventLogger {


    private static final String TAG = ApplicationCrashEventLogger.class.getSimpleName();

    private static final String NONE_VALUE = "none";

    private static ApplicationCrashEventLogger sInstance;
    private static final Object sLock = new Object();

    private String mViewValue;
    private String mUserValue;

    /**
     * Creation is synchronized so concurrent first calls share one instance.
     */
    public static ApplicationCrashEventLogger getInstance(){
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ApplicationCrashEventLogger();
            }
        }
        return sInstance;
    }

    public void addView(Activity activity){
        if (activity != null) {
            // For example, an activity class named MainActivity titled Clients yields
            // "MainActivity: Clients". A null activity records "none".
            mViewValue = String.format("%1$s: %2$s", activity.getClass().getSimpleName(), activity.getTitle());
        } else {
            mViewValue = NONE_VALUE;
        }
    }

    public void addUser(User user){
        if (user != null) {
            mUserValue = user.getUserId();
        } else {
            mUserValue = NONE_VALUE;
        }
    }

    public void log(Thread t, Throwable e){
        EventProperties properties = new EventProperties();
        properties.addError(e);
        // Values never set stay null, and TextUtils.isEmpty treats null like an empty string, so
        // both fall back to "none".
        properties.add("view", TextUtils.isEmpty(mViewValue) ? NONE_VALUE : mViewValue);
        properties.add("user", TextUtils.isEmpty(mUserValue) ? NONE_VALUE : mUserValue);
        TimberUtil.event(TAG, "Crash", properties, EventPriority.Critical);
    }

}
