/*
 * Base authenticator that clears per-user app state when the platform allows an account removal.
 * It deletes the Firebase instance id and the stored Firebase token, removes the auto-lock set
 * through the lock manager, and drops the to-do alert preference. Subclasses supply the rest of
 * the authenticator protocol and how a user is read from an account.
 */
package com.calvelio.oneclick.auth.common.android;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.autolock.kotlin.LockManagerExtKt;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;

import java.io.IOException;

import timber.log.Timber;

public abstract class OneClickAccountAuthenticator extends AbstractAccountAuthenticator {

    private static final String TAG = OneClickAccountAuthenticator.class.getSimpleName();

    private PreferenceWrapper mPreferences;

    protected final Context mContext;

    public OneClickAccountAuthenticator(Context context) {
        super(context);
        mContext = context;
        mPreferences = PreferenceWrapper.create(mContext, "com.calvelio.oneclick.taxadvisor", 0);
    }

    protected abstract User getUserFromAccount(final Account account);

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        // The superclass result decides. Cleanup runs only when that result grants removal
        // outright, with no intent asking the user to confirm.
        final Bundle ret = super.getAccountRemovalAllowed(response, account);
        if (ret != null
                && ret.containsKey(AccountManager.KEY_BOOLEAN_RESULT)
                && !ret.containsKey(AccountManager.KEY_INTENT)
                && ret.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                // A failed deletion is logged and cleanup continues, so the removal still goes
                // ahead.
                Timber.tag(TAG).e(e);
            }
            mPreferences.removePreference("pref_key_firebase_token");
            LockManagerExtKt.removeAutoLock(LockManager.getInstance(), mContext);
            mPreferences.removePreference("pref_key_alert_hours_todo_task");
            ret.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        }
        return ret;
    }
}
