/*
 * Answers AccountManager requests for the accounts of AaaAccountManager. User and token lookups go
 * to that manager. A failed lookup or an empty token becomes a bundle holding a LoginActivity
 * intent, which AccountManager starts so the user can sign in; the caller's response object
 * travels inside that intent.
 */
package com.calvelio.oneclick.auth.aaa;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvelio.oneclick.auth.aaa.presentation.LoginActivity;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.android.OneClickAccountAuthenticator;

import timber.log.Timber;

/**
 * Android account authenticator for the accounts of {@link AaaAccountManager}. A token that cannot be
 * obtained leads to the login screen.
 */
public class AaaAccountAuthenticator extends OneClickAccountAuthenticator {

    private static final String TAG = AaaAccountAuthenticator.class.getSimpleName();

    private final AaaAccountManager mAccountManager;

    public AaaAccountAuthenticator(Context context, AaaAccountManager accountManager) {
        super(context);
        mAccountManager = accountManager;
    }

    @Override
    protected User getUserFromAccount(final Account account) {
        try {
            return mAccountManager.getUser(account);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
            return null;
        }
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) {
        // The requested types, features and options are ignored; adding an account always goes
        // through the login screen.
        return createLoginBundle(response);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        // An exception from the manager is logged and treated like a missing token, and both null
        // and empty strings lead to the login bundle instead of an error.
        String authToken = null;
        try {
            authToken = mAccountManager.getAuthToken(account, authTokenType);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        if (TextUtils.isEmpty(authToken)) {
            return createLoginBundle(response);
        }
        // On success the bundle carries the account name and type along with the token, the keys
        // AccountManager reads from a token result.
        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The token type itself serves as its label.
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        return createLoginBundle(response);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        final Bundle result = new Bundle();
        // Every feature query answers false, whatever features were asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle createLoginBundle(AccountAuthenticatorResponse response) {
        final Intent intent = LoginActivity.createIntent(mContext);
        // Passing the response lets the login activity report its result back to the waiting
        // AccountManager caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
