/*
 * Shows either an authorization screen or the account-management screen in one content container,
 * swapping between them when the base activity calls its show-auth or show-content hooks. Each
 * swap replaces the container only when it is empty or holds the other screen, so a repeated call
 * keeps the fragment already shown. The Up button is drawn as a close icon and finishes the
 * activity as a cancel.
 */
package com.calvelio.oneclick.profile.common.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

public class AccountManagementActivity extends OneClickActivity {

    /**
     * The intent carries no extras; the activity reads nothing from it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AccountManagementActivity.class);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        // A close icon replaces the default Up arrow, matching the cancel handling in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.account_accountManagement_title);
    }

    @Override
    protected void onShowAuthContainer() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_content_container);
        // An authorization fragment already in place is left alone, as is a fragment of any other
        // type; only an empty container or the account screen is replaced.
        if (fragment == null || fragment instanceof AccountManagementFragment) {
            Fragment authorizationFragment = AuthorizationFragment.newInstance();
            fm.beginTransaction()
                    .replace(R.id.layout_content_container, authorizationFragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_content_container);
        // The mirror of onShowAuthContainer: an account screen already shown is kept, so repeated
        // calls don't reset its state.
        if (fragment == null || fragment instanceof AuthorizationFragment) {
            Fragment accountManagementFragment = AccountManagementFragment.newInstance();
            fm.beginTransaction()
                    .replace(R.id.layout_content_container, accountManagementFragment)
                    .commit();
        }
    }

    @Override
    protected void onLoggedIn(PortalSession session) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The Up/close button ends the activity through finishWithCancel instead of navigating
            // up.
            case android.R.id.home:
                finishWithCancel();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
