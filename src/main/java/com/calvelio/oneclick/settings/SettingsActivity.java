/*
 * Hosts the settings screens. Overrides of OneClickActivity hooks switch between an authorization
 * container and the content container, bind the principal loading state and a retry callback, and
 * add SettingsFragment to the content frame once principal data is ready. Preference clicks that
 * name a fragment open it in the same frame on the back stack and take the clicked preference's
 * title. Back resets the title, and the title is saved across recreation.
 */
package com.calvelio.oneclick.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.databinding.ActivitySettingsBinding;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class SettingsActivity extends OneClickActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    private ActivitySettingsBinding mBinding;
    /**
     * Holds the top-level settings title or, inside a sub-screen, the title of the preference that
     * opened it. It is saved so a recreated activity keeps the sub-screen's title.
     */
    private String mTitle;

    private static final String EXTRA_STRING_TITLE = "EXTRA_STRING_TITLE";

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onSetContentView() {
        mBinding = DataBindingUtil.setContentView(SettingsActivity.this, R.layout.activity_settings);
    }

    @Override
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A fresh start uses the top-level title. A restore uses the saved one, matching the
        // restored fragment back stack.
        if (savedInstanceState == null) {
            mTitle = getString(R.string.menu_settingsTitle);
        } else {
            mTitle = savedInstanceState.getString(EXTRA_STRING_TITLE);
        }
        setTitle(mTitle);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_STRING_TITLE, mTitle);
    }

    @Override
    protected void onShowAuthContainer() {
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lookup keeps a repeated call, or a recreated activity, from adding a second
        // AuthorizationFragment.
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_auth_container);
        if (fragment == null) {
            fragment = AuthorizationFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_auth_container, fragment).commit();
        }
        mBinding.layoutContentContainer.setVisibility(View.GONE);
        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onShowContentContainer() {
        mBinding.layoutContentContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mBinding.layoutAuthContainer.setVisibility(View.GONE);
        // The auth fragment is removed, not just hidden, so it stops running once content is
        // shown.
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_auth_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        mBinding.getRoot().requestLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like back, so it pops a sub-screen and resets the title.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after every back press, whether it popped a sub-screen or finished the activity.
        mTitle = getString(R.string.menu_settingsTitle);
        setTitle(mTitle);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // The binding calls the base class's retryLoadPrincipal when the user retries a failed
        // principal load.
        mBinding.setPrincipalRetryCallback(() -> retryLoadPrincipal());
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {
        mBinding.setPrincipalState(principalStateViewData);
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        super.onPrincipalReady(portalSession, principalData);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The check keeps a repeated ready callback, or fragments restored after recreation, from
        // adding a second SettingsFragment.
        Fragment fragment = fragmentManager.findFragmentById(R.id.frameLayout_settings_content);
        if (fragment == null) {
            fragment = SettingsFragment.newInstance(principalData);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_settings_content, fragment).commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        mTitle =  pref.getTitle().toString();
        setTitle(mTitle);

        Bundle args = pref.getExtras();
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_settings_content, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
