/*
 * Base Application that sets up Timber logging and counts started activities to tell whether the
 * app is in the foreground. Subclasses choose debug logging and an optional event tree.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.diagnostics.AppCenterEventTree;

import timber.log.Timber;

/**
 * Base application: plants the Timber trees and tracks whether an activity of the app is started
 * (in the foreground).
 */
public abstract class BaseApplication extends Application {

    /**
     * Number of activities between onStart and onStop, updated only by ForegroundTracker.
     */
    private int mStartedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug tree is planted only in debug builds; an event tree is planted whenever the
        // subclass returns one.
        if (isDebug()) {
            Timber.plant(new Timber.DebugTree());
        }
        AppCenterEventTree eventTree = createAppCenterEventTree();
        if (eventTree != null) {
            Timber.plant(eventTree);
        }
        // Registered in onCreate, which runs before any activity of the app is created, so every
        // start and stop is counted.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    protected abstract boolean isDebug();

    @Nullable
    protected abstract AppCenterEventTree createAppCenterEventTree();

    /**
     * @return true while at least one activity of the app is started
     */
    public boolean isInForeground() {
        // For example, A started (1), B started (2), A stopped (1): the count stays above zero
        // while one activity hands over to another.
        return mStartedActivities > 0;
    }

    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            mStartedActivities++;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // The guard keeps the count from going below zero if a stop arrives without a counted
            // start.
            if (mStartedActivities > 0) {
                mStartedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
