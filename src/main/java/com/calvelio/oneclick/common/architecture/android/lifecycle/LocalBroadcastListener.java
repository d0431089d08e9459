/*
 * Registers a BroadcastReceiver with a LocalBroadcastManager for the given IntentFilter. This
 * happens only while the listener is enabled and its lifecycle is started, so local broadcasts
 * reach the receiver only during that span.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalBroadcastListener extends EventListener {
    private final LocalBroadcastManager mLocalBroadcastManager;
    private final BroadcastReceiver mReceiver;
    private final IntentFilter mIntentFilter;

    public LocalBroadcastListener(@NonNull LocalBroadcastManager localBroadcast, @NonNull IntentFilter intentFilter,
                                  @NonNull Lifecycle lifecycle,
                                  @NonNull BroadcastReceiver receiver) {
        super(lifecycle);
        mLocalBroadcastManager = localBroadcast;
        mReceiver = receiver;
        mIntentFilter = intentFilter;
    }

    @Override
    protected void setListener() {
        mLocalBroadcastManager.registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    protected void removeListener() {
        // unregisterReceiver removes every registration of this receiver, which undoes the single
        // registration that setListener made. The base class calls this only after a connect, so
        // the receiver is always registered at this point.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
