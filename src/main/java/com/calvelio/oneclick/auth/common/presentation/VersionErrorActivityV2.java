/*
 * Shows the same version error as VersionErrorActivity, using the activity_version_error_v2
 * layout. Here the app shortcut is a button inside its own section, and the header joins a fixed
 * prefix with the app name. The flow is the same: extras from createIntent, a login link that
 * finishes with RESULT_OK after a successful authentication, and RESULT_CANCELED on back or on
 * opening the app. The app section and its companion view appear only for the client app type.
 */
package com.calvelio.oneclick.auth.common.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.databinding.ActivityVersionErrorV2Binding;

public class VersionErrorActivityV2 extends AppCompatActivity {

    /**
     * Given (old) version of one-click app.
     */
    private static final String EXTRA_STRING_VERSION = "extra_string_version";
    /**
     * Minimum version of one-click app which the user needs to take action to upgrade.
     */
    private static final String EXTRA_STRING_REQUIRED_VERSION = "extra_string_required_version";
    /**
     * Extra argument for user.
     */
    private static final String EXTRA_PARCELABLE_USER = "extra_parcelable_user";
    /**
     * Request code for authentication.
     */
    private static final int REQUEST_AUTHENTICATION = 1;
    /**
     * Bound once in onCreate from the v2 layout; both setup methods read their views from it.
     */
    private ActivityVersionErrorV2Binding mBinding;
    private String mVersion;
    private String mRequiredVersion;
    private User mUser;
    /**
     * Bound to the app button, not a text link, and enabled only for the client app type.
     */
    private ClickListener mClickListenerApp;
    private ClickListener mClickListenerLogin;

    /**
     * Creates the intent to start the version error activity.
     * To return from this activity, use the activity result.
     *
     * @param context Context to be used for creating the intent.
     * @return Intent to start the specific activity.
     */
    public static Intent createIntent(final Context context, final String version, final String requiredVersion,
                                      final User user) {
        // Targets this v2 class, and the extra keys must match those read back in onCreate.
        final Intent intent = new Intent(context, VersionErrorActivityV2.class);
        intent.putExtra(EXTRA_STRING_VERSION, version);
        intent.putExtra(EXTRA_STRING_REQUIRED_VERSION, requiredVersion);
        intent.putExtra(EXTRA_PARCELABLE_USER, user);
        return intent;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Later getIntent calls see the new intent, but the fields filled in onCreate keep the
        // launch values.
        setIntent(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_version_error_v2);

        mVersion = getIntent().getStringExtra(EXTRA_STRING_VERSION);
        mRequiredVersion = getIntent().getStringExtra(EXTRA_STRING_REQUIRED_VERSION);
        // Null when the extra is absent.
        mUser = getIntent().getParcelableExtra(EXTRA_PARCELABLE_USER);

        setupToolbar();
        setupText();
    }

    private void setupToolbar() {
        // The v2 layout holds the toolbar directly, not through an included layout.
        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        // Uses the version screen label as the title, and no logo is set in this version.
        actionBar.setTitle(R.string.activity_version_label);
    }

    private void setupText() {
        // Destroys any earlier listener before a new one is built for the same button.
        if (mClickListenerApp != null) {
            mClickListenerApp.destroy();
        }
        mClickListenerApp = new ClickListener(mBinding.buttonVersionErrorAppGoto,
                getLifecycle(), v -> {
            // The result is set, but the screen is not finished before the other app starts.
            setResult(RESULT_CANCELED);
            ContextUtils.startApplication(VersionErrorActivityV2.this,
                    "com.calvelio.oneclick");
        });
        if (mClickListenerLogin != null) {
            mClickListenerLogin.destroy();
        }
        mClickListenerLogin = new ClickListener(mBinding.textViewVersionErrorLogin,
                getLifecycle(), v -> {
            startActivityForResult(Navigator.createAuthenticationIntent(VersionErrorActivityV2.this),
                    REQUEST_AUTHENTICATION);
        });

        // These are default values; the visibility of viewVersionOther is set again below from
        // showGoto, so the GONE here only lasts until then.
        mBinding.textViewVersionErrorLogin.setVisibility(View.VISIBLE);
        mBinding.viewVersionOther.setVisibility(View.GONE);

        // OR-ing in the underline flag keeps the other paint flags of the link.
        mBinding.textViewVersionErrorLogin.setPaintFlags(
                mBinding.textViewVersionErrorLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mBinding.textViewVersionErrorLogin.setText(R.string.product_error_goto_login);

        // Joins a fixed prefix with the localized app name into the header text.
        String headerText = "ADDISON OneClick " + getString(R.string.app_name);
        mBinding.textViewVersionAppHeader.setText(headerText);
        // Client builds get the client info text; every other app type gets the advisor text.
        final String textInfo = AppConfiguration.APP_TYPE.isClient()
                ? getResources().getString(R.string.product_error_info_client)
                : getResources().getString(R.string.product_error_info_advisor);
        final boolean showGoto = AppConfiguration.APP_TYPE.isClient();

        mBinding.textViewVersionAppDetail.setText(textInfo);
        // The app section and its companion view are shown or hidden together, so for non-client
        // builds both take no space.
        mBinding.constraintLayoutVersionOther.setVisibility(showGoto ? View.VISIBLE : View.GONE);
        mBinding.viewVersionOther.setVisibility(showGoto ? View.VISIBLE : View.GONE);
        // Login stays enabled in every case, while the app button follows showGoto.
        mClickListenerLogin.enable();
        mClickListenerApp.setEnabled(showGoto);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from authentication closes the screen, after first setting RESULT_OK
        // for the caller.
        if (requestCode == REQUEST_AUTHENTICATION && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancelled outcome, so the caller can tell a back press from a completed login.
        setResult(RESULT_CANCELED);
    }
}
