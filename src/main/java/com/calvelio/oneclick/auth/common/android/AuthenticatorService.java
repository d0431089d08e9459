/*
 * Bound service that exposes the account authenticator to the platform account system. Binding
 * with the authenticator action yields the binder of a new authenticator, chosen by the configured
 * auth type. AAA gets the AAA authenticator and manager, and any other type gets the password
 * pair, each built on the application context.
 */
package com.calvelio.oneclick.auth.common.android;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.aaa.AaaAccountAuthenticator;
import com.calvelio.oneclick.auth.aaa.AaaAccountManager;
import com.calvelio.oneclick.auth.password.PasswordAccountAuthenticator;
import com.calvelio.oneclick.auth.password.PasswordAccountManager;
import com.calvelio.oneclick.common.AuthType;

public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binds for any other action get no binder.
        if (!intent.getAction().equals(AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
            return null;
        }
        return createAccountAuthenticator().getIBinder();
    }

    /**
     * A new authenticator and account manager are created on every bind.
     */
    private AbstractAccountAuthenticator createAccountAuthenticator() {
        if (AppConfiguration.AUTH_TYPE == AuthType.AAA) {
            return new AaaAccountAuthenticator(
                    getApplicationContext(),
                    new AaaAccountManager(getApplicationContext())
            );
        } else {
            return new PasswordAccountAuthenticator(
                    getApplicationContext(),
                    new PasswordAccountManager(getApplicationContext())
            );
        }
    }

}
