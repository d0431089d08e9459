/*
 * Runs the OAuth/OpenID sign-in in a browser Custom Tab through AppAuth and turns the returned
 * authorization into a logged-in account. onCreate sets up the binding, a single-thread executor,
 * the authentication manager and the view model. Unless the launching intent already carries a
 * response or state is being restored, it submits startLoginViewer, which builds a PKCE
 * authorization request and opens it. The response comes back either through onActivityResult (API
 * 21+) or through onNewIntent/handleIntent (older devices). Both paths build an AuthState and pass
 * it to handleAuthState, and the login status observed in subscribeUi finishes the activity with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.auth.aaa.presentation.viewmodel.AaaAccountViewModel;
import com.calvelio.oneclick.auth.common.android.AuthenticatorView;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.lifecycle.AuthAppCompatActivity;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.databinding.ActivityLoginAaaBinding;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.CodeVerifierUtil;

public class LoginActivity extends AuthAppCompatActivity implements AuthenticatorView {
    
    private static final String TAG = LoginActivity.class.getSimpleName();
    
    /**
     * Actions put on the pending intents that relaunch this activity on pre-Lollipop devices;
     * handleIntent dispatches on exactly these two strings.
     */
    public static final String INTENT_ACTION_AUTHORIZATION_RESPONSE = "com.calvelio.oneclick.taxadvisor.intent.AUTHORIZATION_RESPONSE";
    public static final String INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED = "com.calvelio.oneclick.taxadvisor.intent.AUTHORIZATION_RESPONSE_CANCELED";
    
    /**
     * Request code for the authorization intent started on API 21+; onActivityResult ignores any
     * other code.
     */
    private static final int REQUEST_AUTHENTICATION = 1;
    
    /**
     * Created lazily on the executor thread in startLoginViewer and disposed on the main thread in
     * onDestroy, which is why it is held in an AtomicReference.
     */
    private AtomicReference<AuthorizationService> mAuthorizationService = new AtomicReference<>();
    
    private ActivityLoginAaaBinding mBinding;
    
    private AaaAccountViewModel mViewModel;
    
    /**
     * Single thread, so at most one startLoginViewer runs at a time; it is shut down in onStop and
     * replaced in onStart.
     */
    private ExecutorService mExecutor;
    
    /**
     * Read once when the activity is constructed; it supplies every endpoint, client id, scope and
     * redirect URI used below.
     */
    private final AaaConfiguration mConfiguration = OneClickApplication.getAaaConfiguration();
    private AaaAuthenticationManager mAuthenticationManager;
    
    public static Intent createIntent(final Context context) {
        return new Intent(context, LoginActivity.class);
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is required because handleIntent reads getIntent(); without
        // it a response delivered to an existing instance would be missed.
        setIntent(intent);
        handleIntent();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_aaa);
        
        mExecutor = Executors.newSingleThreadExecutor();
        
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);
        
        final AaaAccountViewModel.Factory factory = new AaaAccountViewModel.Factory(getApplication(), mAuthenticationManager);
        
        mViewModel = new ViewModelProvider(this, factory).get(AaaAccountViewModel.class);
        
        
        // The intent is checked before deciding whether to launch a login, so an instance created
        // by a response does not open a second browser page.
        final boolean intentHandled = handleIntent();
        
        // if we are not finishing we can show our content
        if (isFinishing()) {
            return;
        }
        
        // A restored instance skips the launch, so recreation does not start another login on top
        // of the one already shown.
        if (savedInstanceState != null || intentHandled) {
            // nothing to do
        } else {
            // no saved state and intent not handled - just start full authentication process
            mExecutor.submit(() -> startLoginViewer(this));
        }
        
        subscribeUi();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // After shutdownNow the old executor rejects new tasks, so a fresh one is created whenever
        // the activity becomes visible again.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // shutdownNow interrupts a startLoginViewer task that is still running and drops any task
        // still queued.
        mExecutor.shutdownNow();
    }
    
    private void subscribeUi() {
        // Only a finished status acts: with no error message the login succeeded and the activity
        // returns RESULT_OK, otherwise RESULT_CANCELED.
        mViewModel.getLoginStatus().observe(this, status -> {
            if (!status.isRunning()) {
                if (status.getErrorMessage() == null) {
                    onLoginSucceed();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }
    
    /**
     * @return {@code true} - if intent was handled as login response, {@code false} - otherwise
     */
    private boolean handleIntent() {
        final Intent intent = getIntent();
        if (null == intent) {
            return false;
        }
        // Intents without an action, such as the one from createIntent, are not responses and
        // return false.
        final String action = intent.getAction();
        if (null == action) {
            return false;
        }
        // reset action so that the same intent will not be handled twice
        intent.setAction(null);
        switch (action) {
            case INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED:
                TimberUtil.event(TAG, "Login_Aaa", new EventProperties().addResult(EventPropertyValues.Result.Canceled));
                setResult(RESULT_CANCELED);
                finish();
                return true;
            case INTENT_ACTION_AUTHORIZATION_RESPONSE:
                TimberUtil.event(TAG, "Login_Aaa", new EventProperties().addResult(EventPropertyValues.Result.Success));
                // The response and error extras placed by AppAuth are combined into an AuthState
                // and passed on to the view model.
                handleAuthState(getAuthState(intent));
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Wraps the AuthState with the configured URL into an AaaAccount and starts the login in the
     * view model, whose result arrives later through subscribeUi. Any exception thrown while
     * building or submitting the account is logged as an error and ends the activity with
     * RESULT_CANCELED.
     */
    private void handleAuthState(final AuthState authState) {
        try {
            final AaaAccount token = new AaaAccount(mConfiguration.getUrl(), authState);
            mViewModel.tryLogin(token);
        } catch (Exception e) {
            TimberUtil.event(TAG, "Login_Aaa", new EventProperties().addError(e).addResult(EventPropertyValues.Result.Error));
            setResult(RESULT_CANCELED);
            finish();
        }
    }
    
    private AuthState getAuthState(final Intent intent) {
        // Both parts go into the AuthState, so a failed authorization keeps its exception next to
        // the response.
        final AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        final AuthorizationException error = AuthorizationException.fromIntent(intent);
        
        return new AuthState(response, error);
    }
    
    private void finishLogin(final Intent intent) {
        // The intent's extras go to the base class's authenticator result before RESULT_OK is
        // returned with the same intent; onLoginSucceed passes an empty Intent.
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // The cancel result is set before super so the caller sees it when back press finishes the
        // activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
    
    private void onLoginSucceed() {
        finishLogin(new Intent());
    }
    
    private void startLoginViewer(final Context context) {
        // Created on first use with the activity as context; later calls reuse the same service.
        if (mAuthorizationService.get() == null) {
            mAuthorizationService.set(new AuthorizationService(context));
        }
        
        final AuthorizationRequest authRequest = createAuthorizationRequest();
        
        // Both pending intents relaunch this activity with the success or the cancel action; they
        // take effect only in the pre-Lollipop branch below.
        final PendingIntent completionPendingIntent = PendingIntent.getActivity(context,
                                                                                authRequest.hashCode(),
                                                                                createAuthorizationResponseIntent(
                                                                                        context,
                                                                                        INTENT_ACTION_AUTHORIZATION_RESPONSE),
                                                                                0);
        final PendingIntent cancelPendingIntent = PendingIntent.getActivity(context,
                                                                            authRequest.hashCode(),
                                                                            createAuthorizationResponseIntent(
                                                                                    context,
                                                                                    INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED),
                                                                            0);
        // The Custom Tab is prepared for the request URI with the app's primary colour, the page
        // title, a share item and a URL bar that hides on scroll.
        CustomTabsIntent.Builder customTabsBuilder = mAuthorizationService.get().createCustomTabsIntentBuilder(authRequest.toUri());
        customTabsBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        customTabsBuilder.setShowTitle(true);
        customTabsBuilder.addDefaultShareMenuItem();
        customTabsBuilder.enableUrlBarHiding();
        
        // On API 21+ the result returns in onActivityResult with REQUEST_AUTHENTICATION; older
        // versions return through the pending intents and onNewIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(mAuthorizationService.get().getAuthorizationRequestIntent(authRequest, customTabsBuilder.build()),
                                   REQUEST_AUTHENTICATION);
        } else {
            mAuthorizationService.get().performAuthorizationRequest(authRequest,
                                                                    completionPendingIntent,
                                                                    cancelPendingIntent,
                                                                    customTabsBuilder.build());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED are ignored and leave the activity open.
        if (requestCode == REQUEST_AUTHENTICATION) {
            if (resultCode == RESULT_OK) {
                // handle success
                TimberUtil.event(TAG, "Login_Aaa", new EventProperties().addResult(EventPropertyValues.Result.Success));
                
                AuthState authState = getAuthState(data);
                handleAuthState(authState);
            } else if (resultCode == RESULT_CANCELED) {
                // handle canceled
                TimberUtil.event(TAG, "Login_Aaa", new EventProperties().addResult(EventPropertyValues.Result.Canceled));
                
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
    
    private AuthorizationRequest createAuthorizationRequest() {
        // Authorization and token endpoints both come from the configuration; the redirect URI
        // must match the one RedirectUriReceiverActivity compares against.
        final AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse(mConfiguration.getAuthEndpoint()),
                Uri.parse(mConfiguration.getTokenEndpoint()));
        
        final AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                serviceConfiguration,
                mConfiguration.getClientId(),
                getResponseType(),
                Uri.parse(mConfiguration.getRedirectUri())
        );
        
        builder.setScopes(mConfiguration.getScope());
        
        // A new random state value is generated for every request.
        builder.setState(UUID.randomUUID().toString());
        
        // Valid values are "none", "login", and "consent". If "none" is passed, the
        // authorization server should not display any authentication or user consent screens; an error is returned if the user
        // is not already authenticated and has not pre-configured consent with the requested provided scopes. If "login" is
        // passed, the authorization server should prompt the user for re-authentication, even if they are already logged in. If
        // "consent" is passed, the authorization server should prompt the user for consent before returning information to the
        // client, even if consent has been previously configured.
        builder.setPrompt("login");
        
        // random code verifier: request is sent with PKCE
        builder.setCodeVerifier(CodeVerifierUtil.generateRandomCodeVerifier());
        
        return builder.build();
    }
    
    private String getResponseType() {
        final String responseType;
        // IMPLICIT_ID_TOKEN requests "id_token"; every other flow type falls to "code".
        switch (mConfiguration.getFlowType()) {
            case IMPLICIT_ID_TOKEN:
                responseType = "id_token";
                break;
            default:
                responseType = "code";
                break;
        }
        return responseType;
    }
    
    @Override
    protected void onDestroy() {
        if (mAuthorizationService.get() != null) {
            // Releases the resources held by the authorization service; it is skipped when no
            // login was ever launched.
            mAuthorizationService.get().dispose();
        }
        super.onDestroy();
    }
    
    private Intent createAuthorizationResponseIntent(Context context, String action) {
        Intent intent = createIntent(context);
        intent.setAction(action);
        // CLEAR_TOP removes any activities above an existing LoginActivity, so the response
        // reaches it through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
}
