/*
 * Drives the app end to end through the test base's activity host and stub server. Each test signs
 * in, then checks a screen or the account state that the identity manager reports. Sign-in, drawer
 * content and token refresh complete asynchronously, so tests poll conditions with host.waitUntil
 * up to TIMEOUT_MS instead of sleeping. Network calls run off the main thread, with their result
 * collected through an AtomicReference. Switching the stub server's state to expire tokens forces
 * the refresh paths.
 */
package com.calvelio.oneclick.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.api.kotlin.NetworkResponse;
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager;
import com.calvelio.oneclick.auth.identity.presentation.InvalidUserActivity;
import com.calvelio.oneclick.auth.identity.presentation.LoginActivity;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.profile.portaluser.presentation.IdentityProfileActivity;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.testing.ActivityHost;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sign-in with the identity server and what hangs on it: the signed-in main screen with its
 * drawer, the token refresh when the access token ran out, a refused refresh, sign-out from the
 * profile and the invalid-user screen for a member who is no advisor.
 */
public class SignInTest extends OneClickTestCase {

    /**
     * Looked up through the application's injection on each call, so every test sees the instance
     * the injection currently holds.
     */
    private static IdentityAuthenticationManager authManager() {
        return OneClickApplication.injection().getAuthenticationManager(IdentityAuthenticationManager.class);
    }

    /**
     * Only visible items are collected, in menu order, so the assertions see what the drawer
     * actually shows.
     */
    private static List<String> menuTitles(MainNavigationView navigationView) {
        List<String> titles = new ArrayList<>();
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return titles;
    }

    private static boolean showsLogin(Activity activity) {
        // Finishing activities and any screen other than MainActivity count as not showing the
        // login, so a waitUntil on this keeps polling until a live main screen is on top.
        if (!(activity instanceof MainActivity) || activity.isFinishing()) {
            return false;
        }
        View login = activity.findViewById(R.id.button_authorization_login);
        // isShown also requires every ancestor to be visible, so a button inside a hidden layout
        // does not count.
        return login != null && login.isShown();
    }

    /** Requests the user info through the session's API off the main thread, as the app does. */
    private NetworkResponse<?, ?> requestUserInfo() {
        PortalSession session = OneClickApplication.injection().getPortalSessionManager().getSession();
        AtomicReference<NetworkResponse<?, ?>> result = new AtomicReference<>();
        // The result is set from a background thread. The AtomicReference makes it visible to the
        // polling thread, and null means the call has not returned yet.
        new Thread(() -> result.set(session.getUserApi().requestUserInfo())).start();
        host.waitUntil("the user info", TIMEOUT_MS, () -> result.get() != null);
        return result.get();
    }

