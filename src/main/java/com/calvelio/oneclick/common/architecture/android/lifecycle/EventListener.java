/*
 * Keeps an event callback attached only while the listener is enabled and its Lifecycle is at
 * least STARTED. Subclasses say how to attach and detach through setListener and removeListener.
 * connect and disconnect call them only on a change of state, guarded by mConnected, so repeated
 * calls never attach or detach twice. The constructor registers this object as an observer.
 * onStart reattaches if enabled, onStop detaches, and onDestroy or destroy detaches and then
 * unregisters.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class EventListener implements DefaultLifecycleObserver {
    private Lifecycle mLifecycle;
    /**
     * Starts false, so nothing is attached until enable or setEnabled(true) is called, even after
     * onStart has run.
     */
    private boolean mEnabled;
    private boolean mConnected;

    protected EventListener(@NonNull Lifecycle lifecycle) {
        mLifecycle = lifecycle;
        mLifecycle.addObserver(this);
    }

    protected abstract void setListener();

    protected abstract void removeListener();

    public final void setEnabled(boolean enabled) {
        if (enabled) {
            enable();
        } else {
            disable();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public final void enable() {
        if (!mEnabled) {
            mEnabled = true;
            // A lifecycle that is already started sends no further onStart, so the listener must
            // connect here; otherwise onStart connects it later.
            if (mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                connect();
            }
        }
    }

    public final void disable() {
        if (mEnabled) {
            mEnabled = false;
            disconnect();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (mEnabled) {
            connect();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Leaves mEnabled as it is, so the next onStart reconnects an enabled listener.
        disconnect();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroy();
    }

    private void connect() {
        if (!mConnected) {
            mConnected = true;
            setListener();
        }
    }

    private void disconnect() {
        if (mConnected) {
            mConnected = false;
            removeListener();
        }
    }

    public void destroy() {
        disconnect();
        // The null check lets a second destroy call do only the disconnect step.
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
    }
}
