/*
 * Routes local push-message broadcasts for every screen built on it. onCreate asks the subclass
 * for a PushMessageManager and, when one exists, registers a receiver through a
 * LocalBroadcastListener using the manager's intent filter. Each received intent becomes a
 * PushMessage, which goes first to the subclass and then to visible fragments implementing
 * FragmentSupportsReceivePushMessage. If none of them accepts it, the manager posts a notification
 * instead.
 */
package com.calvelio.oneclick.common.architecture.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvelio.oneclick.common.architecture.android.lifecycle.LocalBroadcastListener;
import com.calvelio.oneclick.common.passcodelock.PinCompatActivity;
import com.calvelio.oneclick.common.push.PushMessageManager;
import com.calvelio.oneclick.common.push.message.model.PushMessage;

import java.util.List;

import timber.log.Timber;

public abstract class BaseActivity extends PinCompatActivity {
    private static final String TAG = "BaseActivity";

    private LocalBroadcastListener mBroadcastListener;

    private PushMessageManager mPushMessageManager;
    private PushMessageReceiver mPushMessageReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null manager skips the whole registration below, so this activity then receives no
        // push broadcasts.
        mPushMessageManager = getPushMessageManager();

        mPushMessageReceiver = new PushMessageReceiver();

        if (mPushMessageManager != null) {
            final IntentFilter broadcastIntentFilter = mPushMessageManager.getBroadcastIntentFilter();
            final LocalBroadcastManager broadcastManager =
                    LocalBroadcastManager.getInstance(getApplication().getApplicationContext());

            // An earlier listener, if any, is destroyed before the field is overwritten.
            if (mBroadcastListener != null) {
                mBroadcastListener.destroy();
            }

            // The activity's Lifecycle is handed to the listener together with the manager's
            // filter and the receiver created above.
            mBroadcastListener = new LocalBroadcastListener(broadcastManager, broadcastIntentFilter, getLifecycle(),
                    mPushMessageReceiver);
            mBroadcastListener.enable();
        }
    }

    protected abstract PushMessageManager getPushMessageManager();

    /**
     * Return true if the activity consumed the message; false offers it to visible fragments and
     * then to a notification.
     */
    protected abstract boolean handleBroadcastOnReceive(final PushMessage<?> pushMessage);

    private class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The manager is non-null here, because the receiver is only registered when
            // getPushMessageManager returned one.
            final PushMessage<?> pushMessage = mPushMessageManager.getPushMessageFromIntent(intent);

            if (!handleBroadcastOnReceive(pushMessage)) {
                boolean wasHandled = false;

                final List<Fragment> fragments = getSupportFragmentManager().getFragments();

                for (final Fragment fragment : fragments) {
                    // Fragments that are hidden or lack the interface are skipped, and the first
                    // one returning true ends the loop.
                    if (fragment instanceof FragmentSupportsReceivePushMessage && fragment.isVisible()) {
                        final FragmentSupportsReceivePushMessage receivePushReceiverFragment =
                                (FragmentSupportsReceivePushMessage) fragment;

                        if (receivePushReceiverFragment.handleBroadcastOnReceive(pushMessage)) {
                            wasHandled = true;
                            break;
                        }
                    }
                }

                // Reached when neither the activity nor any visible fragment took the message.
                if (!wasHandled) {
                    Timber.tag(TAG).d("send push notification: broadcast not handled");
                    mPushMessageManager.sendNotification(context.getApplicationContext(), pushMessage);
                }
            }
        }
    }

}
