/*
 * Hosts the portal user's profile fragment and performs logout. The auth manager's logout runs on
 * a single-thread executor, and the activity then finishes through finishWithCancel on the UI
 * thread. The executor lives from handleOnCreate or onStart until onStop. The activity also
 * finishes when an intent arrives with the logout-response action, or when a REQUEST_LOGOUT result
 * comes back with RESULT_OK. handleIntent reads the intent's action once and then clears it.
 */
package com.calvelio.oneclick.profile.aaa.portal.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.CheckResult;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.auth.appauth.LogoutRequest;
import com.calvelio.oneclick.auth.appauth.LogoutService;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileActivity;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class PortalAaaUserProfileActivity extends AaaProfileActivity {
    /**
     * custom action for logout response
     */
    private static final String INTENT_ACTION_LOGOUT_RESPONSE = "com.calvelio.oneclick.taxadvisor.intent.LOGOUT_RESPONSE";

    private static final String INTENT_ACTION_LOGOUT_RESPONSE_CANCELED = "com.calvelio.oneclick.taxadvisor.intent.LOGOUT_RESPONSE_CANCELED";
    private static final int REQUEST_LOGOUT = 2;

    private final AaaAuthenticationManager mAuthenticationManager;
    /**
     * If this reference holds a service, the service is disposed in onDestroy.
     */
    private AtomicReference<LogoutService> mLogoutService = new AtomicReference<>();
    private ExecutorService mExecutor;

    public static Intent createIntent(Context context) {
        return new Intent(context, PortalAaaUserProfileActivity.class);
    }

    public PortalAaaUserProfileActivity() {
        // Resolved in the constructor from the application's injection, so the manager is
        // available before any lifecycle callback runs.
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        mExecutor = Executors.newSingleThreadExecutor();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes handleIntent read the newly delivered action rather
        // than the one from the original launch.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Clearing the action means the same intent is not handled twice, for example when
        // handleIntent runs again on a later delivery.
        intent.setAction(null);
        switch (action) {
            case INTENT_ACTION_LOGOUT_RESPONSE:
                finishWithCancel();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has shut the executor down, a new one is needed before logout can submit
        // work again.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onStop() {
        // shutdownNow drops a queued logout and interrupts a running one, so a logout started just
        // before the activity stops may not reach finishWithCancel.
        mExecutor.shutdownNow();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mLogoutService.get() != null) {
            mLogoutService.get().dispose();
        }

        super.onDestroy();
    }

    @Override
    protected AaaProfileFragment createProfileFragment() {
        return PortalAaaUserProfileFragment.newInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGOUT && resultCode == RESULT_OK) {
            finishWithCancel();
        }
    }

    @Override
    public void logout() {
        // Keeps the auth manager's logout off the UI thread. Calling this between onStop and the
        // next onStart submits to a shut-down executor, which rejects the task.
        mExecutor.submit(() -> {
            startLogoutViewer(this);
        });
    }

    private void startLogoutViewer(Context packageContext) {
        mAuthenticationManager.logout();
        // startLogoutViewer runs on the executor thread, so finishing the activity is posted back
        // to the main thread.
        runOnUiThread(() -> finishWithCancel());
    }

    @CheckResult
    private Intent createLogoutResponseIntent(Context context, String intentAction) {
        // Targets this activity with the given action. CLEAR_TOP removes activities stacked above
        // an existing instance, and NEW_TASK allows starting it from a non-activity context.
        Intent intent = createIntent(context);
        intent.setAction(intentAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @CheckResult
    private LogoutRequest createLogoutRequest() {
        // The ID token from the auth manager goes to the builder together with the end-session and
        // redirect URIs read from the AAA configuration.
        String accessToken = mAuthenticationManager.getIdToken();
        AaaConfiguration aaaConfiguration = OneClickApplication.getAaaConfiguration();
        Uri endSessionUri = Uri.parse(aaaConfiguration.getEndSessionEndpoint());
        Uri redirectUri = Uri.parse(aaaConfiguration.getRedirectUri());

        LogoutRequest.Builder builder = new LogoutRequest.Builder(endSessionUri, redirectUri, accessToken);
        return builder.build();
    }
}
