/*
 * Lazily creates one process-wide LockManager, under the class lock, that holds the current
 * AppLock. Setting a new lock disables the previous one first.
 */
package com.calvelio.oneclick.common.passcodelock;

/**
 * Holds the process's {@link AppLock}.
 */
public class LockManager {

    private static volatile LockManager mInstance;

    private AppLock mAppLocker;

    public static LockManager getInstance() {
        synchronized (LockManager.class) {
            if (mInstance == null) {
                mInstance = new LockManager();
            }
        }
        return mInstance;
    }

    public AppLock getAppLock() {
        return mAppLocker;
    }

    public void setAppLock(AppLock appLocker) {
        // A null argument is accepted and leaves no lock set.
        if (mAppLocker != null) {
            mAppLocker.disable();
        }
        mAppLocker = appLocker;
    }
}
