/*
 * Application entry point that sets up configuration, crash handling, the app lock and activity
 * tracking in onCreate. It also exposes the shared DependencyInjection through static accessors.
 * The constructor stores the instance in sInstance, so get(), injection() and isAppInForeground()
 * work from anywhere once the application object exists. At startup, server domains are resolved
 * from build defaults, optionally overridden by stored preferences, and written into
 * AppConfiguration. restart() relaunches the main activity as a fresh task, then closes the CPM
 * and portal sessions and drops the database instance.
 */
package com.calvelio.oneclick.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.autolock.OneClickAppLock;
import com.calvelio.oneclick.common.architecture.android.lifecycle.BaseApplication;
import com.calvelio.oneclick.common.diagnostics.AppCenterEventTree;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.db.OneClickDb;
import com.calvelio.oneclick.main.MainActivity;

public class OneClickApplication extends BaseApplication implements Configuration.Provider {
    /**
     * Set in the constructor and never cleared, so get() returns null only before the application
     * object has been created.
     */
    private static OneClickApplication sInstance;
    /**
     * Created lazily on the first injection() call, not in onCreate.
     */
    private DependencyInjection mDependencyInjection;

    /**
     * Create main application
     */
    public OneClickApplication() {
        sInstance = this;
    }

    public static OneClickApplication get() {
        return sInstance;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager settings; implementing Configuration.Provider lets WorkManager ask
        // the app for them on demand.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Configuration runs first, so the domains are set before the crash handler, lock and
        // lifecycle callbacks are installed.
        initializeConfiguration();
        initializeAppCrashHandler();
        initializeAppLock();
        registerActivityLifecycleCallbacks(new ApplicationActivityLifecycleCallbacks());
    }

    /**
     * Initializes the configuration from the app values
     */
    private void initializeConfiguration() {
        refreshConfigurationFromAppSettings();
    }

    /**
     * Initializes custom crash handler
     */
    private void initializeAppCrashHandler() {
        // Wraps the previously installed default handler, which ApplicationCrashHandler receives
        // as its constructor argument.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private void initializeAppLock() {
        LockManager lockManager = LockManager.getInstance();
        lockManager.setAppLock(OneClickAppLock.getInstance(this));
        // Clears any stored last-active time before enabling the lock; onActivityPaused records it
        // again each time an activity pauses.
        lockManager.getAppLock().removeLastActiveMillis();
        lockManager.getAppLock().enable();
    }

    @Override
    protected boolean isDebug() {
        // Returning false makes createAppCenterEventTree pass prod = true for both of its flags.
        return false;
    }

    @Nullable
    @Override
    protected AppCenterEventTree createAppCenterEventTree() {
        AppCenterEventTree tree = null;
        String appCenterSecret = AppConfiguration.APP_CENTER_SECRET;
        // No event tree is created when the secret is empty, and the method then returns null.
        if (!TextUtils.isEmpty(appCenterSecret)) {
            final boolean prod = !isDebug();
            tree = new AppCenterEventTree(OneClickApplication.this, appCenterSecret, prod, prod);
        }
        return tree;
    }

    /**
     * Refresh the configuration object using values from the app settings
     */
    private void refreshConfigurationFromAppSettings() {
        String aocDomain = AppConfiguration.DEFAULT_DOMAIN;
        String aaaDomain = AppConfiguration.DEFAULT_DOMAIN_AAA;
        AaaConfiguration aaaConfiguration = null;
        if (AppConfiguration.AUTH_TYPE == AuthType.AAA) {
            // Get the configuration values
            aaaConfiguration = AppConfiguration.AAA_CONFIGURATION;
        }

        final PreferenceWrapper preferences = PreferenceWrapper.create(getApplicationContext(), "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
        // Preferences override the build defaults only when "pref_key_global_use_urls" is true;
        // for example, with it true and an empty "pref_key_global_url_aoc", AOC_DOMAIN still ends
        // up as DEFAULT_DOMAIN.
        if (preferences.getBoolean("pref_key_global_use_urls", false)) {  // Read the configuration values set in the preferences
            aocDomain = preferences.getString("pref_key_global_url_aoc", AppConfiguration.DEFAULT_DOMAIN);
            if (TextUtils.isEmpty(aocDomain)) {  // Default values if empty vales are found
                aocDomain = AppConfiguration.DEFAULT_DOMAIN;
            }
            aaaDomain = preferences.getString("pref_key_global_url_aaa", AppConfiguration.DEFAULT_DOMAIN_AAA);
            if (TextUtils.isEmpty(aaaDomain)) {  // Default values if empty vales are found
                aaaDomain = AppConfiguration.DEFAULT_DOMAIN_AAA;
            }
        }

        AppConfiguration.AOC_DOMAIN = aocDomain;
        // aaaConfiguration is non-null only for AAA builds; there its url takes the AOC domain and
        // its base url takes the AAA domain.
        if (aaaConfiguration != null) {
            aaaConfiguration.setUrl(aocDomain);
        }

        AppConfiguration.AAA_DOMAIN = aaaDomain;
        if (aaaConfiguration != null) {
            aaaConfiguration.setBaseUrl(aaaDomain);
        }
    }


    /**
     * Return if the application is in foreground, true if it is in foreground, false on the contrary
     */
    public static boolean isAppInForeground() {
        final OneClickApplication application = get();
        // Returns false rather than failing when no application instance exists yet.
        return application != null && application.isInForeground();
    }

    /**
     * @return The dependency injection handler
     */
    public static DependencyInjection injection() {
        return get().getDependencyInjection();
    }

    private DependencyInjection getDependencyInjection() {
        // Built on the first call and reused afterwards.
        if (mDependencyInjection == null) {
            mDependencyInjection = new DependencyInjection(this);
        }
        return mDependencyInjection;
    }

    /**
     * @return The configuration for the Aaa Url,...
     * @throws UnsupportedOperationException If there is no configuration found for this app name
     */
    @NonNull
    public static AaaConfiguration getAaaConfiguration() {
        AaaConfiguration configuration = AppConfiguration.AAA_CONFIGURATION;
        if (configuration != null) {
            return configuration;
        }
        throw new UnsupportedOperationException("No aaa configuration found for app: com.calvelio.oneclick.taxadvisor");
    }

    /**
     * Restarts the application and closes the sessions
     */
    public static void restart() {
        // Does nothing when no application instance exists.
        if (get() != null) {
            Intent intent = new Intent(get(), MainActivity.class);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the existing activities so MainActivity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            get().startActivity(intent);
            // Sign out from cpm and portal
            injection().getCpmSessionManager().closeSession();
            // Runs after the relaunch is requested and the CPM session is closed; the database
            // instance is removed after both sessions.
            injection().getPortalSessionManager().closeSession();
            // Remove the database instance
            OneClickDb.removeInstance();
        }
    }

    // Tracks started activities for the crash event logger
    private static class ApplicationActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Number of started but not yet stopped activities; at 0 or below, the crash logger's
         * current view is cleared with null.
         */
        private int mStartActivityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Each started activity becomes the crash logger's current view.
            mStartActivityCount++;
            ApplicationCrashEventLogger.getInstance().addView(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }


        @Override
        public void onActivityPaused(Activity activity) {
            // Remember when the app was last active
            LockManager.getInstance().getAppLock().setLastActiveMillis();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartActivityCount--;
            if (mStartActivityCount <= 0) {
                ApplicationCrashEventLogger.getInstance().addView(null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
