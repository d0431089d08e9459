/*
 * Runs a user-triggered logout. A click asks the view model to prepare logout, and the observed
 * prepare state drives a progress dialog. When preparation ends without an error, the subclass's
 * finishLogout runs on a single-thread executor. Subclasses supply their own creation work through
 * handleOnCreate and the view model through getLogoutViewModel. A flag kept in the saved instance
 * state stops the logged-out handling from running twice for the same finished state. The executor
 * is shut down in onStop and recreated in onStart.
 */
package com.calvelio.oneclick.auth.appauth.presentation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.appauth.LogoutService;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base activity handling the logout of the user.
 */
public abstract class AbstractLogoutActivity extends AppCompatActivity {

    private ExecutorService mExecutor;
    private PrepareLogoutViewModel<?> mViewModel;
    private AtomicReference<LogoutService> mLogoutService = new AtomicReference<>();
    private Dialog mProgressDialog;
    /**
     * Stays false until subscribeUi runs, so clicks arriving before the observer is attached are
     * ignored; it is also false while preparation is running.
     */
    private boolean mLogoutClickEnabled = false;
    private static final String KEY_LOGOUT_HANDLED = "logout_handled";
    /**
     * Set once the logged-out handling has started for a finished state, so a repeated delivery of
     * that state does not start logout again.
     */
    private boolean mLogoutHandled = false;

    protected abstract void handleOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the executor and view model are set up, so a subclass can prepare here
        // whatever getLogoutViewModel needs.
        handleOnCreate(savedInstanceState);

        mExecutor = Executors.newSingleThreadExecutor();

        mViewModel = getLogoutViewModel();
        // A fresh start has no bundle and yields false; after recreation the stored value stops a
        // finished state that is delivered again from triggering a second logout.
        mLogoutHandled = null != savedInstanceState
                && savedInstanceState.getBoolean(KEY_LOGOUT_HANDLED, false);
        subscribeUi();
    }

    protected void onLogoutClicked() {
        if (!mLogoutClickEnabled) {
            return;
        }
        // Clicks do nothing until the view model is initialized. Clearing the handled flag here
        // lets the next successful state start logout once.
        if (mViewModel.isInitialized()) {
            mLogoutClickEnabled = false;
            mLogoutHandled = false;
            mViewModel.prepareLogout();
        }
    }

    private void showProgressDialog() {
        if (null == mProgressDialog) {
            // The dialog is created lazily and dropped on hide, so each show after a hide builds a
            // new one.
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

    private void subscribeUi() {
        mLogoutClickEnabled = true;

        // The observer is bound to this activity's lifecycle, so state changes only reach it while
        // the activity is active.
        mViewModel.getPrepareLogoutState().observe(this, state -> {
            if (state.isRunning()) {
                mLogoutHandled = false;
                mLogoutClickEnabled = false;
                showProgressDialog();
            } else {
                mLogoutClickEnabled = true;
                hideProgressDialog();
                if (null == state.getError()) {
                    if (!mLogoutHandled) {
                        mLogoutHandled = true;
                        handleLoggedOutState();
                    }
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LOGOUT_HANDLED, mLogoutHandled);
    }

    protected void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop shuts the executor down, so a restarted activity needs a new one before it can
        // submit logout work.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onStop() {
        // shutdownNow also interrupts a logout task that is still running.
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
        // The submitted task runs on the executor thread, so finishLogout is called off the main
        // thread.
        mExecutor.submit(() -> {
            startLogoutViewer(this);
        });
    }

    private void startLogoutViewer(Context context) {
        finishLogout();
    }

    protected abstract void finishLogout();

    protected abstract PrepareLogoutViewModel<?> getLogoutViewModel();
}
