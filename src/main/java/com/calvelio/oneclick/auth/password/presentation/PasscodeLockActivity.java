/*
 * Lets a signed-in user who has forgotten the passcode log out from the lock screen.
 * handleOnCreate builds a LogoutViewModel from the injected password authentication manager, and
 * onLoggedIn hands it the portal session and subscribes to its logout state once. A forgotten tap
 * then starts the logout, and the observer shows a progress dialog while it runs. On success it
 * logs out locally and finishes with a cancel result; on failure it shows a toast.
 */
package com.calvelio.oneclick.auth.password.presentation;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.presentation.viewmodel.LogoutViewModel;
import com.calvelio.oneclick.autolock.OneClickAppLockActivity;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.session.portal.PortalSession;

public class PasscodeLockActivity extends OneClickAppLockActivity {
    private PasswordAuthenticationManager mAuthManager;
    private Dialog mProgressDialog;
    /**
     * Stays false until subscribeUi runs, so taps before the first login are ignored, and is
     * cleared while a logout runs to block repeated requests.
     */
    private boolean mForgottenClickEnabled = false;
    private boolean mUiSubscribed = false;
    private LogoutViewModel mLogoutViewModel;

    @Override
    @CallSuper
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        mAuthManager = OneClickApplication.injection().
                getAuthenticationManager(PasswordAuthenticationManager.class);
        LogoutViewModel.Factory factory = new LogoutViewModel.Factory(
                getApplication(), mAuthManager);
        // The ViewModelProvider keeps the same instance across activity recreation, which is why
        // onLoggedIn checks isInitialized before initializing.
        mLogoutViewModel = new ViewModelProvider(this, factory).get(LogoutViewModel.class);
    }

    @Override
    protected void onForgottenClicked() {
        if (!mForgottenClickEnabled) {
            return;
        }
        // logout throws IllegalStateException on an uninitialized view model, so the tap is
        // dropped until a session has been supplied.
        if (mLogoutViewModel.isInitialized()) {
            mForgottenClickEnabled = false;
            mLogoutViewModel.logout();
        }
    }

    private void handleLoggedOutState() {
        mAuthManager.logout();
        finishWithCancel();
    }
    @Override
    @CallSuper
    protected void onLoggedIn(@NonNull PortalSession portalSession) {
        super.onLoggedIn(portalSession);
        // initialize throws if called twice, and this callback can run again against the same
        // retained view model.
        if (!mLogoutViewModel.isInitialized()) {
            mLogoutViewModel.initialize(portalSession);
        }
        if (!mUiSubscribed) {
            mUiSubscribed = true;
            subscribeUi();
        }
    }

    private void subscribeUi() {
        mForgottenClickEnabled = true;
        mLogoutViewModel.getLogoutState().observe(this, state -> {
            if (state.isRunning()) {
                mForgottenClickEnabled = false;
                showProgressDialog();
            } else {
                mForgottenClickEnabled = true;
                hideProgressDialog();
                if (state.getError() == null) {
                    handleLoggedOutState();
                } else if (state.getErrorIfNotHandled() != null) {
                    Toast.makeText(this, R.string.error_message_logout, Toast.LENGTH_SHORT).show();
                }
            }
        });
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
            // Dropping the reference makes the next showProgressDialog create a fresh dialog.
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the activity goes away, so its window is not left
        // attached.
        hideProgressDialog();
        super.onDestroy();
    }
}
