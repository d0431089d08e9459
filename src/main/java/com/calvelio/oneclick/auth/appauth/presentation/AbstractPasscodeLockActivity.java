/*
 * Adds a "forgotten" path to the app-lock screen that logs the user out. When a portal session
 * logs in, the view model is initialized with it and its prepare-logout state is observed once.
 * Tapping forgotten prepares logout, and a progress dialog shows while the preparation runs. A
 * finished state without an error runs the subclass's finishLogout on a single-thread executor.
 * Incoming intents are also checked: the logout-response action calls finishLogout directly, and
 * the action is cleared first so the same intent is not acted on again.
 */
package com.calvelio.oneclick.auth.appauth.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.appauth.LogoutRequest;
import com.calvelio.oneclick.auth.appauth.LogoutService;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.autolock.OneClickAppLockActivity;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractPasscodeLockActivity extends OneClickAppLockActivity  {

    private static final String INTENT_ACTION_LOGOUT_RESPONSE = "com.calvelio.oneclick.taxadvisor.intent.PIN_LOGOUT_RESPONSE";
    private static final String INTENT_ACTION_LOGOUT_RESPONSE_CANCELED = "com.calvelio.oneclick.taxadvisor.intent.PIN_LOGOUT_RESPONSE_CANCELED";

    private ExecutorService mExecutor;
    private PrepareLogoutViewModel<?> mViewModel;
    private AtomicReference<LogoutService> mLogoutService = new AtomicReference<>();
    private Dialog mProgressDialog;
    private boolean mForgottenClickEnabled = false;
    /**
     * Ensures the observer is added only once, even when onLoggedIn is called repeatedly.
     */
    private boolean mUiSubscribed = false;

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        // The base class's creation runs first, and only then are the executor and view model set
        // up.
        super.handleOnCreate(savedInstanceState);

        mExecutor = Executors.newSingleThreadExecutor();

        mViewModel = getLogoutViewModel();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent, so the new intent must be stored before it runs.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();

        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if (null == action) {
            return;
        }

        // Consume the action so it is not handled again
        intent.setAction(null);

        // Only the logout-response action triggers work; any other action, including the canceled
        // one, has already been cleared and is dropped.
        switch (action) {
            case INTENT_ACTION_LOGOUT_RESPONSE:
                finishLogout();
                break;
        }
    }

    @Override
    protected void onForgottenClicked() {
        // Stays disabled until the first onLoggedIn subscribes the UI, and while preparation is
        // running.
        if (!mForgottenClickEnabled) {
            return;
        }
        if (mViewModel.isInitialized()) {
            mForgottenClickEnabled = false;
            mViewModel.prepareLogout();
        }
    }

    private void showProgressDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = ProgressDialog.create(this, R.string.profile_signOutProgress);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void handleLoggedOutState() {
        logout();
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        super.onLoggedIn(portalSession);

        // Initializes only once, so a later login does not re-initialize the view model with a
        // different session.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        if (!mUiSubscribed) {
            mUiSubscribed = true;
            subscribeUi();
        }
    }

    private void subscribeUi() {
        mForgottenClickEnabled = true;

        mViewModel.getPrepareLogoutState().observe(this, state -> {
            if (state.isRunning()) {
                mForgottenClickEnabled = false;
                showProgressDialog();
            } else {
                mForgottenClickEnabled = true;
                hideProgressDialog();
                // Every finished state without an error starts logout, because no once-only flag
                // guards it the way the error toast is guarded.
                if (null == state.getError()) {
                    handleLoggedOutState();
                } else if (null != state.getErrorIfNotHandled()) {
                    Toast.makeText(this,
                            R.string.error_message_logout,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The executor shut down in onStop is replaced here, so logout work can still be submitted
        // after a restart.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onStop() {
        mExecutor.shutdownNow();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (mLogoutService.get() != null) {
            mLogoutService.get().dispose();
        }
        super.onDestroy();
    }

    private void logout() {
        // finishLogout runs on the executor thread, not on the main thread.
        mExecutor.submit(() -> {
            startLogoutViewer(this);
        });
    }

    private void startLogoutViewer(Context context) {
        finishLogout();
    }

    private Intent createLogoutResponseIntent(Context context, String action) {
        // Rebuilds the intent for this lock screen with its current force settings, then adds the
        // given action so handleIntent can react to it.
        Intent intent = createIntent(context, isForceBackPressedAllowed(), isForceHideForgottenButton(), isForceHideFingerprintButton());
        intent.setAction(action);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    protected abstract void finishLogout();

    protected abstract Class<? extends AbstractLogoutManagementActivity> getLogoutActivityClass();

    protected abstract LogoutRequest createLogoutRequest();

    protected abstract PrepareLogoutViewModel<?> getLogoutViewModel();
}
