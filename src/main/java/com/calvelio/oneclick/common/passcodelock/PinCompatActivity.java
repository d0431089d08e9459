/*
 * Base activity that reports resume, pause and user-interaction events to one static lifecycle
 * listener, and finishes itself when a local cancel broadcast arrives. The receiver is registered
 * in onCreate and unregistered in onDestroy. onSetContentView runs right after the registration,
 * so subclasses set their views while the receiver is already live.
 */
package com.calvelio.oneclick.common.passcodelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base of the app's activities: reports resume, pause and user interaction to the app lock's
 * listener, and finishes when the lock screen's PIN challenge is cancelled
 * ({@link AppLockActivity#ACTION_CANCEL}).
 */
public class PinCompatActivity extends AppCompatActivity {

    /**
     * Static, so one listener serves every instance. setListener replaces it and clearListeners
     * removes it; while it is null, all three callbacks are skipped.
     */
    private static LifecycleInterface mLifecycleListener;

    private final BroadcastReceiver mPinCancelledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(AppLockActivity.ACTION_CANCEL);
        // Each instance registers its own receiver, so one cancel broadcast finishes every
        // instance that is still alive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPinCancelledReceiver, filter);
        onSetContentView();
    }

    /**
     * Sets the content view; called from onCreate before subclasses use their views.
     */
    protected void onSetContentView() {
    }

    @Override
    protected void onResume() {
        // The listener hears about the resume before the superclass's onResume runs; onPause and
        // onUserInteraction use the same order.
        if (mLifecycleListener != null) {
            mLifecycleListener.onActivityResumed(this);
        }
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        if (mLifecycleListener != null) {
            mLifecycleListener.onActivityUserInteraction(this);
        }
        super.onUserInteraction();
    }

    @Override
    protected void onPause() {
        if (mLifecycleListener != null) {
            mLifecycleListener.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate, so a destroyed instance no longer receives
        // the cancel broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPinCancelledReceiver);
        super.onDestroy();
    }

    public static void setListener(LifecycleInterface listener) {
        mLifecycleListener = listener;
    }

    public static void clearListeners() {
        mLifecycleListener = null;
    }
}
