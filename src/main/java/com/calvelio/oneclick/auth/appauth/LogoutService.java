/*
 * Opens a logout request URI in a browser. A browser is chosen once at construction through
 * BrowserSelector and the configuration's browser matcher, and the custom tab manager is bound to
 * it when it supports custom tabs. Each logout call turns the LogoutRequest into a VIEW or custom
 * tab intent aimed at the request URI and that browser. It then wraps that intent in a
 * LogoutManagementActivity intent, which is either started at once or returned to the caller.
 * dispose releases the tab manager, after which the checked methods throw IllegalStateException.
 */
package com.calvelio.oneclick.auth.appauth;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.calvelio.oneclick.auth.aaa.presentation.LogoutManagementActivity;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutManagementActivity;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.Preconditions;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;
import net.openid.appauth.browser.CustomTabManager;

import timber.log.Timber;

public class LogoutService {
    Context mContext;
    private final AppAuthConfiguration mClientConfiguration;
    private final BrowserDescriptor mBrowser;
    private final CustomTabManager mCustomTabManager;

    private boolean mDisposed = false;

    /**
     * mBrowser is null when no browser matched. Construction still succeeds and nothing is bound,
     * and the failure surfaces later as ActivityNotFoundException from prepareLogoutRequestIntent.
     */
    LogoutService(Context context, AppAuthConfiguration clientConfiguration, BrowserDescriptor browser, CustomTabManager customTabManager) {
        mContext = Preconditions.checkNotNull(context);
        mClientConfiguration = clientConfiguration;
        mCustomTabManager = customTabManager;
        mBrowser = browser;
        if (mBrowser != null && mBrowser.useCustomTab) {
            mCustomTabManager.bind(mBrowser.packageName);
        }
    }

    public LogoutService(Context context) {
        this(context, AppAuthConfiguration.DEFAULT);
    }

    LogoutService(Context context, @NonNull AppAuthConfiguration clientConfiguration) {
        // The public constructor arrives here with the default configuration, so the browser
        // choice depends only on that configuration's matcher.
        this(context, clientConfiguration, BrowserSelector.select(context, clientConfiguration.getBrowserMatcher()), new CustomTabManager(context));
    }

    public CustomTabManager getCustomTabManager() {
        return this.mCustomTabManager;
    }

    public BrowserDescriptor getBrowserDescriptor() {
        return this.mBrowser;
    }

    public CustomTabsIntent.Builder createCustomTabsIntentBuilder(Uri... possibleUris) {
        checkNotDisposed();
        return this.mCustomTabManager.createTabBuilder(possibleUris);
    }

    // Perform logout request with zero customization of the Custom Tab
    public void performLogoutRequest(Class<? extends AbstractLogoutManagementActivity> logoutManagerClass, LogoutRequest request, PendingIntent completedIntent) {
        // Builds an uncustomized tab from the bound manager and passes no cancel intent.
        performLogoutRequest(logoutManagerClass, request, completedIntent, null, this.createCustomTabsIntentBuilder().build());
    }

    // Allows specifying a PendingIntent to be fired in case the user cancels the logout flow
    public void performLogoutRequest(Class<? extends AbstractLogoutManagementActivity> logoutManagerClass, LogoutRequest request, PendingIntent completedIntent, PendingIntent canceledIntent) {
        performLogoutRequest(logoutManagerClass, request, completedIntent, canceledIntent, this.createCustomTabsIntentBuilder().build());
    }

    public void performLogoutRequest(Class<? extends AbstractLogoutManagementActivity> logoutManagerClass, LogoutRequest request, PendingIntent completedIntent, CustomTabsIntent customTabsIntent) {
        performLogoutRequest(logoutManagerClass, request, completedIntent, null, customTabsIntent);
    }

    public void performLogoutRequest(Class<? extends AbstractLogoutManagementActivity> logoutManagerClass, LogoutRequest request, PendingIntent completedIntent, PendingIntent canceledIntent, CustomTabsIntent customTabsIntent)
    {
        // Only request, completedIntent and customTabsIntent are checked; logoutManagerClass and
        // canceledIntent are passed on unchecked, and canceledIntent may be null.
        checkNotDisposed();
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(completedIntent);
        Preconditions.checkNotNull(customTabsIntent);

        Intent logoutRequestIntent = prepareLogoutRequestIntent(request, customTabsIntent);
        mContext.startActivity(LogoutManagementActivity.createStartIntent(
            mContext,
            logoutManagerClass,
            request,
            logoutRequestIntent,
            completedIntent,
            canceledIntent));
    }

    /**
     * Unlike performLogoutRequest, this starts nothing and carries no completion or cancel
     * PendingIntent; the caller launches the returned intent itself. The disposed check happens
     * inside prepareLogoutRequestIntent.
     */
    public Intent getLogoutRequestIntent(Class<? extends AbstractLogoutManagementActivity> logoutManagerClass, LogoutRequest request, CustomTabsIntent customTabsIntent) {
        Intent logoutRequestIntent = prepareLogoutRequestIntent(request, customTabsIntent);
        return LogoutManagementActivity.createStartForResultIntent(
            mContext, logoutManagerClass, request, logoutRequestIntent);
    }

    private Intent prepareLogoutRequestIntent(LogoutRequest request, CustomTabsIntent customTabsIntent) {
        checkNotDisposed();
        if (mBrowser == null) {
            throw new ActivityNotFoundException();
        } else {
            Uri requestUri = request.toUri();
            Intent intent = null;
            if (mBrowser.useCustomTab) {
                // The custom tab case reuses the intent object held by customTabsIntent, so the
                // package and data set below are also written into the caller's CustomTabsIntent.
                intent = customTabsIntent.intent;
            } else {
                intent = new Intent("android.intent.action.VIEW");
            }

            // Pinning the package keeps the request in the selected browser instead of letting the
            // system pick any app that handles the URI.
            intent.setPackage(mBrowser.packageName);
            intent.setData(requestUri);
            Timber.d("Using %s as browser for auth, custom tab = %s", intent.getPackage(), Boolean.valueOf(mBrowser.useCustomTab).toString());
            Timber.d("Initiating logout request to %s", request.logoutEndpoint);
            return intent;
        }
    }

    public void dispose() {
        // Repeated calls do nothing after the first, so the tab manager is disposed only once.
        if (!mDisposed) {
            mCustomTabManager.dispose();
            mDisposed = true;
        }
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("Service has been disposed and rendered inoperable");
        }
    }
}
