/*
 * Watches a single preference key, chosen by the subclass through getAccountKey, and tells
 * registered callbacks on the main thread when it changes. The preference listener is attached
 * only while at least one callback is registered. Subclasses can bracket bulk edits with
 * startDisableAccountChange and endDisableAccountChange; changes raised in between are collapsed
 * into one notification, sent when the counter falls back to zero.
 */
package com.calvelio.oneclick.auth.common;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvelio.oneclick.common.preference.PreferenceWrapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public abstract class AbstractPreferenceAccountManager implements AccountManager,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private final static String TAG = AbstractPreferenceAccountManager.class.getSimpleName();

    protected final PreferenceWrapper mPreferenceWrapper;
    private final Set<AccountManagerCallbacks> mCallbacks = new LinkedHashSet<>();
    private final Handler mHandler;
    /**
     * Nesting depth of disable calls; notifications are suppressed while it is above zero.
     */
    private AtomicInteger mNotifyAccountChangedDisabledCounter;
    /**
     * Records that a notification was suppressed, so endDisableAccountChange knows it must send
     * one.
     */
    private AtomicBoolean mNotifyAccountChangedSkipped;

    public AbstractPreferenceAccountManager(PreferenceWrapper preferenceWrapper) {
        mPreferenceWrapper = preferenceWrapper;
        mHandler = new Handler(Looper.getMainLooper());
        mNotifyAccountChangedDisabledCounter = new AtomicInteger(0);
        mNotifyAccountChangedSkipped = new AtomicBoolean(false);
    }

    protected abstract String getAccountKey();

    protected void startDisableAccountChange() {
        mNotifyAccountChangedDisabledCounter.getAndIncrement();
    }

    protected void endDisableAccountChange() {
        mNotifyAccountChangedDisabledCounter.getAndDecrement();
        // Example: start, start, a change is skipped, end leaves the counter at 1 and sends
        // nothing; the second end brings it to 0 with the flag set and sends one notification. A
        // counter below zero also counts as enabled.
        if (mNotifyAccountChangedDisabledCounter.get() <= 0 && mNotifyAccountChangedSkipped.get()) {
            notifyAccountChanged();
        }
    }

    @Override
    public void addCallbacksListener(AccountManagerCallbacks callbacks) {
        synchronized (mCallbacks) {
            mCallbacks.add(callbacks);
            // The preference listener is registered when the set goes from empty to one entry and
            // unregistered when it becomes empty again, so preference events arrive only while
            // someone is listening.
            if (mCallbacks.size() == 1) {
                mPreferenceWrapper.registerPreferenceChangeListener(this);
                Timber.tag(TAG).d("Listener for account changed added");
            }
        }
    }

    @Override
    public void removeCallbacksListener(AccountManagerCallbacks callbacks) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callbacks);
            if (mCallbacks.size() == 0) {
                mPreferenceWrapper.unregisterPreferenceChangeListener(this);
                Timber.tag(TAG).d("Listener for account changed removed");
            }
        }
    }

    protected void notifyAccountChanged() {
        if (mNotifyAccountChangedDisabledCounter.get() <= 0) {
            Timber.tag(TAG).d("notifyAccountChanged");
            // Clearing the flag here means a later endDisableAccountChange does not send a second
            // notification for a change already delivered.
            mNotifyAccountChangedSkipped.set(false);
            synchronized (mCallbacks) {
                // Callbacks run on the main looper; the set is copied under the lock, so a
                // callback may add or remove listeners without disturbing the loop.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<AccountManagerCallbacks> snapshot;
                        synchronized (mCallbacks) {
                            snapshot = new ArrayList<>(mCallbacks);
                        }
                        for (AccountManagerCallbacks callbacks : snapshot) {
                            callbacks.onAccountsChanged();
                        }
                    }
                });
            }
        } else {
            Timber.tag(TAG).d("notifyAccountChanged SKIPPED");
            mNotifyAccountChangedSkipped.set(true);
        }
    }

    private boolean isAccountKey(String key) {
        // TextUtils.equals also treats two nulls as equal.
        return TextUtils.equals(getAccountKey(), key);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (isAccountKey(key)) {
            Timber.tag(TAG).d("onAccountsUpdated");
            notifyAccountChanged();
        }
    }
}
