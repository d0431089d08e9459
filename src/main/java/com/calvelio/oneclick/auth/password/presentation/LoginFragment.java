/*
 * Shows a sign-in form for a portal account with URL, optional access number, user and password
 * fields, validates them as they change, and passes the result of a login attempt to a view model
 * shared with the hosting activity. onCreateView inflates the binding and wires the URL hint
 * watcher, and onActivityCreated then obtains the view models and starts validation and the
 * observers, so the binding must exist before those run. Field texts flow through RxTextView into
 * combineLatest and the validate methods, which set or clear each layout's error and enable the
 * sign-in button. A click builds a PortalAccount from the fields and calls tryLogin, and the login
 * status drives the progress dialog, the button and the shared login resource.
 */
package com.calvelio.oneclick.auth.password.presentation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.api.portal.PortalUrl;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.SharedAuthViewModel;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.model.PortalAccount;
import com.calvelio.oneclick.auth.password.presentation.viewmodel.PortalAccountViewModel;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.TextChangedListener;
import com.calvelio.oneclick.common.presentation.components.kotlin.TextInputLayoutExtKt;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.databinding.FragmentLoginBinding;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.net.MalformedURLException;

import timber.log.Timber;

public class LoginFragment extends Fragment {

    /**
     * Fragment-scoped view model that supplies stored account data, runs tryLogin and exposes the
     * login status and the account lock time.
     */
    private PortalAccountViewModel mViewModel;

    /**
     * Activity-scoped view model, so the login resource written here is visible to anything using
     * the activity's provider.
     */
    private SharedAuthViewModel mSharedAuthViewModel;

    private AutoClearedValue<FragmentLoginBinding> mBinding;

    private ClickListener mLoginClickListener;

    private TextChangedListener mTextChangedListener;

    private Dialog mProgressDialog;

