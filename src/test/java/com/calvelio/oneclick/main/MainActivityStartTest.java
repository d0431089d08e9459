/*
 * Resolves the package's launch intent through the package manager, checks that it targets
 * MainActivity, and then drives that activity to resumed with Robolectric. With no sign-in, the
 * authorization container must be visible and the login button shown with a non-empty label; the
 * activity is then taken down through its lifecycle.
 */
package com.calvelio.oneclick.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvelio.oneclick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the manifest's launcher activity comes up signed out on the authorization screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void theLauncherActivityShowsTheLoginButtonWhileSignedOut() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
        // activity, which the next assert reports with a readable message.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // setup() runs create, start and resume; idling the main looper then runs work posted
        // during those steps, so the visibility checks see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();

        View authContainer = activity.findViewById(R.id.layout_auth_container);
        assertEquals(View.VISIBLE, authContainer.getVisibility());
        View login = activity.findViewById(R.id.button_authorization_login);
        assertNotNull(login);
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window, which is stricter than the visibility check on the container.
        assertTrue(login.isShown());
        assertTrue(((TextView) login).getText().length() > 0);
        // Runs the remaining lifecycle steps in the order the framework requires, pause before
        // stop before destroy.
        controller.pause().stop().destroy();
    }
}
