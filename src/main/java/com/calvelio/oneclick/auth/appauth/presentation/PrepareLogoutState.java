/*
 * Holds one snapshot of the prepare-logout step: whether it is running, its result data and its
 * error. Its only mutable part is a flag that lets the error be claimed once.
 */
package com.calvelio.oneclick.auth.appauth.presentation;

public class PrepareLogoutState {
    private final boolean mRunning;
    private boolean mHandledError = false;
    private final Boolean mData;
    private final Throwable mError;

    PrepareLogoutState(boolean running, Throwable error, Boolean data) {
        mRunning = running;
        mError = error;
        mData = data;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public Boolean getData() {
        return mData;
    }

    public Throwable getError() {
        return mError;
    }

    /**
     * The first call marks the state handled and returns the error, which may be null; later calls
     * always return null.
     */
    public Throwable getErrorIfNotHandled() {
        if (mHandledError) {
            return null;
        }

        mHandledError = true;
        return mError;
    }
}
