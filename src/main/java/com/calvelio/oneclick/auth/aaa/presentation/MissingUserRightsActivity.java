/*
 * Shows a screen for a user who lacks the needed rights, with one button that logs them out so
 * they can change account. The user travels as a parcelable extra and is read in handleOnCreate.
 * The button calls the base class's onLogoutClicked, which works with the view model from
 * getLogoutViewModel. That view model is set up once with the user's portal session. When the base
 * class calls finishLogout, the AAA manager logs out and the activity returns RESULT_OK.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.presentation.viewmodel.AaaLogoutViewModel;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutActivity;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.databinding.ActivityMissingUserRightsBinding;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public class MissingUserRightsActivity extends AbstractLogoutActivity {
    
    private static final String EXTRA_PARCELABLE_USER = "extra_parcelable_user";
    
    /**
     * The user is required because getLogoutViewModel looks up that user's portal session.
     */
    public static Intent createIntent(@NonNull final Context context, @NonNull final User user) {
        final Intent intent = new Intent(context, MissingUserRightsActivity.class);
        intent.putExtra(EXTRA_PARCELABLE_USER, user);
        
        return intent;
    }
    
    private ActivityMissingUserRightsBinding mBinding;
    private User mUser;
    private ClickListener mClickListenerLogout;
    private PortalSessionManager mSessionManager;
    private AaaAuthenticationManager mAuthenticationManager;
    
    /**
     * The session manager is resolved at construction, but mAuthenticationManager only in
     * handleOnCreate, so getLogoutViewModel must run after handleOnCreate.
     */
    public MissingUserRightsActivity() {
        mSessionManager = OneClickApplication.injection().getPortalSessionManager();
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // mUser is read only in handleOnCreate, so a new intent here does not change the user
        // being logged out.
        setIntent(intent);
    }
    
    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setTitle("");
    }
    
    private void setupComponents() {
        // The previous listener is destroyed first so a repeated setup leaves only one listener on
        // the button.
        if (null != mClickListenerLogout) {
            mClickListenerLogout.destroy();
        }
        mClickListenerLogout = new ClickListener(mBinding.buttonMissingRightsChangeAccount, getLifecycle(), view -> onLogoutClicked());
        mClickListenerLogout.enable();
        
    }
    
    @Override
    protected void handleOnCreate(final Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_missing_user_rights);
        mUser = getIntent().getParcelableExtra(EXTRA_PARCELABLE_USER);
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);
    
        setupToolbar();
        setupComponents();
    }
    
    @Override
    protected PrepareLogoutViewModel<?> getLogoutViewModel() {
        final AaaLogoutViewModel.Factory factory = new AaaLogoutViewModel.Factory(getApplication(), mAuthenticationManager);
        final AaaLogoutViewModel viewModel = new ViewModelProvider(this, factory).get(AaaLogoutViewModel.class);
        // ViewModelProvider hands back the same instance across recreation, and the initialized
        // check keeps the session from being set twice.
        if (!viewModel.isInitialized()) {
            viewModel.initialize(mSessionManager.getSession(mUser));
        }
        
        return viewModel;
    }
    
    @Override
    protected void finishLogout() {
        mAuthenticationManager.logout();
        
        // Result and finish are posted to the UI thread, so they take effect whichever thread the
        // base class calls finishLogout from.
        runOnUiThread(() -> {
            setResult(RESULT_OK);
            finish();
        });
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
