/*
 * Shows the signed-in user's profile with sign-out, account, avatar, legal-notice and
 * privacy-statement buttons. The host activity must implement `Callbacks`. `onActivityCreated`
 * obtains the profile and logout view models, and `onLoggedIn` initializes them with the session
 * and then wires the UI through `subscribeUi`. `subscribeUi` can run repeatedly: it destroys old
 * click listeners and removes old observers before registering new ones. Profile data drives the
 * bound views and the sign-out button, the logout state drives the progress dialog and the final
 * `Callbacks.logout`, and avatar dialog results come back through `onActivityResult` as delete or
 * upload requests.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.appauth.presentation.PrepareLogoutState;
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager;
import com.calvelio.oneclick.auth.identity.presentation.viewmodel.LogoutViewModel;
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
import com.calvelio.oneclick.databinding.FragmentProfileIdentityBinding;
import com.calvelio.oneclick.images.Photo;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.privacy.presentation.HtmlPageActivity;
import com.calvelio.oneclick.privacy.presentation.HtmlPageSourceType;
import com.calvelio.oneclick.profile.common.kotlin.ContextExtKt;
import com.calvelio.oneclick.profile.common.presentation.ModalCreateAvatarDialog;
import com.calvelio.oneclick.profile.portaluser.presentation.viewmodel.ProfileViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

public class IdentityProfileFragment extends OneClickFragment {
    private static final String TAG = IdentityProfileFragment.class.getSimpleName();
    /**
     * Holds the inflated binding; every view access in this class goes through `get()`.
     */
    private AutoClearedValue<FragmentProfileIdentityBinding> mBinding;
    private ProfileViewModel mViewModel;
    private LogoutViewModel mLogoutViewModel;
    private Callbacks mCallbacks;
    private PortalPicasso mPicasso;
    /**
     * The five listeners are kept as fields so the next `subscribeUi` call can destroy them before
     * creating replacements.
     */
    private ClickListener mLogoutClickListener;
    private ClickListener mAccountClickListener;
    private ClickListener mLegalNoticeClickListener;
    private ClickListener mPrivacyStatementClickListener;
    private ClickListener mAvatarClickListener;

    /**
     * Legal notice and privacy statement buttons are shown only for the client app type; read once
     * per fragment instance.
     */
    private boolean legalEnabled = AppConfiguration.APP_TYPE.isClient();

    /**
     * The empty argument bundle is what `onCreate` checks to confirm construction went through
     * this method.
     */
    public static IdentityProfileFragment newInstance() {
        IdentityProfileFragment fragment = new IdentityProfileFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any creation path that skips `newInstance` leaves arguments null and fails here.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        // `onCreateOptionsMenu` only calls super, so this fragment adds no menu items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentProfileIdentityBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_profile_identity,
                        container, false);
        mBinding = new AutoClearedValue<>(this, binding);

        // `GONE` rather than `INVISIBLE`, so both legal buttons take no layout space when
        // disabled.
        int visibility = View.VISIBLE;
        if (!legalEnabled) {
            visibility = View.GONE;
        }
        mBinding.get().buttonProfileLegalNotice.setVisibility(visibility);
        mBinding.get().buttonProfilePrivacyStatement.setVisibility(visibility);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time instead of later at the first callback when the host does not
        // implement `Callbacks`.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        } else {
            throw new IllegalStateException(
                    "Missing implementation of 'Callbacks'. Context:" + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models share one authentication manager and are scoped to this fragment, so
        // they survive configuration changes with it.
        IdentityAuthenticationManager authManager = OneClickApplication.injection().getAuthenticationManager(IdentityAuthenticationManager.class);
        ProfileViewModel.Factory factory = new ProfileViewModel.Factory(OneClickApplication.get(), authManager);
        LogoutViewModel.Factory logoutViewModelFactory = new LogoutViewModel.Factory(getActivity().getApplication(), authManager);
        mViewModel = new ViewModelProvider(this, factory).get(ProfileViewModel.class);
        mLogoutViewModel = new ViewModelProvider(this, logoutViewModelFactory).get(LogoutViewModel.class);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        mPicasso = portalSession.getPicasso(getContext());
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }
        if (!mLogoutViewModel.isInitialized()) {
            mLogoutViewModel.initialize(portalSession);
        }
        subscribeUi();
    }

    private void subscribeUi() {
        // Retry is delegated to the profile view model; `executePendingBindings` applies the
        // callback immediately.
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        // Destroying the previous listener first ensures that, after several `subscribeUi` calls,
        // the button has a single handler.
        if (mLogoutClickListener != null) {
            mLogoutClickListener.destroy();
        }
        (mLogoutClickListener = new ClickListener(mBinding.get().buttonProfileSignOut, getLifecycle(), v -> {
            ContextExtKt.showLogoutDialog(getContext(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener is disabled before logout preparation starts so a
                            // second confirmation cannot start another run; the logout-state
                            // observer enables it again when preparation finishes.
                            mLogoutClickListener.disable();
                            mLogoutViewModel.prepareLogout();
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
        })).enable();

        if (mAccountClickListener != null) {
            mAccountClickListener.destroy();
        }
        (mAccountClickListener = new ClickListener(mBinding.get().buttonProfileAccount, getLifecycle(), v -> {
            mCallbacks.gotoAccount();
        })).enable();

        if (mAvatarClickListener != null) {
            mAvatarClickListener.destroy();
        }
        (mAvatarClickListener = new ClickListener(mBinding.get().layoutProfileAvatar, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar dialog opens only after profile data has loaded successfully; taps
                // during loading or after an error are ignored.
                Resource<PortalProfileData> profileDataResource = mViewModel.getProfileData().getValue();
                if (profileDataResource != null && profileDataResource.status == Status.SUCCESS) {
                    ModalCreateAvatarDialog modalCreateAvatarDialog = ModalCreateAvatarDialog.newInstance("com.calvelio.oneclick.taxadvisor");
                    // Registering this fragment as target with `REQUEST_DIALOG_FILE` routes the
                    // dialog's result to `onActivityResult`.
                    modalCreateAvatarDialog.setTargetFragment(IdentityProfileFragment.this, REQUEST_DIALOG_FILE);
                    modalCreateAvatarDialog.show(getParentFragmentManager(), modalCreateAvatarDialog.getTag());
                }
            }
        })).enable();

        if (mLegalNoticeClickListener != null) {
            mLegalNoticeClickListener.destroy();
        }

        (mLegalNoticeClickListener = new ClickListener(mBinding.get().buttonProfileLegalNotice, getLifecycle(), v -> {
            Intent intent = HtmlPageActivity.createIntent(getContext(), HtmlPageSourceType.LegalNotice);
            getContext().startActivity(intent);
        })).enable();

        if (mPrivacyStatementClickListener != null) {
            mPrivacyStatementClickListener.destroy();
        }
        (mPrivacyStatementClickListener = new ClickListener(mBinding.get().buttonProfilePrivacyStatement, getLifecycle(), v -> {
            Intent intent = HtmlPageActivity.createIntent(getContext(), HtmlPageSourceType.PrivacyStatement);
            getContext().startActivity(intent);
        })).enable();

        // Removing earlier observers on the same view lifecycle owner prevents duplicate callbacks
        // when `subscribeUi` runs again.
        mViewModel.getProfileData().removeObservers(getViewLifecycleOwner());
        mViewModel.getProfileData().observe(getViewLifecycleOwner(), new Observer<Resource<PortalProfileData>>() {
            @Override
            public void onChanged(@Nullable Resource<PortalProfileData> profileDataResource) {
                // The state view data decides which resource state the layout shows; data views
                // appear only when `showData` is true.
                ProfileDataStateViewData stateViewData
                        = new ProfileDataStateViewData(profileDataResource);
                mBinding.get().setProfileStateData(stateViewData);

                if (stateViewData.showData()) {
                    boolean signOutEnabled = true;
                    // Sign-out is enabled when profile data is present, unless logout preparation
                    // is already running.
                    if (profileDataResource != null && profileDataResource.data != null) {
                        PortalProfileData data = profileDataResource.data;
                        mBinding.get().setProfileObservable(new ProfileObservable(data, mPicasso));

                        // Rechecking the logout state keeps the button disabled if fresh profile
                        // data arrives in the middle of a logout.
                        PrepareLogoutState prepareLogoutState = mLogoutViewModel.getPrepareLogoutState().getValue();
                        if (prepareLogoutState != null && prepareLogoutState.isRunning()) {
                            signOutEnabled = false;
                        }
                    } else {
                        mBinding.get().setProfileObservable(new ProfileObservable(null, mPicasso));
                        signOutEnabled = false;
                    }
                    mBinding.get().buttonProfileSignOut.setEnabled(signOutEnabled);
                }
                mBinding.get().executePendingBindings();
            }
        });

        mLogoutViewModel.getPrepareLogoutState().removeObservers(getViewLifecycleOwner());
        mLogoutViewModel.getPrepareLogoutState().observe(getViewLifecycleOwner(), new Observer<PrepareLogoutState>() {
            @Override
            public void onChanged(@Nullable PrepareLogoutState prepareLogoutState) {
                // While preparation runs, the button and its listener are both disabled and a
                // progress dialog is shown.
                if (prepareLogoutState.isRunning()) {
                    mBinding.get().buttonProfileSignOut.setEnabled(false);
                    showProgressDialog(R.string.profile_signOutProgress);
                    mLogoutClickListener.disable();
                } else {
                    // After preparation, the button is enabled again only when profile data
                    // exists, matching the rule in the profile observer.
                    Resource<PortalProfileData> profileData = mViewModel.getProfileData().getValue();
                    mBinding.get().buttonProfileSignOut.setEnabled(profileData != null && profileData.data != null);
                    hideProgressDialog();
                    mLogoutClickListener.enable();
                    // Success hands control to the host through `Callbacks.logout`. An error shows
                    // a toast only when `getErrorIfNotHandled` still returns it.
                    if (prepareLogoutState.getError() == null) {
                        mCallbacks.logout();
                    } else if (prepareLogoutState.getErrorIfNotHandled() != null) {
                        Toast.makeText(getContext(), R.string.error_message_logout, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mViewModel.getDeleteAvatarResource().removeObservers(getViewLifecycleOwner());
        mViewModel.getDeleteAvatarResource().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> deleteAvatarResource) {
                if (deleteAvatarResource != null) {
                    // Only `LOADING` counts as in progress. `SUCCESS` and `ERROR` reset the delete
                    // request and re-enable the avatar tap, while `LOADING` keeps the avatar
                    // disabled.
                    boolean isCompletingState = false;
                    switch (deleteAvatarResource.status) {
                        case SUCCESS:
                            // `notifyChange` on the existing observable re-evaluates its bindings
                            // so the avatar view updates after deletion.
                            ProfileObservable profileObservable = mBinding.get().getProfileObservable();
                            if (profileObservable != null) {
                                profileObservable.notifyChange();
                            }
                            break;
                        case ERROR:
                            // A non-empty message is replaced with the fixed avatar-deletion error
                            // text before being shown.
                            String error = deleteAvatarResource.getUiErrorMessageIfNotHandled(getActivity());
                            if (!TextUtils.isEmpty(error)) {
                                error = getString(R.string.profile_error_deleteAvatar);
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case LOADING:
                            isCompletingState = true;
                            break;
                    }

                    if (!isCompletingState) {
                        // Resetting after a final state clears the delete result so the same
                        // outcome is not processed again.
                        mViewModel.resetDeleteAvatar();
                    }
                    mAvatarClickListener.setEnabled(!isCompletingState);
                }
            }
        });
    }

    /**
     * Request code tying avatar dialog results to this fragment's `onActivityResult`.
     */
    private static final int REQUEST_DIALOG_FILE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results from the avatar dialog are handled; cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DIALOG_FILE) {
            boolean deleteAvatar = data.getBooleanExtra("extra_delete_avatar", false);
            // Deletion needs the network member id from loaded principal data; if profile data is
            // not loaded, nothing happens.
            if (deleteAvatar) {
                Resource<PortalProfileData> resource = mViewModel.getProfileData().getValue();
                if (resource != null && resource.data != null &&
                        resource.data.getPrincipalData() != null) {
                    mViewModel.deleteAvatar(resource.data.getPrincipalData().getNetworkMemberId());

                }
            } else {
                // Upload path: logs the selection source, checks that the URI is accessible, reads
                // the image dimensions and hands a `Photo` to the view model.
                String source = data.getStringExtra("extra_selection_source");
                TimberUtil.event(TAG, "Avatar_Action_Upload_Source",
                        new EventProperties().add("source", source));

                Uri uri = data.getParcelableExtra("extra_uri");
                if (!UriExtKt.isValid(uri, getContext(), null)) {
                    Toast.makeText(getContext(), getString(R.string.error_file_access), Toast.LENGTH_SHORT).show();
                } else {
                    // Dimensions come from the bitmap bounds. For example, a 1200×800 image yields
                    // a `Photo` with width 1200 and height 800.
                    BitmapFactory.Options dim = ImageUtils.getBitmapSize(getContext(), uri);
                    int w = dim.outWidth;
                    int h = dim.outHeight;

                    Photo photo = new Photo(uri.toString(), null, null, null, null, w, h);
                    mViewModel.uploadAvatar(photo);
                }
            }
        }
    }

    /**
     * `isEmpty` always returns false, so loaded profile data is never shown as an empty state, and
     * `showData` holds only while the resource carries data.
     */
    private static class ProfileDataStateViewData
            extends ResourceStateViewData<PortalProfileData> {

        public ProfileDataStateViewData(Resource<PortalProfileData> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(PortalProfileData data) {
            return false;
        }

        @Override
        public boolean showData() {
            return mResource != null && mResource.data != null;
        }

    }

    /**
     * Implemented by the host activity, which `onAttach` enforces.
     */
    public interface Callbacks {
        void gotoAccount();

        void logout();
    }
}
