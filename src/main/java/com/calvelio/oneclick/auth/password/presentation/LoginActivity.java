/*
 * Hosts LoginFragment and ends the account-authenticator flow based on the login Resource
 * published by a SharedAuthViewModel. On SUCCESS it finishes with RESULT_OK and an authenticator
 * result. An API-version error also finishes with RESULT_OK, then opens VersionErrorActivityV2.
 * Other errors show a toast, and every other status is ignored.
 */
package com.calvelio.oneclick.auth.password.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.android.AuthenticatorView;
import com.calvelio.oneclick.auth.common.presentation.VersionErrorActivityV2;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.SharedAuthViewModel;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.lifecycle.AuthAppCompatActivity;
import com.calvelio.oneclick.databinding.ActivityLoginBinding;

public class LoginActivity
        extends AuthAppCompatActivity
        implements AuthenticatorView {

    public static final String EXTRA_WARNING_API_VERSION = "com.calvelio.oneclick.taxadvisor.EXTRA_WARNING_API_VERSION";
    public static final String ACTION_HANDLE_AUTHORIZATION_RESPONSE = "com.calvelio.oneclick.taxadvisor.HANDLE_AUTHORIZATION_RESPONSE";
    public static final String ACTION_HANDLE_AUTHORIZATION_RESPONSE_CANCELED = "com.calvelio.oneclick.taxadvisor.HANDLE_AUTHORIZATION_RESPONSE_CANCELED";

    private SharedAuthViewModel mSharedAuthViewModel;

    private ActivityLoginBinding mBinding;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setupToolbar();

        // The view model is scoped to this activity and survives rotation; the observer is
        // registered before the fragment is added.
        mSharedAuthViewModel = new ViewModelProvider(this).get(SharedAuthViewModel.class);
        mSharedAuthViewModel.getLoginResource().observe(this, this::onLoginResource);

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            LoginFragment loginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_login_content, loginFragment)
                    .commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.includedToolbar.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle(R.string.login_title);
        actionBar.setLogo(R.drawable.ic_logo_toolbar);
    }

    private void finishLogin(Intent intent) {
        // A freshly built Intent carries no extras, so finishLogin() passes a null bundle as the
        // authenticator result.
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishLogin() {
        Intent intent = new Intent();
        finishLogin(intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is already in place when the activity finishes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void onLoginResource(Resource<String> loginResource) {

        // Null resources are ignored, and LOADING or any other status reaches the default branch
        // and does nothing.
        if (loginResource != null) {

            switch (loginResource.status) {
                case SUCCESS:
                    finishLogin();
                    break;
                case ERROR:
                    onLoginError(loginResource);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maneja error en caso de inicio de sesión fallido.
     *
     * @param resourceError Resource que posee el error de inicio de sesión.
     */
    private void onLoginError(Resource<String> resourceError) {

        Throwable error = resourceError.error;
        // An error resource without a Throwable produces no reaction.
        if (error == null) {
            return;
        }

        if (error instanceof InvalidApiVersionException) {

            // The login is completed with RESULT_OK first, and then the version error screen is
            // started without an animation, using the version, the required version and the user
            // carried by the exception.
            finishLogin();

            InvalidApiVersionException versionException = (InvalidApiVersionException) error;
            Intent intent = VersionErrorActivityV2.createIntent(
                    this,
                    versionException.getVersion(),
                    versionException.getRequiredVersion(),
                    versionException.getUser());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else {

            String message = resourceError.getUiErrorMessageIfNotHandled(this);
            // A null message means no toast is shown.
            if (message != null) {

                // A match at any index, including 0, shows the member-disabled toast, so both
                // "Error 5002" and "5002 Error" show it.
                if (message.indexOf("5002") >= 0) {
                    Toast
                            .makeText(this, R.string.error_message_member_disabled, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Every other message gets the generic login toast; the message text itself is
                    // not shown.
                    Toast
                            .makeText(this, R.string.error_message_login, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }
}
