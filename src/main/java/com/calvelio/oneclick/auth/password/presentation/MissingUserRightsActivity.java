/*
 * Offers a sign-out screen for the user passed in the intent and returns a result to the caller.
 * The user arrives as a parcelable extra, and its session from the portal session manager seeds a
 * LogoutViewModel once. The logout button starts logout through that model, and its state toggles
 * a progress dialog and a click guard. On success the authentication manager logs out, RESULT_OK
 * is set and the activity finishes; on an unhandled error a toast is shown.
 */
package com.calvelio.oneclick.auth.password.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.presentation.viewmodel.LogoutViewModel;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.databinding.ActivityMissingUserRightsBinding;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public class MissingUserRightsActivity extends AppCompatActivity {

    private static final String EXTRA_PARCELABLE_USER = "extra_parcelable_user";

    private ActivityMissingUserRightsBinding mBinding;

    private LogoutViewModel mViewModel;

    private Dialog mProgressDialog;

    private User mUser;

    /**
     * Taken from the application's injection when the field is initialized, before onCreate runs.
     */
    private PortalSessionManager mSessionManager = OneClickApplication.injection().getPortalSessionManager();
    private PasswordAuthenticationManager mAuthenticationManager;

    /**
     * Click guard: false until subscribeUi runs and while a logout is running, so taps then are
     * ignored.
     */
    private boolean mLogoutClickEnabled = false;

    private ClickListener mClickListenerLogout;

    public static Intent createIntent(Context context, User user) {
        Intent intent = new Intent(context, MissingUserRightsActivity.class);
        intent.putExtra(EXTRA_PARCELABLE_USER, user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the factory is built because it sets mAuthenticationManager and mUser
        // used below.
        handleOnCreate(savedInstanceState);

        LogoutViewModel.Factory factory = new LogoutViewModel.Factory(getApplication(),
                mAuthenticationManager);
        mViewModel = new ViewModelProvider(this, factory).get(LogoutViewModel.class);

        // The view model survives recreation, so the session is fetched and passed in only on
        // first creation.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(mSessionManager.getSession(mUser));
        }

        subscribeUi();
    }

    private void onLogoutClicked() {
        if (!mLogoutClickEnabled) {
            return;
        }
        if (mViewModel.isInitialized()) {
            // Cleared before logout so further taps do nothing until the state observer sets the
            // guard again.
            mLogoutClickEnabled = false;
            mViewModel.logout();
        }
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(this, R.string.profile_signOutProgress);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void handleLoggedOutState() {
        finishLogout();
    }

    private void subscribeUi() {
        mLogoutClickEnabled = true;
        // A finished state with no error completes the logout; with an error a toast is shown only
        // when getErrorIfNotHandled returns it.
        mViewModel.getLogoutState().observe(this, state -> {

            if (state.isRunning()) {
                mLogoutClickEnabled = false;
                showProgressDialog();
            } else {
                mLogoutClickEnabled = true;
                hideProgressDialog();

                if (state.getError() == null) {
                    handleLoggedOutState();
                } else {
                    if (state.getErrorIfNotHandled() != null) {
                        Toast.makeText(this, R.string.error_message_logout, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent for later getIntent calls; mUser is read only in onCreate and
        // keeps its value.
        setIntent(intent);
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
    }

    private void setupComponents() {
        if (mClickListenerLogout != null) {
            mClickListenerLogout.destroy();
        }
        mClickListenerLogout = new ClickListener(mBinding.buttonMissingRightsChangeAccount, getLifecycle(), view -> { onLogoutClicked();});
        mClickListenerLogout.enable();
    }

    private void handleOnCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_missing_user_rights);

        mUser = getIntent().getParcelableExtra(EXTRA_PARCELABLE_USER);
        mAuthenticationManager = OneClickApplication.injection()
        .getAuthenticationManager(PasswordAuthenticationManager.class);

        setupToolbar();
        setupComponents();
    }

    private void finishLogout() {
        // Runs after the view model reports a finished logout without error, then returns
        // RESULT_OK to the caller.
        mAuthenticationManager.logout();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it is not left attached to the destroyed window.
        hideProgressDialog();
        super.onDestroy();
    }
}
