/*
 * Base class for account managers of one user type, built on the platform account manager. Lookups
 * resolve the account for a type, and loadUser wraps the subclass's getUser(Account) in an
 * observable. That observable emits loading first, then success or error, works on the io
 * scheduler and delivers on the main thread. All registered callbacks share one platform
 * accounts-updated listener, attached for the first callback and detached when the last one
 * leaves. Change notifications reach callbacks on the main thread. Subclasses can hold them back
 * between startDisableAccountChange and endDisableAccountChange, and one held-back notification is
 * replayed at the end.
 */
package com.calvelio.oneclick.auth.common.android;

import android.accounts.Account;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvelio.oneclick.auth.common.AccountManager;
import com.calvelio.oneclick.auth.common.AccountManagerCallbacks;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.data.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public abstract class AbstractAccountManager<T extends User> implements AccountManager,
        OnAccountsUpdateListener {

    private static final String TAG = AbstractAccountManager.class.getSimpleName();

    protected final Context mContext;
    protected final android.accounts.AccountManager mAccountManager;

    /**
     * Insertion-ordered set, so callbacks are notified in the order they were first added, and
     * adding the same listener twice keeps a single entry.
     */
    private final Set<AccountManagerCallbacks> mCallbacks = new LinkedHashSet<>();
    /**
     * Bound to the main looper, so onAccountsChanged runs on the UI thread whatever thread
     * triggered the notification.
     */
    private final Handler mHandler;
    /**
     * Nesting depth of disable sections; notifications are suppressed while it is above zero.
     */
    private AtomicInteger mNotifyAccountChangedDisabledCounter;
    /**
     * Records that a notification was suppressed, so endDisableAccountChange can deliver it once
     * the depth is back to zero.
     */
    private AtomicBoolean mNotifyAccountChangedSkipped;

    public AbstractAccountManager(Context context) {
        mContext = context;
        mAccountManager = android.accounts.AccountManager.get(context);
        mHandler = new Handler(Looper.getMainLooper());
        mNotifyAccountChangedDisabledCounter = new AtomicInteger(0);
        mNotifyAccountChangedSkipped = new AtomicBoolean(false);
    }

    /**
     * Calls can nest; each must be matched by one endDisableAccountChange, or notifications stay
     * suppressed.
     */
    protected void startDisableAccountChange() {
        mNotifyAccountChangedDisabledCounter.getAndIncrement();
    }

    protected void endDisableAccountChange() {
        mNotifyAccountChangedDisabledCounter.getAndDecrement();
        // Notifies only when the outermost section ends and something was skipped. For example,
        // two starts, one skipped change and two ends yield a single notification after the second
        // end.
        if (mNotifyAccountChangedDisabledCounter.get() <= 0 && mNotifyAccountChangedSkipped.get()) {
          notifyAccountChanged();
        }
    }

    @Override
    public void addCallbacksListener(AccountManagerCallbacks listener) {
        synchronized (mCallbacks) {
            mCallbacks.add(listener);
            // A size of 1 right after the add means this is the first callback, so the platform
            // listener is attached once. The null handler delivers on the main thread, and false
            // means current accounts are not reported immediately.
            if (mCallbacks.size() == 1) {
              mAccountManager.addOnAccountsUpdatedListener(this, null, false);
              Timber.tag(TAG).d("Listener for account changed added");
            }
        }
    }

    @Override
    public void removeCallbacksListener(AccountManagerCallbacks listener) {
        synchronized (mCallbacks) {
            mCallbacks.remove(listener);
            // Detaches the platform listener only when the last callback is gone.
            if (mCallbacks.size() == 0) {
              mAccountManager.removeOnAccountsUpdatedListener(this);
              Timber.tag(TAG).d("Listener for account changed removed");
            }
        }
    }

    protected void notifyAccountChanged() {
        if (mNotifyAccountChangedDisabledCounter.get() <= 0) {
            Timber.tag(TAG).d("notifyAccountChanged");
            // Clearing the flag here means any change suppressed earlier is covered by this
            // delivery.
            mNotifyAccountChangedSkipped.set(false);
            synchronized (mCallbacks) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copies the set under the lock so a callback can add or remove listeners
                        // during the loop without a concurrent modification error.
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

    /**
     * Platform callback for account changes, routed through notifyAccountChanged so that disable
     * sections suppress it as well.
     */
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        Timber.tag(TAG).d("onAccountsUpdated");
        notifyAccountChanged();
    }

    /**
     * Returns the account of the given type whose name matches exactly, or null if none does. An
     * empty name or type throws IllegalArgumentException.
     */
    public Account getAccountByNameForType(final String accountName, final String accountType) {
        validateAccountName(accountName);
        validateAccountType(accountType);
        final Account[] accounts = mAccountManager.getAccountsByType(accountType);

        for (Account account : accounts) {
            if (TextUtils.equals(accountName, account.name)) {
                return account;
            }
        }
        return null;
    }

    public Account getSingleAccountForType(final String accountType) {
        validateAccountType(accountType);
        final Account[] accounts = mAccountManager.getAccountsByType(accountType);
        // Zero accounts and several accounts both yield null.
        return accounts.length == 1 ? accounts[0] : null;
    }

    /**
     * Returns null unless there is exactly one account; exceptions from the subclass lookup
     * propagate.
     */
    public synchronized T getUser(final String accountType) throws Exception {
        Account account = getSingleAccountForType(accountType);
        return account != null ? getUser(account) : null;
    }

    /**
     * Validates eagerly, so an empty type throws at call time rather than through the observable.
     */
    public synchronized Observable<Resource<T>> loadUser(String accountType) {
        validateAccountType(accountType);
        // The loading item from startWith is emitted before this callable runs.
        return Observable.fromCallable(() -> {
            return startLoadUser(accountType);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null));
    }

    /**
     * Exceptions from getUser become an error resource; no account gives success with a null user.
     */
    private Resource<T> startLoadUser(String accountType) {
        Resource<T> result;
        Account account = getSingleAccountForType(accountType);
        T user = null;
        if (account != null) {
            try {
                user = getUser(account);
            } catch (Exception e) {
                return Resource.error(e, null);
            }
            result = Resource.success(user);
        } else {
            result = Resource.success(user);
        }
        return result;
    }

    public abstract void invalidateAuthToken(final Account account);

    public abstract String getAuthToken(final Account account, final String authTokenType)
            throws IOException;

    public abstract String getNewAuthToken(final Account account, final String authTokenType)
            throws IOException;

    public abstract String peekToken(final Account account, final String authTokenType);

    /**
     * Builds the typed user from the account; a null result is passed through by getUser(String)
     * and loadUser.
     */
    protected abstract T getUser(final Account account) throws Exception;

    public abstract boolean isLoggedIn(final Account account, final String authTokenType);

    /**
     * On API 22 and above the account is removed without user interaction. Below that, the call
     * blocks on the future, which the platform rejects on the main thread. Any failure there is
     * logged and reported as false.
     */
    protected Boolean removeAccount(final Account account) {
        Boolean success;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
          success = mAccountManager.removeAccountExplicitly(account);
        } else {
          final AccountManagerFuture<Boolean> future = mAccountManager.removeAccount(account, null, null);
          try {
            success = future.getResult();
          } catch (Exception e) {
              Timber.tag(TAG).e(e);
              success = false;
          }
        }
        return success;
    }

    /**
     * These helpers throw IllegalArgumentException; the string variants reject both null and empty
     * values.
     */
    protected void validateAccount(final Account account) {
        if (account == null) {
            throw new IllegalArgumentException("Parameter account cannot be null");
        }
    }

    protected void validateAccountName(final String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            throw new IllegalArgumentException("Parameter accountName cannot be empty");
        }
    }

    protected void validateAccountType(final String accountType) {
        if (TextUtils.isEmpty(accountType)) {
            throw new IllegalArgumentException("Parameter accountType cannot be empty");
        }
    }

    protected void validateAuthTokenType(final String authTokenType) {
        if (TextUtils.isEmpty(authTokenType)) {
            throw new IllegalArgumentException("Parameter authTokenType cannot be null or empty");
        }
    }
}
