/*
 * Acts as a go-between activity around an external logout screen. Callers start it with the logout
 * intent, a JSON-serialized LogoutRequest and optional completion and cancel PendingIntents. On
 * its first resume it launches the logout intent; when it resumes again it decides the outcome and
 * finishes. An intent built by createResponseHandlingIntent carries the response URI as data and
 * counts as completion, while resuming without data counts as cancellation. Its state is saved
 * under the same keys as the start extras, so a recreated instance continues the flow; subclasses
 * run their own work in finishLogout, which is called only on completion.
 */
package com.calvelio.oneclick.auth.appauth.presentation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonSyntaxException;
import com.calvelio.oneclick.auth.appauth.LogoutRequest;

import timber.log.Timber;

/**
 * An abstract logout activity implementation.
 */
public abstract class AbstractLogoutManagementActivity extends AppCompatActivity {

    private static final String TAG = AbstractLogoutManagementActivity.class.getSimpleName();

    /**
     * The extra keys double as saved-state keys, so extractState reads the start intent's extras
     * and a restored bundle the same way.
     */
    static final String STATE_LOGOUT_STARTED = "state_logout_started";
    static final String EXTRA_LOGOUT_INTENT = "extra_logout_intent";
    static final String EXTRA_LOGOUT_REQUEST = "extra_logout_request";
    static final String EXTRA_COMPLETE_INTENT = "extra_complete_intent";
    static final String EXTRA_CANCEL_INTENT = "extra_cancel_intent";

    private boolean mLogoutStarted = false;
    private Intent mLogoutIntent;
    private LogoutRequest mLogoutRequest;
    private PendingIntent mCompleteIntent;
    private PendingIntent mCancelIntent;

    /**
     * Creates a "start" intent for the logout management activity carrying the logout intent,
     * the serialized logout request and the optional completion and cancel intents.
     */
    public static Intent createStartIntent(Context context, Class<? extends AbstractLogoutManagementActivity> activityClass, LogoutRequest logoutRequest, Intent logoutIntent, PendingIntent completeIntent, PendingIntent cancelIntent) {
        Intent intent = createBaseIntent(context, activityClass);
        intent.putExtra(EXTRA_LOGOUT_INTENT, logoutIntent);
        // logoutRequest must not be null, since toJson is called on it directly.
        intent.putExtra(EXTRA_LOGOUT_REQUEST, logoutRequest.toJson());
        intent.putExtra(EXTRA_COMPLETE_INTENT, completeIntent);
        intent.putExtra(EXTRA_CANCEL_INTENT, cancelIntent);
        return intent;
    }

    /**
     * Creates a "start" intent without completion and cancel intents; the result is
     * delivered via the activity result instead.
     */
    public static Intent createStartForResultIntent(Context context, Class<? extends AbstractLogoutManagementActivity> activityClass, LogoutRequest logoutRequest, Intent logoutIntent) {
        // With both PendingIntents null, the outcome is reported only through setResult with
        // RESULT_OK or RESULT_CANCELED.
        return createStartIntent(context, activityClass, logoutRequest, logoutIntent, null, null);
    }

    /**
     * Creates an "end" intent for the logout management activity carrying the response URI
     * as intent data.
     */
    public static Intent createResponseHandlingIntent(Context context, Class<? extends AbstractLogoutManagementActivity> activityClass, Uri responseUri) {
        Intent intent = createBaseIntent(context, activityClass);
        intent.setData(responseUri);
        // CLEAR_TOP removes activities above an existing instance, and SINGLE_TOP delivers the
        // intent to that instance's onNewIntent instead of creating a new one.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static Intent createBaseIntent(Context context, Class<? extends AbstractLogoutManagementActivity> activityClass) {
        return new Intent(context, activityClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the caller's extras; a recreated activity reads what
        // onSaveInstanceState stored.
        if (savedInstanceState == null) {
            extractState(getIntent().getExtras());
        } else {
            extractState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First resume: launch the logout screen and mark it started. Any later resume, for
        // example on returning from that screen, resolves the result. A response intent with a URI
        // leads to completion, and a plain return leads to cancellation.
        if (!mLogoutStarted) {
            startActivity(mLogoutIntent);
            mLogoutStarted = true;
        } else {
            if (getIntent().getData() != null) {
                handleLogoutComplete();
            } else {
                handleLogoutCanceled();
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume see the response URI; otherwise it would read the
        // original start intent, which has no data, and treat the flow as canceled.
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LOGOUT_STARTED, mLogoutStarted);
        outState.putParcelable(EXTRA_LOGOUT_INTENT, mLogoutIntent);
        // The request is stored as its JSON string, matching how createStartIntent passes it and
        // how extractState parses it.
        outState.putString(EXTRA_LOGOUT_REQUEST, mLogoutRequest != null ? mLogoutRequest.toJson() : null);
        outState.putParcelable(EXTRA_COMPLETE_INTENT, mCompleteIntent);
        outState.putParcelable(EXTRA_CANCEL_INTENT, mCancelIntent);
    }

    private void extractState(Bundle state) {
        // A null bundle occurs, for example, when a response intent, which carries no extras,
        // creates a new instance; the activity then finishes without handling it.
        if (state == null) {
            Timber.d("No stored state - unable to handle response");
            finish();
            return;
        }

        mLogoutIntent = state.getParcelable(EXTRA_LOGOUT_INTENT);
        mLogoutStarted = state.getBoolean(STATE_LOGOUT_STARTED, false);

        // A malformed JSON string is only logged, and mLogoutRequest keeps its previous value.
        try {
            String logoutRequestJson = state.getString(EXTRA_LOGOUT_REQUEST, null);
            mLogoutRequest = logoutRequestJson != null ? LogoutRequest.fromJson(logoutRequestJson) : null;
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).d(new IllegalStateException("Unable to deserialize logout request", e));
        }

        mCompleteIntent = state.getParcelable(EXTRA_COMPLETE_INTENT);
        mCancelIntent = state.getParcelable(EXTRA_CANCEL_INTENT);
    }

    private void handleLogoutComplete() {
        // The subclass's logout work runs before the caller is notified through the completion
        // intent or the result.
        finishLogout();
        if (mCompleteIntent != null) {
            Timber.tag(TAG).d("Logout complete - invoking completion intent");
            try {
                // Sent with request code 0 and no fill-in intent; a canceled PendingIntent is
                // logged and not retried.
                mCompleteIntent.send(this, 0, null);
            } catch (PendingIntent.CanceledException e) {
                Timber.tag(TAG).e(e, "Failed to send completion intent");
            }
        } else {
            setResult(RESULT_OK);
        }
    }

    private void handleLogoutCanceled() {
        Timber.d("Logout flow canceled by user");
        if (mCancelIntent != null) {
            try {
                mCancelIntent.send(this, 0, null);
            } catch (PendingIntent.CanceledException e) {
                Timber.tag(TAG).e(e, "Failed to send cancel intent");
            }
        } else {
            setResult(RESULT_CANCELED);
            Timber.tag(TAG).d("No cancel intent set - will return to previous activity");
        }
    }

    protected abstract void finishLogout();
}
