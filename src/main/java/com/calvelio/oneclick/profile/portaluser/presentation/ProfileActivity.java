/*
 * Hosts the profile screen in one content container and swaps between an authorization fragment
 * and `ProfileFragment` as the base activity reports authentication or content state. Each swap
 * replaces the fragment only when the container is empty or holds the other fragment, so a
 * repeated signal does not recreate the current one. Pressing home and a successful logout both
 * close the screen through `finishWithCancel`.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

public class ProfileActivity extends OneClickActivity implements
        ProfileFragment.Callbacks {

    /**
     * Takes no extras; the screen's content depends only on login state.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onSetContentView() {
        // Uses the shared layout that provides `layout_content_container`, which both swap methods
        // rely on.
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        setTitle(R.string.profile_title);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {

    }

    @Override
    protected void onShowAuthContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment activeFragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // An `AuthorizationFragment` already in place is left alone, keeping its state across
        // repeated signals.
        if (activeFragment == null || activeFragment instanceof ProfileFragment) {
            AuthorizationFragment fragment = AuthorizationFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment activeFragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // An existing `ProfileFragment` is kept; only an empty container or an authorization
        // screen is replaced.
        if (activeFragment == null || activeFragment instanceof AuthorizationFragment) {
            ProfileFragment fragment = ProfileFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen with a cancel result instead of navigating to a
            // parent.
            case android.R.id.home:
                finishWithCancel();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLogoutSucceed() {
        finishWithCancel();
    }
}