    @Test
    public void signInShowsTheDrawerWithTheAdvisorAndTheMenu() {
        MainActivity main = signIn();

        MainNavigationView navigationView = main.findViewById(R.id.navigationView_main);
        // Polls until the header shows the login name and at least one visible menu item exists;
        // only then are the mail and titles read.
        host.waitUntil("the drawer's header and menu", TIMEOUT_MS, () -> {
            TextView name = navigationView.getHeaderView(0).findViewById(R.id.textView_navHeader_username);
            return name.getText().toString().equals(LOGIN) && !menuTitles(navigationView).isEmpty();
        });

        TextView mail = navigationView.getHeaderView(0).findViewById(R.id.textView_navHeader_mail);
        assertEquals(LOGIN + "@kanzlei.portal.test", mail.getText().toString());
        List<String> titles = menuTitles(navigationView);
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_clientsTitle)));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_conversationsTitle)));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_settingsTitle)));
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        signIn();
        // Read before the expiry so the test can tell afterwards that a different token was
        // stored.
        String before = authManager().getAccessToken();

        server.state().expireAccessTokens();
        NetworkResponse<?, ?> response = requestUserInfo();

        assertTrue(String.valueOf(response), response instanceof NetworkResponse.Success);
        // The changed token shows that the success came through a refresh, not through the old
        // token.
        assertNotEquals(before, authManager().getAccessToken());
    }

    @Test
    public void theSignInIsStoredWithoutTheTokenInClear() throws Exception {
        signIn();
        String token = authManager().getAccessToken();

        // The raw preferences must be non-empty, which shows the sign-in was persisted. Their
        // printed form must not contain the access token string.
        Map<String, ?> stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.calvelio.oneclick.taxadvisor.secure", Context.MODE_PRIVATE).getAll();
        assertFalse(stored.isEmpty());
        assertFalse(stored.toString(), stored.toString().contains(token));
        // A request made after the check still succeeds, so storing the sign-in this way leaves it
        // usable.
        assertTrue(requestUserInfo() instanceof NetworkResponse.Success);
    }

    @Test
    public void aRefusedRefreshSignsOutAndShowsTheLogin() {
        signIn();

        server.state().expireAccessTokens();
        // With the refresh token expired as well, the refresh itself is refused and the request
        // cannot be repeated.
        server.state().expireRefreshTokens();
        NetworkResponse<?, ?> response = requestUserInfo();

        assertFalse(String.valueOf(response), response instanceof NetworkResponse.Success);
        // host.top() is read again on each poll, so the check follows whichever activity ends up
        // on top.
        host.waitUntil("the login after the refused refresh", TIMEOUT_MS, () -> showsLogin(host.top()));
        assertFalse(authManager().getAccountStateImmediately().data.isLoggedIn());
    }

    @Test
    public void signOutFromTheProfileRemovesTheSignInAndShowsTheLogin() {
        MainActivity main = signIn();
        // After the sign-out the app opens the login again; the browser step then only shows the
        // login page and the user leaves it, so the app ends on its signed-out screen.
        host.setCredentials(null, null);

        // Opens the profile through the app's own navigation intent, with the signed-in main
        // screen as its context.
        host.launch(IdentityProfileActivity.class, Navigator.createProfileIntent(main));
        host.waitUntil("the profile's sign-out button", TIMEOUT_MS, () -> {
            View signOut = host.top().findViewById(R.id.button_profile_signOut);
            return signOut != null && signOut.isShown();
        });
        // Kept so that the wait below ignores a dialog that was already showing and waits for the
        // one the click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        host.top().findViewById(R.id.button_profile_signOut).performClick();
        host.waitUntil("the sign-out question", TIMEOUT_MS, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != before && latest.isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The sign-out completes asynchronously, so the account state is checked only once the
        // login screen is on top.
        host.waitUntil("the signed-out screen", TIMEOUT_MS, () -> showsLogin(host.top()));
        assertFalse(authManager().getAccountStateImmediately().data.isLoggedIn());
        assertFalse(authManager().hasAccount());
        // Every running entry is checked, so a profile screen anywhere in the stack, not only on
        // top, fails the test unless it is finishing.
        for (ActivityHost.Entry entry : host.running()) {
            assertFalse(entry.activity() instanceof IdentityProfileActivity && !entry.activity().isFinishing());
        }
    }

    /** Signs in from the start as a client's member, who may not use this app. */
    private Activity signInAsClientMember() {
        // These credentials belong to a member the app turns away, which leads to the invalid-user
        // screen instead of the signed-in main screen.
        host.setCredentials("20001.postmaster", "Mandant-2026");
        host.launch(MainActivity.class);

        // The wait also drives the flow. While MainActivity shows an enabled login button and no
        // LoginActivity has finished with OK, each poll taps that button. The wait ends once
        // InvalidUserActivity is on top.
        host.waitUntil("the invalid-user screen", TIMEOUT_MS, () -> {
            Activity top = host.top();
            if (top instanceof InvalidUserActivity) {
                return true;
            }
            if (top instanceof MainActivity && !host.finishedOk(LoginActivity.class)) {
                View login = top.findViewById(R.id.button_authorization_login);
                if (login != null && login.isShown() && login.isEnabled()) {
                    login.performClick();
                }
            }
            return false;
        });
        return host.top();
    }

    @Test
    public void aMemberWhoIsNoAdvisorGetsTheInvalidUserScreen() {
        Activity invalidUser = signInAsClientMember();

        TextView detail = invalidUser.findViewById(R.id.textView_invalidUser_detail);
        assertNotNull(detail);
        assertTrue(detail.getText().toString(),
                detail.getText().toString().contains(invalidUser.getString(R.string.invalid_user_type_client)));
        TextView goTo = invalidUser.findViewById(R.id.button_invalidUser_goTo);
        assertEquals(View.VISIBLE, goTo.getVisibility());
        // The expected text is built from the same format resource, so this checks the inserted
        // name rather than the wording.
        assertEquals(invalidUser.getString(R.string.invalid_user_goto_button, "Mein Berater"), goTo.getText().toString());
    }

    @Test
    public void changeAccountOnTheInvalidUserScreenSignsOut() {
        Activity invalidUser = signInAsClientMember();
        host.setCredentials(null, null);

        invalidUser.findViewById(R.id.button_invalidUser_changeAccount).performClick();

        host.waitUntil("the signed-out start", TIMEOUT_MS, () -> showsLogin(host.top()));
        // hasAccount is checked as well as the reported state, so the stored account must be gone,
        // not only marked as signed out.
        assertFalse(authManager().hasAccount());
        assertFalse(authManager().getAccountStateImmediately().data.isLoggedIn());
    }
}
