/*
 * Builds the app's long-lived service objects once, in the constructor, and hands them out through
 * getters. The authentication manager is chosen by AppConfiguration.AUTH_TYPE and is created
 * first, because the CPM account manager, the portal session factory and the push message manager
 * all take it. One CpmAccountManager instance is shared by the portal session manager and the CPM
 * authentication manager. The CPM session factory in turn needs that authentication manager, so
 * the constructor's order follows these dependencies.
 */
package com.calvelio.oneclick.common;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.aaa.AaaAccountManager;
import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.cpm.CpmAccountManager;
import com.calvelio.oneclick.auth.cpm.CpmAuthenticationManager;
import com.calvelio.oneclick.auth.identity.datasource.TokenStorage;
import com.calvelio.oneclick.auth.identity.implementation.AocIdentityAuthStorage;
import com.calvelio.oneclick.auth.identity.implementation.AocIdentityAuthenticator;
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager;
import com.calvelio.oneclick.auth.identity.security.SecureStorage;
import com.calvelio.oneclick.auth.password.PasswordAccountManager;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.cpm.CpmSessionFactory;
import com.calvelio.oneclick.session.cpm.CpmSessionManager;
import com.calvelio.oneclick.session.portal.PortalSessionFactory;
import com.calvelio.oneclick.session.portal.PortalSessionManager;
import com.calvelio.oneclick.utils.NotificationUtils;

import org.jetbrains.annotations.NotNull;

public class DependencyInjection {
    private static final String TAG = "ConversationListAdapter";

    private final CpmSessionManager mCpmSessionManager;
    private final CpmAuthenticationManager mCpmAuthenticationManager;

    private final AuthenticationManager<?> mAuthenticationManager;

    private final PortalSessionManager mPortalSessionManager;
    private final NotificationUtils mNotificationUtils;
    private final OneClickPushMessageManager mPushMessageManager;

    public DependencyInjection(final Application application) {
        // Every collaborator built here receives the application context rather than a
        // shorter-lived one.
        final Context context = application.getApplicationContext();

        // Authentication manager for the configured auth type
        mAuthenticationManager = createAuthenticationManager(context);

        // The same instance is passed to both PortalSessionManager and CpmAuthenticationManager
        // below.
        final CpmAccountManager cpmAccountManager = new CpmAccountManager(context, mAuthenticationManager);

        PortalSessionFactory portalSessionFactory = new PortalSessionFactory(mAuthenticationManager, application);
        mPortalSessionManager = new PortalSessionManager(portalSessionFactory, cpmAccountManager);

        mCpmAuthenticationManager = new CpmAuthenticationManager(cpmAccountManager);
        CpmSessionFactory cpmSessionFactory = new CpmSessionFactory(mCpmAuthenticationManager, context);

        mCpmSessionManager = new CpmSessionManager(cpmSessionFactory);
        mNotificationUtils = new NotificationUtils(context);
        // Needs both the notification helper and the authentication manager, so it is built last.
        mPushMessageManager = new OneClickPushMessageManager(mNotificationUtils, mAuthenticationManager);
    }

    /**
     * Three outcomes: AAA gives an AAA manager with its own account manager, PASSWORD gives the
     * password manager, and any other auth type falls through to the identity manager backed by
     * secure token storage.
     */
    private AuthenticationManager<?> createAuthenticationManager(Context context) {
        AuthenticationManager<?> authenticationManager;
        if (AppConfiguration.AUTH_TYPE == AuthType.AAA) {
            AaaAccountManager aaaAccountManager = new AaaAccountManager(context);
            authenticationManager = new AaaAuthenticationManager(context, aaaAccountManager);
        } else {
            PasswordAccountManager passwordAccountManager = new PasswordAccountManager(context);
            PasswordAuthenticationManager passwordAuthenticationManager = new PasswordAuthenticationManager(context, passwordAccountManager);
            if (AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
                authenticationManager = passwordAuthenticationManager;
            } else {
                // One SecureStorage instance backs both TokenStorage and AocIdentityAuthStorage.
                SecureStorage secureStorage = new SecureStorage(context);
                TokenStorage tokenStorage = new TokenStorage(secureStorage);
                AocIdentityAuthStorage aocIdentityAuthStorage = new AocIdentityAuthStorage(secureStorage, tokenStorage);
                AocIdentityAuthenticator aocIdentityAuthenticator = new AocIdentityAuthenticator(aocIdentityAuthStorage, context);
                authenticationManager = new IdentityAuthenticationManager(aocIdentityAuthenticator);
            }
        }
        return authenticationManager;
    }

    /**
     * The concrete type depends on AUTH_TYPE; use the Class overload to reach type-specific
     * methods.
     */
    @NotNull
    public AuthenticationManager<?> getAuthenticationManager() {
        return mAuthenticationManager;
    }

    /**
     * Returns the manager cast to the requested type, or null when it is of another type; for
     * example, asking for PasswordAuthenticationManager in an AAA build gives null.
     */
    public <T extends AuthenticationManager<?>> T getAuthenticationManager(@NonNull Class<T> clazz) {
        if (clazz.isInstance(mAuthenticationManager)) {
            return clazz.cast(mAuthenticationManager);
        }
        return null;
    }

    @NotNull
    public CpmAuthenticationManager getCpmAuthenticationManager() {
        return mCpmAuthenticationManager;
    }

    @NotNull
    public PortalSessionManager getPortalSessionManager() {
        return mPortalSessionManager;
    }

    @NonNull
    public CpmSessionManager getCpmSessionManager() {
        return mCpmSessionManager;
    }

    @NonNull
    public NotificationUtils getNotificationUtils() {
        return mNotificationUtils;
    }

    @NonNull
    public OneClickPushMessageManager getPushMessageManager() {
        return mPushMessageManager;
    }
}