    /**
     * True when the app type is not a client one; the access number field is then hidden and left
     * out of validation, the emptiness check, the error check and the fill check.
     */
    private boolean mIgnoreAccessNumber;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance() {
        // An empty bundle is still set because onCreate throws for a fragment whose arguments are
        // null.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mIgnoreAccessNumber = !AppConfiguration.APP_TYPE.isClient();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);

        // Resetting the initialized flag before retrying lets the next successful account data
        // load fill the edit fields again.
        binding.setRetryCallback(() -> {
            mViewModel.setAccountDataInitialized(false);
            mViewModel.retryAccountData();
        });

        mBinding = new AutoClearedValue<>(this, binding);
        mBinding.get().textInputLayoutLoginAccessNumber.setVisibility(mIgnoreAccessNumber ? View.GONE : View.VISIBLE);

        // Destroys a listener left from an earlier view so only one watches the current URL field.
        if (mTextChangedListener != null) {
            mTextChangedListener.destroy();
        }
        mTextChangedListener = new TextChangedListener(mBinding.get().textInputEditLoginUrl, getLifecycle(), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the URL recomputes the hint and the URL error.
                updateUrlHint(StringUtils.toString(s));
            }
        });
        mTextChangedListener.enable();

        return binding.getRoot();
    }

    private String getUrlDefaultHint() {
        // Null when no domain is configured, otherwise the domain with a leading dot, e.g. a
        // domain of example.com gives ".example.com".
        return TextUtils.isEmpty(AppConfiguration.AOC_DOMAIN) ? null : "." + AppConfiguration.AOC_DOMAIN;
    }

    private void updateUrlHint(String url) {
        // Without a configured domain the hint and the URL error are left untouched.
        if (TextUtils.isEmpty(getUrlDefaultHint())) {
            return;
        }

        String detectedTitle = getResources().getString(R.string.login_urlHint);
        // Kept as the shown text when url is empty; for non-empty input it is replaced by the
        // parsed form if parsing succeeds.
        String detectedText = url + getUrlDefaultHint();

        if (!TextUtils.isEmpty(url)) {
            // Stays true if parsing throws or the parsed URL has no subdomain, so an address
            // without a subdomain also shows the error.
            boolean error = true;
            try {
                PortalUrl parsedPortalUrl = PortalUrl.parse(url, AppConfiguration.AOC_DOMAIN);
                StringBuilder detectedTextBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(parsedPortalUrl.getSubDomain())) {
                    error = false;
                    detectedTextBuilder.append(parsedPortalUrl.getSubDomain());
                    detectedTextBuilder.append(".");
                }
                // The parsed domain is appended even without a subdomain, so the hint shows what
                // was parsed while the error is shown.
                detectedTextBuilder.append(parsedPortalUrl.getDomain());
                detectedText = detectedTextBuilder.toString();
            } catch (MalformedURLException e) {
                // error is still set
            }
            if (error) {
                mBinding.get().textInputLayoutLoginUrl.setError(getResources().getString(R.string.login_urlError));
            } else {
                removeError(mBinding.get().textInputLayoutLoginUrl);
            }
        }

        // The hint reads as the localized title, a colon and the detected address.
        mBinding.get().textInputLayoutLoginUrl.setHint(detectedTitle + ": " + detectedText);
    }

    private void removeError(TextInputLayout textInputLayout) {
        TextInputLayoutExtKt.removeError(textInputLayout);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One factory serves both providers, so it has to be able to create SharedAuthViewModel as
        // well as PortalAccountViewModel.
        PortalAccountViewModel.Factory factory = new PortalAccountViewModel.Factory(getActivity().getApplication(),
                OneClickApplication.injection()
                        .getAuthenticationManager(PasswordAuthenticationManager.class));
        mViewModel = new ViewModelProvider(this, factory).get(PortalAccountViewModel.class);
        mSharedAuthViewModel = new ViewModelProvider(getActivity(), factory).get(SharedAuthViewModel.class);

        // On a fresh start the fields' initial values are skipped so an empty form shows no
        // errors; after a restore the current values are validated at once so their errors show
        // again.
        subscribeValidateAccountData(savedInstanceState == null);
        subscribeUi();
    }

    private void subscribeUi() {
        if (mLoginClickListener != null) {
            mLoginClickListener.destroy();
        }
        // Destroys a listener from an earlier call before binding a new one to the sign-in button.
        mLoginClickListener = new ClickListener(mBinding.get().buttonLoginSignIn, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextUtils.hideKeyboard(getActivity());

                PortalAccount data = createAccountData();
                // Disabled before tryLogin so a second tap cannot start another login; the login
                // status observer enables it again when the attempt is no longer running.
                mLoginClickListener.disable();
                mViewModel.tryLogin(data);
            }
        });
        mLoginClickListener.enable();

        // Each update refreshes the bound state; on success with non-empty data the fields are
        // filled only while the view model's initialized flag is false, and setting that flag
        // stops later emissions, also after recreation, from overwriting what the user typed.
        mViewModel.getAccountData().observe(getViewLifecycleOwner(), resource -> {
            mBinding.get().setLoginStateData(new PortalAccountStateViewData(resource));
            mBinding.get().executePendingBindings();
            if (resource != null && resource.status == Status.SUCCESS) {
                if (!resource.data.isEmpty() && !mViewModel.getAccountDataInitialized()) {
                    setEditFields(resource.data);
                }
                mViewModel.setAccountDataInitialized(true);
            }
        });

        // While running, sign-in is disabled, progress shown and loading sent to the shared model;
        // when finished, an error is forwarded only when getErrorIfNotHandled returns it, and a
        // null error forwards success with the token.
        mViewModel.getLoginStatus().observe(getViewLifecycleOwner(), state -> {
            if (state.isRunning()) {
                mLoginClickListener.disable();
                showProgressDialog();
                mSharedAuthViewModel.setLoginResource(Resource.loading(null));
            } else {
                mLoginClickListener.enable();
                hideProgressDialog();
                if (state.getError() != null) {
                    if (state.getErrorIfNotHandled() != null) {
                        mSharedAuthViewModel.setLoginResource(Resource.error(state.getError(), state.getToken()));
                    }
                } else {
                    // success
                    mSharedAuthViewModel.setLoginResource(Resource.success(state.getToken()));
                }
            }
        });

        // A null lock time clears and hides the locked-account message; otherwise the time is
        // formatted into the localized text and shown.
        mViewModel.getLockedAccountTime().observe(getViewLifecycleOwner(), lockedUntilDate -> {
            if (lockedUntilDate != null) {
                mBinding.get().textViewLoginLockedAccount.setText(getString(R.string.error_login_accountIsLockedUntil_message, lockedUntilDate));
                mBinding.get().textViewLoginLockedAccount.setVisibility(View.VISIBLE);
            } else {
                mBinding.get().textViewLoginLockedAccount.setText("");
                mBinding.get().textViewLoginLockedAccount.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Recomputes the hint from the URL text as restored, so the hint matches the field after
        // recreation.
        updateUrlHint(StringUtils.toString(mBinding.get().textInputEditLoginUrl.getText()));
    }

    /**
     * Empty data only disables sign-in; otherwise every field is filled, focus moves to the
     * password layout, and sign-in is enabled only when URL, user, password and, unless ignored,
     * the access number are all non-empty.
     */
    private void setEditFields(PortalAccount accountData) {
        if (accountData.isEmpty()) {
            mBinding.get().buttonLoginSignIn.setEnabled(false);
        } else {
            mBinding.get().textInputEditLoginUrl.setText(accountData.getUrl());
            mBinding.get().textInputEditLoginAccessNumber.setText(accountData.getAccessNumber());
            mBinding.get().textInputEditLoginUser.setText(accountData.getUsername());
            mBinding.get().textInputEditLoginPassword.setText(accountData.getPassword());
            mBinding.get().textInputLayoutLoginPassword.requestFocus();
            boolean isFilled = !TextUtils.isEmpty(accountData.getUrl()) &&
                    !TextUtils.isEmpty(accountData.getUsername()) && !TextUtils.isEmpty(accountData.getPassword()) && (mIgnoreAccessNumber || !TextUtils.isEmpty(accountData.getAccessNumber()));
            mBinding.get().buttonLoginSignIn.setEnabled(isFilled);
        }
        updateUrlHint(accountData.isEmpty() ? null : accountData.getUrl());
    }

    /**
     * True when any checked layout shows an error; the access number layout counts only when it is
     * not ignored.
     */
    private boolean hasErrors() {
        if (mBinding.get().textInputLayoutLoginUrl.isErrorEnabled()) {
            return true;
        }
        if (!mIgnoreAccessNumber && mBinding.get().textInputLayoutLoginAccessNumber.isErrorEnabled()) {
            return true;
        }
        if (mBinding.get().textInputLayoutLoginUser.isErrorEnabled()) {
            return true;
        }
        if (mBinding.get().textInputLayoutLoginPassword.isErrorEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the errors of all four layouts, the access number included even when it is hidden.
     */
    private void removeAllErrors() {
        removeError(mBinding.get().textInputLayoutLoginUrl);
        removeError(mBinding.get().textInputLayoutLoginAccessNumber);
        removeError(mBinding.get().textInputLayoutLoginUser);
        removeError(mBinding.get().textInputLayoutLoginPassword);
    }

    /**
     * True only when every required field is empty; the access number is checked only when it is
     * not ignored.
     */
    private boolean checkAllRequiredFieldsEmpty() {
        if (!TextUtils.isEmpty(mBinding.get().textInputEditLoginUrl.getText())) {
            return false;
        }
        if (!mIgnoreAccessNumber && !TextUtils.isEmpty(mBinding.get().textInputEditLoginAccessNumber.getText())) {
            return false;
        }
        if (!TextUtils.isEmpty(mBinding.get().textInputEditLoginUser.getText())) {
            return false;
        }
        if (!TextUtils.isEmpty(mBinding.get().textInputEditLoginPassword.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Builds one stream of the field texts mapped through validate and drives the sign-in button
     * from it; the flag decides whether the fields' current texts are emitted at once on
     * subscription.
     */
    private void subscribeValidateAccountData(boolean skipInitialValue) {
        Observable<CharSequence> urlObservable;
        Observable<CharSequence> userObservable;
        Observable<CharSequence> passwordObservable;
        Observable<CharSequence> accessNumberObservable;
        if (skipInitialValue) {
            // skip the initial values of all fields
            urlObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginUrl).skipInitialValue();
            userObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginUser).skipInitialValue();
            passwordObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginPassword).skipInitialValue();
            accessNumberObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginAccessNumber).skipInitialValue();
        } else {
            urlObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginUrl);
            userObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginUser);
            passwordObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginPassword);
            accessNumberObservable = RxTextView.textChanges(mBinding.get().textInputEditLoginAccessNumber);
        }

        Observable<Boolean> validAccountData;
        if (mIgnoreAccessNumber) {
            // combineLatest emits only after every source has emitted once, so with skipped
            // initial values nothing is validated and no error shows until each field has changed.
            validAccountData = Observable.combineLatest(userObservable, passwordObservable, urlObservable, this::validate);
        } else {
            validAccountData = Observable.combineLatest(userObservable, passwordObservable, accessNumberObservable, urlObservable, this::validate);
        }

        validAccountData.subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                boolean isValid;
                // A null result counts as invalid.
                if (aBoolean != null) {
                    isValid = aBoolean;
                } else {
                    isValid = false;
                }
                mBinding.get().buttonLoginSignIn.setEnabled(isValid);
                // When the user empties every field the form goes back to its starting state: this
                // subscription is disposed, errors are removed, and a new subscription with
                // skipped initial values waits for every field to change again.
                if (!isValid && checkAllRequiredFieldsEmpty()) {
                    dispose();
                    removeAllErrors();
                    subscribeValidateAccountData(true);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Valid only when the text is non-empty, parses and has a subdomain; the URL layout's error is
     * set or cleared to match.
     */
    private boolean validateUrl(CharSequence url) {
        boolean validDomain = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                PortalUrl parsedPortalUrl = PortalUrl.parse(url.toString(), AppConfiguration.AOC_DOMAIN);
                validDomain = !TextUtils.isEmpty(parsedPortalUrl.getSubDomain());
            } catch (MalformedURLException e) {
                // validDomain is still false
            }
        }
        if (!validDomain) {
            mBinding.get().textInputLayoutLoginUrl.setError(getResources().getString(R.string.login_urlError));
        } else {
            removeError(mBinding.get().textInputLayoutLoginUrl);
        }
        return validDomain;
    }

    private Boolean validate(CharSequence username, CharSequence password, CharSequence accessNumber, CharSequence domain) {
        return validate(username, password, accessNumber, domain, false);
    }

    private Boolean validate(CharSequence username, CharSequence password, CharSequence domain) {
        return validate(username, password, null, domain, true);
    }

    /**
     * validateUrl runs first and each validator sits before the && so every field is checked and
     * shows its own error, not just the first failure; e.g. a valid URL with empty user and
     * password sets two errors and returns false.
     */
    private Boolean validate(CharSequence username, CharSequence password, CharSequence accessNumber, CharSequence domain, boolean ignoreAccessNumber) {
        Timber.d("validate");
        // every field is validated so that all errors are shown at once
        boolean formatOk = validateUrl(domain);
        formatOk = (ignoreAccessNumber || validateNotEmpty(mBinding.get().textInputLayoutLoginAccessNumber, accessNumber, R.string.login_accessNumberError)) && formatOk;
        formatOk = validateNotEmpty(mBinding.get().textInputLayoutLoginUser, username, R.string.login_userError) && formatOk;
        formatOk = validateNotEmpty(mBinding.get().textInputLayoutLoginPassword, password, R.string.login_passwordError) && formatOk;

        return formatOk;
    }

    /**
     * Sets the given string resource as the layout's error for null or empty text and returns
     * false, otherwise clears the error and returns true.
     */
    private Boolean validateNotEmpty(TextInputLayout textLayout, CharSequence value, int error) {
        if (TextUtils.isEmpty(value)) {
            textLayout.setError(getResources().getString(error));
            return false;
        }
        removeError(textLayout);
        return true;
    }

    /**
     * Creates the dialog lazily and shows it only if it is not already showing, so repeated
     * running states keep one dialog.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(getContext(), R.string.login_signInProgress);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view is torn down so it does not outlive the fragment's
        // view.
        hideProgressDialog();
        super.onDestroyView();
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next show create a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Argument order is user, password, access number, URL; the access number text is read even
     * when the field is hidden.
     */
    private PortalAccount createAccountData() {
        return new PortalAccount(
                StringUtils.toString(mBinding.get().textInputEditLoginUser.getText()),
                StringUtils.toString(mBinding.get().textInputEditLoginPassword.getText()),
                StringUtils.toString(mBinding.get().textInputEditLoginAccessNumber.getText()),
                StringUtils.toString(mBinding.get().textInputEditLoginUrl.getText())
        );
    }

}
