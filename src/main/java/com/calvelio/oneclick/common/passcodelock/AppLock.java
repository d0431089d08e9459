package com.calvelio.oneclick.common.passcodelock;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * The app lock: keeps the passcode and the timeout, and decides whether an activity must show the
 * lock screen.
 */
public abstract class AppLock {

    /**
     * Class names of the activities that are never locked.
     */
    protected Set<String> mIgnoredActivities;

    public AppLock() {
        mIgnoredActivities = new HashSet<>();
    }

    public abstract void setTimeout(long timeout);

    public abstract long getTimeout();

    public abstract boolean pinChallengeCancelled();

    public abstract void setPinChallengeCancelled(boolean cancelled);

    public abstract boolean onlyBackgroundTimeout();

    public abstract void setOnlyBackgroundTimeout(boolean onlyBackgroundTimeout);

    public abstract void enable();

    public abstract void disable();

    public abstract void disableAndRemoveConfiguration();

    public abstract long getLastActiveMillis();

    public abstract void setLastActiveMillis();

    public abstract void removeLastActiveMillis();

    public abstract boolean checkPasscode(String passcode);

    public abstract boolean setPasscode(String passcode);

    public abstract boolean isPasscodeSet();

    public abstract boolean isIgnoredActivity(Activity activity);

    public abstract boolean shouldLockSceen(Activity activity);
}
