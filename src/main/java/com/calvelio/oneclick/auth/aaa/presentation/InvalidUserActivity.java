/*
 * Shows a warning that the user's member type does not fit this app. It offers a logout or, for
 * advisor and client member types, a button that launches another app. createIntent puts the
 * member-type value and the parcelable user into the intent. handleOnCreate reads them, looks up
 * the authentication manager, and then builds the toolbar and the text. For logout, the base
 * activity gets a view model from getLogoutViewModel, initialized once with the user's session,
 * and then calls finishLogout, which clears the account and returns RESULT_OK. The go-to-app
 * button returns RESULT_CANCELED.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.presentation.viewmodel.AaaLogoutViewModel;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutActivity;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.databinding.ActivityInvalidUserBinding;
import com.calvelio.oneclick.networkmember.model.MemberType;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

/**
 * Shows an invalid user warning dialog to the user.
 */
public class InvalidUserActivity extends AbstractLogoutActivity {
    private static final String COMPANY_NAME = "Twinfield";

    private static final String EXTRA_STRING_MEMBER_TYPE = "extra_string_member_type";
    private static final String EXTRA_PARCELABLE_USER = "extra_parcelable_user";

    private ActivityInvalidUserBinding mBinding;
    private ClickListener mClickListenerApp;
    private ClickListener mClickListenerLogout;

    /**
     * Assigned when the activity object is constructed, before handleOnCreate runs.
     */
    private PortalSessionManager mSessionManager = OneClickApplication.injection().getPortalSessionManager();
    private AaaAuthenticationManager mAuthenticationManager;

    private MemberType mMemberType;
    private User mUser;

    /**
     * Creates an intent for this activity.
     *
     * @param context    the context
     * @param memberType the member type
     * @param user       the user.
     * @return an instance of intent
     */
    public static Intent createIntent(final Context context, final MemberType memberType, final User user) {
        final Intent intent = new Intent(context, InvalidUserActivity.class);
        // Stores the member type's string value. handleOnCreate turns it back into a MemberType
        // with MemberType.get.
        intent.putExtra(EXTRA_STRING_MEMBER_TYPE, memberType.getValue());
        intent.putExtra(EXTRA_PARCELABLE_USER, user);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only later getIntent calls see the new extras. The member type and user already read in
        // handleOnCreate are not refreshed here.
        setIntent(intent);
    }

    private void setupToolbar() {
        // show toolbar
        setSupportActionBar(mBinding.toolbar);

        // hide back button.
        ActionBar actionbar = getSupportActionBar();
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to
        // exist here.
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setTitle("");
    }

    private String getGoToPackageName() {
        // Advisor is checked before client, so a member type valid for both leads to the
        // advisor-side app. getGoToAppName and canGoToApp use the same order.
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return "com.calvelio.samenwerken";
        } else if (mMemberType.isValidFor(AppType.CLIENT)) {
            return "com.calvelio.samenwerkenklant";
        }

        // The empty name is only reached when canGoToApp is false, and in that case setupText
        // hides the button that would use it.
        return "";
    }

    private String getGoToAppName() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return "Samenwerken";
        } else if (mMemberType.isValidFor(AppType.CLIENT)) {
            return "Samenwerken Klant";
        }

        return "";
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

    private boolean canGoToApp() {
        if (mMemberType.isValidFor(AppType.ADVISOR)) {
            return true;
        } else if (mMemberType.isValidFor(AppType.CLIENT)) {
            return true;
        }

        return false;
    }

    private void setupText() {
        boolean canGoToApp = canGoToApp();

        mBinding.buttonInvalidUserGoTo.setText(getString(R.string.invalid_user_goto_button, getGoToAppName()));
        // The message is the info line, a newline, the logout hint, an optional space plus the
        // go-to hint when another app applies, and a closing period.
        final String text = getString(R.string.invalid_user_info_message, COMPANY_NAME, getLoginType()) + "\n" +
                getString(R.string.invalid_user_info_logout) +
                (canGoToApp?
                        " " + getString(R.string.invalid_user_info_orGoToApp, COMPANY_NAME) : "") +
                ".";
        mBinding.textViewInvalidUserDetail.setText(text);

        // Any earlier listener is destroyed before a new one replaces it, so a repeated setupText
        // does not leave two handlers on the same button.
        if (mClickListenerApp != null) {
            mClickListenerApp.destroy();
        }

        mClickListenerApp = new ClickListener(mBinding.buttonInvalidUserGoTo, getLifecycle(), v -> {
        	// The result is set to cancelled before the other app starts, so a caller that gets a
        	// result back does not treat this as a completed logout.
        	setResult(RESULT_CANCELED);
            ContextUtils.startApplication(this, getGoToPackageName());
        });

        if (mClickListenerLogout != null) {
            mClickListenerLogout.destroy();
        }

        mClickListenerLogout = new ClickListener(mBinding.buttonInvalidUserChangeAccount, getLifecycle(), v -> onLogoutClicked());
        mClickListenerLogout.enable();
        mClickListenerApp.enable();

        // Only the visibility changes. The listener stays enabled but cannot be clicked while the
        // button is gone.
        if (!canGoToApp) {
            mBinding.buttonInvalidUserGoTo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        // init binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invalid_user);

        mMemberType = MemberType.get(getIntent().getStringExtra(EXTRA_STRING_MEMBER_TYPE));
        mUser = getIntent().getParcelableExtra(EXTRA_PARCELABLE_USER);

        // getLogoutViewModel passes this manager into the view-model factory, so it must be set
        // before the base class asks for the view model.
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);

        setupToolbar();
        setupText();
    }

    @Override
    protected PrepareLogoutViewModel<?> getLogoutViewModel() {
    	AaaLogoutViewModel.Factory factory = new AaaLogoutViewModel.Factory(getApplication(), mAuthenticationManager);
    	AaaLogoutViewModel viewModel = new ViewModelProvider(this, factory).get(AaaLogoutViewModel.class);
        // The ViewModelProvider keeps one instance across configuration changes, so the session is
        // passed in only on the first creation.
        if (!viewModel.isInitialized()) {
            viewModel.initialize(mSessionManager.getSession(mUser));
        }
        return viewModel;
    }

    @Override
    protected void finishLogout() {
        // Logout runs on whatever thread calls finishLogout. Only setting the result and finishing
        // are moved to the UI thread.
        mAuthenticationManager.logout();
        // set the result and finish on the UI thread.
        runOnUiThread(() -> {
            setResult(RESULT_OK);
            finish();
        });
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}
}
