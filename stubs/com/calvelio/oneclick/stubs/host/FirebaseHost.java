package com.calvelio.oneclick.stubs.host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for what Google Play services, the google-services plugin and the manifest merger give
 * the app: the Firebase component registrars the Firebase libraries declare in their own manifests
 * (meta-data of ComponentDiscoveryService, as the merged manifest would carry them), and a default
 * FirebaseApp initialised from options built in code (a stand-in project), so FirebaseApp,
 * FirebaseInstanceId and FirebaseMessaging initialise without Google's servers; and, as Firebase does
 * once it has created an install's token, that token handed to the app's messaging service.
 */
public final class FirebaseHost {

    private static final String DISCOVERY_SERVICE = "com.google.firebase.components.ComponentDiscoveryService";
    /** The registrars declared by the manifests of firebase-iid, -installations, -messaging, -datatransport. */
    private static final String[] REGISTRARS = {
            "com.google.firebase.iid.Registrar",
            "com.google.firebase.installations.FirebaseInstallationsRegistrar",
            "com.google.firebase.messaging.FirebaseMessagingRegistrar",
            "com.google.firebase.datatransport.TransportRegistrar",
    };

    private FirebaseHost() {
    }

    /**
     * The default FirebaseApp of this (new) application; an app left from an earlier test goes. A new
     * application is a new install: its messaging service gets a new token.
     */
    public static FirebaseApp initialize(Context context) {
        declareComponents(context);
        if (!FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp app = FirebaseApp.getInstance();
            if (app.getApplicationContext() == context.getApplicationContext()) {
                return app;
            }
            FirebaseApp.clearInstancesForTest();
        }
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("1:100000000001:android:0000000000000001")
                .setApiKey("AIzaStandInKeyForTests000000000000000000")
                .setProjectId("oneclick-stand-in")
                .setGcmSenderId("100000000001")
                .build();
        FirebaseApp app = FirebaseApp.initializeApp(context, options);
        deliverNewToken(context);
        return app;
    }

    /** Calls onNewToken of the app's messaging service (the one for MESSAGING_EVENT) with a random token. */
    private static void deliverNewToken(Context context) {
        String token = UUID.randomUUID() + ":stand-in-" + UUID.randomUUID();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(event, 0)) {
            try {
                ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(
                        Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create();
                service.get().onNewToken(token);
                service.destroy();
            } catch (ClassNotFoundException notInTheApp) {
                throw new IllegalStateException(notInTheApp);
            }
        }
    }

    /** Declares the discovery service with the libraries' registrars unless the manifest already does. */
    private static void declareComponents(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName discovery = new ComponentName(context.getPackageName(), DISCOVERY_SERVICE);
        try {
            ServiceInfo declared = pm.getServiceInfo(discovery, PackageManager.GET_META_DATA);
            if (declared.metaData != null && !declared.metaData.isEmpty()) {
                return;
            }
        } catch (PackageManager.NameNotFoundException notDeclared) {
            // declared below
        }
        ServiceInfo service = new ServiceInfo();
        service.packageName = context.getPackageName();
        service.name = DISCOVERY_SERVICE;
        service.exported = false;
        service.applicationInfo = context.getApplicationInfo();
        service.metaData = new Bundle();
        for (String registrar : REGISTRARS) {
            service.metaData.putString("com.google.firebase.components:" + registrar,
                    "com.google.firebase.components.ComponentRegistrar");
        }
        shadowOf(pm).addOrUpdateService(service);
    }
}
