/*
 * Hosts the profile screen in one content container and swaps between an authorization fragment
 * and a profile fragment as the base activity reports login state. When the auth container is
 * requested, an AuthorizationFragment replaces an empty container or the profile fragment. When
 * content is requested, a subclass-built profile fragment replaces an empty container or the
 * authorization fragment. Neither swap goes on the back stack. Logging out and the home button
 * both close the screen with a cancel result.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

public abstract class AaaProfileActivity extends OneClickActivity implements AaaProfileFragment.Callbacks {

    @Override
    protected void onSetContentView() {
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
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A swap happens only when the container is empty or holds the other fragment type.
        // Repeated calls while the right fragment is already shown leave it and its state in
        // place.
        Fragment contentContainerFragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // AuthorizationFragment fills an empty container or replaces the profile fragment
        if (contentContainerFragment == null || contentContainerFragment instanceof AaaProfileFragment) {
            AuthorizationFragment helpFragment = AuthorizationFragment.newInstance();

            // not added to the back stack
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, helpFragment).commit();
        }
    }

    @Override
    protected void onLoggedOut() {
        // Base logout handling runs first, and then the screen finishes with a cancel result.
        super.onLoggedOut();
        finishWithCancel();
    }

    @Override
    protected void onShowContentContainer() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment contentContainerFragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // AaaProfileFragment fills an empty container or replaces the AuthorizationFragment
        if (contentContainerFragment == null || contentContainerFragment instanceof AuthorizationFragment) {
            AaaProfileFragment helpFragment = createProfileFragment();

            // not added to the back stack
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, helpFragment).commit();
        }
    }

    /**
     * Called on each swap into the profile view, so it should return a new instance each time.
     */
    protected abstract AaaProfileFragment createProfileFragment();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, and it cancels instead of navigating up; every other
        // item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        finishWithCancel();
        return true;
    }

}
