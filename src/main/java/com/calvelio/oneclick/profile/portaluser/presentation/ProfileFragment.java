/*
 * Shows the signed-in portal user's profile and lets them change or delete the avatar, open the
 * legal pages and sign out. The binding is made in onCreateView and the view models in
 * onActivityCreated. Only when onLoggedIn supplies a session are the view models initialized and
 * subscribeUi run, so the click handlers and observers depend on both earlier steps. Profile data,
 * logout state and avatar deletion arrive as LiveData whose observers update the binding and
 * switch buttons and listeners on or off. The avatar dialog returns its choice through
 * onActivityResult, which asks the view model to delete or upload.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.presentation.viewmodel.LogoutViewModel;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.utils.ImageUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.databinding.FragmentProfileBinding;
import com.calvelio.oneclick.images.Photo;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.privacy.presentation.HtmlPageActivity;
import com.calvelio.oneclick.privacy.presentation.HtmlPageSourceType;
import com.calvelio.oneclick.profile.common.kotlin.ContextExtKt;
import com.calvelio.oneclick.profile.common.presentation.ModalCreateAvatarDialog;
import com.calvelio.oneclick.profile.portaluser.presentation.viewmodel.ProfileViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

public class ProfileFragment extends OneClickFragment {

    /**
     * Used as the tag of the analytics event logged when an avatar upload starts.
     */
    private static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Request code handed to the avatar dialog through setTargetFragment; onActivityResult acts
     * only on results that carry it.
     */
    private static final int REQUEST_DIALOG_FILE = 1;

    /**
     * Must be implemented by the host; onAttach rejects any other context, and onLogoutSucceed is
     * called when a logout finishes without an error.
     */
    public interface Callbacks {
        void onLogoutSucceed();
    }

    /**
     * Wrapped so the binding is tied to this fragment; every access goes through get() once
     * onCreateView has run.
     */
    private AutoClearedValue<FragmentProfileBinding> mBinding;

    private ProfileViewModel mViewModel;
    private LogoutViewModel mLogoutViewModel;
    private PortalPicasso mPicasso;

    /**
     * Each listener is destroyed and rebuilt in subscribeUi, so a repeated onLoggedIn does not
     * attach a second handler to the same view.
     */
    private ClickListener mLogoutClickListener;
    private ClickListener mAvatarClickListener;
    private ClickListener mLegalNoticeClickListener;
    private ClickListener mPrivacyStatementClickListener;

    private Callbacks mCallbacks;

    private Dialog mProgressDialog;
    /**
     * Fixed when the fragment is created; it decides both the visibility of the legal buttons and
     * whether their listeners are enabled.
     */
    private boolean legalEnabled = AppConfiguration.APP_TYPE.isClient();

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty arguments bundle because onCreate throws when the arguments are null.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentProfileBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        // The access number field is shown only for client app types, which is the same check that
        // legalEnabled uses.
        mBinding.get().textInputLayoutProfileAccessNumber.setVisibility(AppConfiguration.APP_TYPE.isClient() ? View.VISIBLE : View.GONE);
        mBinding.get().buttonProfileLegalNotice.setVisibility(legalEnabled ? View.VISIBLE : View.GONE);
        mBinding.get().buttonProfilePrivacyStatement.setVisibility(legalEnabled ? View.VISIBLE : View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        } else {
            // Failing at attach time exposes a wrong host at once, instead of leaving a null
            // callback to fail when a logout completes.
            throw new IllegalStateException(
                    "Missing implementation of 'Callbacks'. "
                            + "Context:" + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both view models receive the same password authentication manager taken from the
        // injection container.
        PasswordAuthenticationManager authenticationManager = OneClickApplication.injection().getAuthenticationManager(PasswordAuthenticationManager.class);

        ProfileViewModel.Factory viewModelFactory = new ProfileViewModel.Factory(
                OneClickApplication.get(),
                authenticationManager);

        LogoutViewModel.Factory logoutViewModelFactory = new LogoutViewModel.Factory(
                getActivity().getApplication(),
                authenticationManager);

        // Scoped to this fragment, so the view models and their LiveData outlive view recreation
        // while the fragment itself stays alive.
        mViewModel = new ViewModelProvider(this, viewModelFactory).get(ProfileViewModel.class);
        mLogoutViewModel = new ViewModelProvider(this, logoutViewModelFactory).get(LogoutViewModel.class);
    }

    @Override
    protected void onLoggedIn(final PortalSession portalSession) {
        // Must be set before subscribeUi, because every ProfileObservable built in the profile
        // observer receives this instance for loading the avatar.
        mPicasso = portalSession.getPicasso(getContext());

        // The guards stop a view model that survived view recreation from being initialized a
        // second time when onLoggedIn runs again.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }
        if (!mLogoutViewModel.isInitialized()) {
            mLogoutViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    private void subscribeUi() {

        // Retry is delegated to the view model, and executePendingBindings applies the new
        // callback right away.
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        // Log out click listener
        if (mLogoutClickListener != null) {
            mLogoutClickListener.destroy();
        }
        mLogoutClickListener = new ClickListener(mBinding.get().buttonProfileSignOut, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive action disables the listener before logging out, so a second tap
                // cannot start another logout; dismissing the dialog does nothing.
                ContextExtKt.showLogoutDialog(getContext(), (dialog, which) -> {
                    mLogoutClickListener.disable();
                    mLogoutViewModel.logout();
                }, dialog -> {
                    // Nothing
                });
            }
        });
        mLogoutClickListener.enable();

        // Avatar click listener
        if (mAvatarClickListener != null) {
            mAvatarClickListener.destroy();
        }
        mAvatarClickListener = new ClickListener(mBinding.get().layoutProfileAvatar, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current LiveData value synchronously; it is null until the first
                // emission.
                Resource<PortalProfileData> resData = mViewModel.getProfileData().getValue();
                // Only open the avatar dialog once the profile has loaded.
                if (resData != null && resData.status == Status.SUCCESS) {
                    ModalCreateAvatarDialog dialog = ModalCreateAvatarDialog.newInstance("com.calvelio.oneclick.taxadvisor");
                    // Setting the target fragment with REQUEST_DIALOG_FILE sends the dialog's
                    // result to onActivityResult below.
                    dialog.setTargetFragment(ProfileFragment.this, REQUEST_DIALOG_FILE);
                    dialog.show(getParentFragmentManager(), dialog.getTag());
                }
            }
        });
        mAvatarClickListener.enable();

        // Legal notice click listener
        if (mLegalNoticeClickListener != null) {
            mLegalNoticeClickListener.destroy();
        }
        mLegalNoticeClickListener = new ClickListener(mBinding.get().buttonProfileLegalNotice, getLifecycle(), view -> {
            Intent intent = HtmlPageActivity.createIntent(getContext(), HtmlPageSourceType.LegalNotice);
            getContext().startActivity(intent);
        });
        // When the legal buttons are hidden their listeners stay disabled too, which matches
        // onCreateView.
        mLegalNoticeClickListener.setEnabled(legalEnabled);

        // Privacy Statement click listener
        if (mPrivacyStatementClickListener != null) {
            mPrivacyStatementClickListener.destroy();
        }
        mPrivacyStatementClickListener = new ClickListener(mBinding.get().buttonProfilePrivacyStatement, getLifecycle(), view -> {
            Intent intent = HtmlPageActivity.createIntent(getContext(), HtmlPageSourceType.PrivacyStatement);
            getContext().startActivity(intent);
        });
        mPrivacyStatementClickListener.setEnabled(legalEnabled);

        // Profile data observable
        mViewModel.getProfileData().removeObservers(getViewLifecycleOwner());
        // The old observers are removed first, so a repeated subscribeUi leaves one observer per
        // LiveData on the view lifecycle.
        mViewModel.getProfileData().observe(getViewLifecycleOwner(), new Observer<Resource<PortalProfileData>>() {
            @Override
            public void onChanged(Resource<PortalProfileData> resource) {
                // showData is true only when data is present, so a loading or error resource
                // without data updates the state view alone.
                ProfileDataStateViewData stateViewData = new ProfileDataStateViewData(resource);
                mBinding.get().setProfileStateData(stateViewData);

                if (stateViewData.showData()) {
                    if (resource == null || resource.data == null) {
                        mBinding.get().setProfileObservable(new ProfileObservable(PortalProfileData.empty(), mPicasso));
                        mBinding.get().buttonProfileSignOut.setEnabled(false);
                    } else {
                        // When data is present, the sign-out button follows the logout state: for
                        // example, a profile reload during a running logout keeps the button
                        // disabled.
                        mBinding.get().setProfileObservable(new ProfileObservable(resource.data, mPicasso));

                        // Enable the button only if no log out is running
                        LogoutViewModel.LogoutState logoutState = mLogoutViewModel.getLogoutState().getValue();
                        boolean enable = (logoutState == null || !logoutState.isRunning());
                        mBinding.get().buttonProfileSignOut.setEnabled(enable);
                    }
                }
                mBinding.get().executePendingBindings();
            }
        });

        // Log out observable
        mLogoutViewModel.getLogoutState().removeObservers(getViewLifecycleOwner());
        mLogoutViewModel.getLogoutState().observe(getViewLifecycleOwner(), new Observer<LogoutViewModel.LogoutState>() {
            @Override
            public void onChanged(LogoutViewModel.LogoutState state) {
                // While a logout runs, the button and its listener are disabled and a progress
                // dialog is shown. Once it finishes, the button is re-enabled only if profile data
                // exists.
                if (state.isRunning()) {
                    mBinding.get().buttonProfileSignOut.setEnabled(false);
                    showProgressDialog(R.string.profile_signOutProgress);
                    mLogoutClickListener.disable();
                } else {
                    Resource<PortalProfileData> profileData = mViewModel.getProfileData().getValue();
                    mBinding.get().buttonProfileSignOut.setEnabled(profileData != null && profileData.data != null);
                    hideProgressDialog();
                    mLogoutClickListener.enable();

                    // A finished state with no error counts as success and notifies the host; an
                    // error shows a toast only when getErrorIfNotHandled returns it.
                    if (state.getError() == null) {
                        mCallbacks.onLogoutSucceed();
                    } else if (state.getErrorIfNotHandled() != null) {
                        Toast.makeText(getContext(), R.string.error_message_logout, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Delete avatar observable
        mViewModel.getDeleteAvatarResource().removeObservers(getViewLifecycleOwner());
        mViewModel.getDeleteAvatarResource().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                if (resource != null) {
                    // The avatar listener is disabled only while deletion is LOADING. Any finished
                    // state resets the resource in the view model and makes the avatar tappable
                    // again.
                    boolean loading = false;
                    switch (resource.status) {
                        case SUCCESS:
                            // notifyChange re-evaluates every binding on the observable, so the
                            // avatar setter runs again and reloads the image.
                            ProfileObservable observable = mBinding.get().getProfileObservable();
                            if (observable != null) {
                                observable.notifyChange();
                            }
                            break;
                        case ERROR:
                            // The generic UI message is only checked for presence; the toast
                            // always shows the fixed delete-avatar text.
                            if (!TextUtils.isEmpty(resource.getUiErrorMessageIfNotHandled(getActivity()))) {
                                String errorMessage = getString(R.string.profile_error_deleteAvatar);
                                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case LOADING:
                            loading = true;
                            break;
                        default:
                            break;
                    }

                    if (!loading) {
                        mViewModel.resetDeleteAvatar();
                    }

                    mAvatarClickListener.setEnabled(!loading);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry the avatar dialog's request code are handled; every other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DIALOG_FILE) {
                // The dialog marks a deletion with a boolean extra; otherwise the result carries a
                // selected image and its source.
                if (data.getBooleanExtra("extra_delete_avatar", false)) {
                    Resource<PortalProfileData> resData = mViewModel.getProfileData().getValue();

                    // Deletion needs the network member id from the loaded principal data; without
                    // it the request is dropped silently.
                    if (resData == null || resData.data == null || resData.data.getPrincipalData() == null) {
                        return;
                    }

                    PortalProfileData profileData = resData.data;

                    mViewModel.deleteAvatar(profileData.getPrincipalData().getNetworkMemberId());
                } else {
                    String txtSelectionSource = data.getStringExtra("extra_selection_source");

                    TimberUtil.event(TAG, "Avatar_Action_Upload_Source", new EventProperties()
                            .add("source", txtSelectionSource));

                    // Extract URI from result and upload
                    Uri uri = data.getParcelableExtra("extra_uri");
                    // A URI that fails the validity check shows a file-access toast instead of
                    // starting an upload.
                    if (!UriExtKt.isValid(uri, getContext(), null)) {
                        Toast.makeText(getContext(), getString(R.string.error_file_access), Toast.LENGTH_SHORT).show();
                    } else {
                        // Width and height come from the BitmapFactory options returned for the
                        // URI and are stored on the Photo with the URI string; the other fields
                        // stay null.
                        BitmapFactory.Options options = ImageUtils.getBitmapSize(getContext(), uri);
                        int historyWidth = options.outWidth;
                        int historyHeight = options.outHeight;

                        Photo photo = new Photo(uri.toString(), null, null, null, null, historyWidth, historyHeight);
                        mViewModel.uploadAvatar(photo);
                    }
                }
            }
        }
    }

    /**
     * Adapts the profile Resource to the shared resource-state view: data is shown whenever it is
     * present, whatever the status, and a loaded profile never shows the empty state.
     */
    private static class ProfileDataStateViewData extends ResourceStateViewData<PortalProfileData> {

        public ProfileDataStateViewData(Resource<PortalProfileData> resource) {
            super(resource);
        }

        @Override
        public boolean showData() {
            // For example, a LOADING resource that still holds earlier data returns true, so the
            // old profile stays visible during a refresh.
            return mResource != null && mResource.data != null;
        }

        @Override
        public boolean isEmpty(PortalProfileData data) {
            // Profile data is never treated as empty.
            return false;
        }
    }
}
