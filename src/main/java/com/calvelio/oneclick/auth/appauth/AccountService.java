/*
 * Picks a browser once, at construction, with BrowserSelector and the configuration's browser
 * matcher, and binds the custom tab service to it when it uses custom tabs. A caller builds a tab
 * intent through createCustomTabsIntentBuilder, then passes it to performAccountRequest, which
 * points it at the request URI and the chosen browser and starts it. The disposed flag is shared
 * state: dispose releases the tab manager, and the builder and request methods refuse to run
 * afterwards.
 */
package com.calvelio.oneclick.auth.appauth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.Preconditions;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;
import net.openid.appauth.browser.CustomTabManager;

import timber.log.Timber;

/**
 * Opens an account request (the user's account page) in the browser chosen at construction, using
 * a custom tab when that browser supports one. After dispose(), every call that checks disposal
 * throws IllegalStateException.
 */
public class AccountService {
    Context mContext;
    private final AppAuthConfiguration mClientConfiguration;
    private final BrowserDescriptor mBrowser;
    private final CustomTabManager mCustomTabManager;

    /**
     * Set only by dispose and never cleared, so disposal is final.
     */
    private boolean mDisposed = false;

    /**
     * browser may be null when no installed browser matched; then nothing is bound and every
     * account request fails with ActivityNotFoundException.
     */
    AccountService(Context context, AppAuthConfiguration clientConfiguration, BrowserDescriptor browser, CustomTabManager customTabManager) {
        mContext = Preconditions.checkNotNull(context);
        mClientConfiguration = clientConfiguration;
        mCustomTabManager = customTabManager;
        mBrowser = browser;
        // The custom tab service is bound only when a browser was found and it uses custom tabs.
        if (mBrowser != null && mBrowser.useCustomTab) {
            mCustomTabManager.bind(mBrowser.packageName);
        }
    }

    public AccountService(Context context) {
        this(context, AppAuthConfiguration.DEFAULT);
    }

    AccountService(Context context, @NonNull AppAuthConfiguration clientConfiguration) {
        // BrowserSelector.select may return null, which the main constructor accepts.
        this(context, clientConfiguration, BrowserSelector.select(context, clientConfiguration.getBrowserMatcher()), new CustomTabManager(context));
    }

    public CustomTabManager getCustomTabManager() {
        return this.mCustomTabManager;
    }

    public BrowserDescriptor getBrowserDescriptor() {
        return this.mBrowser;
    }

    /**
     * The builder's intent is the one performAccountRequest expects; it is built from the same tab
     * manager that was bound to the chosen browser.
     */
    public CustomTabsIntent.Builder createCustomTabsIntentBuilder(Uri... possibleUris) {
        checkNotDisposed();
        return this.mCustomTabManager.createTabBuilder(possibleUris);
    }

    /**
     * Opens the account page of the request in the selected browser.
     */
    public void performAccountRequest(AccountRequest request, CustomTabsIntent customTabsIntent) {
        checkNotDisposed();
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(customTabsIntent);

        Intent accountRequestIntent = prepareAccountRequestIntent(request, customTabsIntent);
        // prepareAccountRequestIntent throws before this line when no browser was found, so no
        // activity is started.
        mContext.startActivity(accountRequestIntent);
    }

    private Intent prepareAccountRequestIntent(AccountRequest request, CustomTabsIntent customTabsIntent) {
        checkNotDisposed();
        if (mBrowser == null) {
            throw new ActivityNotFoundException();
        } else {
            Uri requestUri = request.toUri();
            Intent intent;
            // For a custom tab the passed intent is reused, so its extras reach the browser;
            // otherwise customTabsIntent is ignored and a plain view intent is used.
            if (mBrowser.useCustomTab) {
                intent = customTabsIntent.intent;
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
            }

            // Pins the intent to the selected browser.
            intent.setPackage(mBrowser.packageName);
            intent.setData(requestUri);
            Timber.d("Using %s as browser for account, custom tab = %s", intent.getPackage(), Boolean.valueOf(mBrowser.useCustomTab).toString());
            Timber.d("Initiating account request to %s", request.accountEndpoint);
            return intent;
        }
    }

    public void dispose() {
        // A second call does nothing, so the tab manager is disposed at most once.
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
