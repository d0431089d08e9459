/*
 * Event sink that forwards diagnostic events to App Center Analytics. The constructor starts App
 * Center with the Analytics and Crashes services and switches each on or off by its flag. logEvent
 * turns the event's properties into a string map and tracks the event under its name.
 */
package com.calvelio.oneclick.common.diagnostics;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.util.HashMap;
import java.util.Map;

public class AppCenterEventTree extends EventTree {

    public AppCenterEventTree(Application application, String appCenterSecret, boolean enableAnalytics, boolean enableCrashes) {
        AppCenter.start(application, appCenterSecret, Analytics.class, Crashes.class);
        Analytics.setEnabled(enableAnalytics);
        Crashes.setEnabled(enableCrashes);
    }

    @Override
    protected void logEvent(@NonNull EventMessage event) {
        Map<String, String> map = mapProperties(event.getProperties());
        // App Center persistence flags: 2 = critical, 1 = normal
        int eventPriority = event.getPriority() == EventPriority.Critical ? 2 : 1;
        Analytics.trackEvent(event.getName(), map, eventPriority);
    }

    @Nullable
    private static Map<String, String> mapProperties(@Nullable EventProperties properties) {
        // Null properties give a null map, and the event is tracked without properties. Because
        // EventProperties keeps one entry per key, no put below overwrites another.
        if (properties == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (EventProperty item : properties.getItems()) {
            map.put(item.getKey(), item.getValue());
        }
        return map;
    }
}
