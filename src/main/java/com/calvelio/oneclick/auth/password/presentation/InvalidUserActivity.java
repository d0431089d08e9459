/*
 * Screen for a signed-in user whose member type does not fit this app, offering logout and, for
 * some member types, a button that launches another app. onCreate first reads the member type and
 * user from the intent, builds the texts and buttons, then creates or reuses a LogoutViewModel
 * seeded with that user's portal session and observes its logout state. When a logout finishes
 * without error, the activity clears local data through PasswordAuthenticationManager.logout and
 * finishes with RESULT_OK. mLogoutClickEnabled keeps a second logout from starting while one is
 * running.
 */
package com.calvelio.oneclick.auth.password.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.presentation.viewmodel.LogoutViewModel;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.databinding.ActivityInvalidUserBinding;
import com.calvelio.oneclick.networkmember.model.MemberType;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public class InvalidUserActivity extends AppCompatActivity {

    /**
     * Passed as a format argument into the info texts.
     */
    private static final String COMPANY_NAME = "ADDISON OneClick";

    private static final String EXTRA_STRING_MEMBER_TYPE = "extra_string_member_type";
    /**
     * Runs when the activity object is constructed, before onCreate, so the injection must already
     * be set up by then.
     */
    private PortalSessionManager mSessionManager = OneClickApplication.injection().getPortalSessionManager();
    private static final String EXTRA_PARCELABLE_USER = "extra_parcelable_user";

    private ActivityInvalidUserBinding mBinding;
    private MemberType mMemberType;
    private Dialog mProgressDialog;
    private LogoutViewModel mViewModel;
    private PasswordAuthenticationManager mAuthenticationManager;

    private boolean mLogoutClickEnabled = false;
    private ClickListener mClickListenerApp;
    private ClickListener mClickListenerLogout;
    private User mUser;

    /**
     * The member type travels as its string value and is turned back into a MemberType by
     * MemberType.get in handleOnCreate.
     */
    public static Intent createIntent(Context context, MemberType memberType, User user) {
        Intent intent = new Intent(context, InvalidUserActivity.class);
        intent.putExtra(EXTRA_STRING_MEMBER_TYPE, memberType.getValue());
        intent.putExtra(EXTRA_PARCELABLE_USER, user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it sets mAuthenticationManager and mUser, which the factory and the
        // session lookup below need.
        handleOnCreate(savedInstanceState);

        LogoutViewModel.Factory factory = new LogoutViewModel.Factory(getApplication(), mAuthenticationManager);
        mViewModel = new ViewModelProvider(this, factory).get(LogoutViewModel.class);
        // The view model outlives a configuration change, so it is initialized only once and a
        // recreated activity keeps its current logout state.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(mSessionManager.getSession(mUser));
        }

        subscribeUi();
    }

    private void onLogoutClicked() {
        // Clicks are ignored until subscribeUi enables them and while a logout is running.
        if (!mLogoutClickEnabled)
            return;

        if (mViewModel.isInitialized()) {
            mLogoutClickEnabled = false;
            mViewModel.logout();
        }
    }

    private void showProgressDialog() {

        // The dialog is created lazily; hideProgressDialog clears it, so the next show builds a
        // new one.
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
        // A running state disables clicks and shows progress. Otherwise clicks are re-enabled and
        // progress hidden; with no error the local logout finishes the screen, and with an error a
        // toast appears only when getErrorIfNotHandled returns non-null.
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
        // Only getIntent is updated; the member type and user read in handleOnCreate are not
        // refreshed.
        setIntent(intent);
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
    }

    /**
     * Checks run in order, so a type valid for both ADVISOR and CLIENT_EMPLOYEE gets the advisor
     * app. Types valid only for CLIENT fall through to the last package.
     */
    private String getGoToPackageName() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return "com.calvelio.oneclick.taxadvisor";
        } else if (mMemberType.isValidFor(AppType.CLIENT_EMPLOYEE)) {
            return "com.calvelio.oneclick.employee.de";
        } else {
            return "com.calvelio.oneclick.de";
        }
    }

    private String getGoToAppName() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return "Die Kanzlei";
        } else if (mMemberType.isValidFor(AppType.CLIENT_EMPLOYEE)) {
            return "Lohnordner";
        } else {
            return "Mein Berater";
        }
    }

    private String getLoginType() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return getString(R.string.invalid_user_type_advisor);
        } else if (mMemberType.isValidFor(AppType.CLIENT)) {
            return getString(R.string.invalid_user_type_client);
        } else if (mMemberType.isValidFor(AppType.CLIENT_EMPLOYEE)) {
            return getString(R.string.invalid_user_type_employee);
        } else if (mMemberType == MemberType.ClientAdmin) {
            return getString(R.string.invalid_user_type_admin);
        }
        return "";
    }

    /**
     * Types valid for none of the three app types return false, which hides the go-to button and
     * drops the go-to hint from the message.
     */
    private boolean canGoToApp() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return true;
        } else if (mMemberType.isValidFor(AppType.CLIENT)) {
            return true;
        }  else if (mMemberType.isValidFor(AppType.CLIENT_EMPLOYEE)) {
            return true;
        }
        return false;
    }

    private void setupText() {

        boolean canGoToApp = canGoToApp();

        mBinding.buttonInvalidUserGoTo.setText(getString(R.string.invalid_user_goto_button, getGoToAppName()));
        // The message is the info text, a newline, the logout text, then (when allowed) a space
        // and the go-to hint, and finally a period.
        String goToApp = canGoToApp ? " " + getString(R.string.invalid_user_info_orGoToApp, COMPANY_NAME) : "";
        String infoMessage = getString(R.string.invalid_user_info_message, COMPANY_NAME, getLoginType())
                + "\n" + getString(R.string.invalid_user_info_logout) + goToApp + ".";
        mBinding.textViewInvalidUserDetail.setText(infoMessage);

        // Earlier listeners are destroyed before new ones are made, so running this again does not
        // leave two listeners on a button.
        if (mClickListenerApp != null) {
            mClickListenerApp.destroy();
        }

        mClickListenerApp = new ClickListener(mBinding.buttonInvalidUserGoTo, getLifecycle(), view -> {
            // The result is set before the other app is launched; this activity is not finished
            // here.
            setResult(RESULT_CANCELED);
            ContextUtils.startApplication(this, getGoToPackageName());
        });

        if (mClickListenerLogout != null) {
            mClickListenerLogout.destroy();
        }

        mClickListenerLogout = new ClickListener(mBinding.buttonInvalidUserChangeAccount, getLifecycle(), view -> {
            onLogoutClicked();
        });
        mClickListenerLogout.enable();
        mClickListenerApp.enable();

        // The button is only hidden; its click listener stays enabled.
        if (!canGoToApp) {
            mBinding.buttonInvalidUserGoTo.setVisibility(View.GONE);
        }
    }

    private void handleOnCreate(Bundle savedInstanceState) {

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invalid_user);

        // Whatever MemberType.get returns is used directly by the text and package helpers.
        mMemberType = MemberType.get(getIntent().getStringExtra(EXTRA_STRING_MEMBER_TYPE));
        mUser = getIntent().getParcelableExtra(EXTRA_PARCELABLE_USER);
        mAuthenticationManager = OneClickApplication.injection()
                .getAuthenticationManager(PasswordAuthenticationManager.class);
        setupToolbar();
        setupText();
    }

    private void finishLogout() {
        // Runs only after the view model reports a logout without error; it deletes local
        // directories and removes the account before RESULT_OK is set.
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
        // The dialog is dismissed before destruction so its window does not outlive the activity.
        hideProgressDialog();
        super.onDestroy();
    }
}
