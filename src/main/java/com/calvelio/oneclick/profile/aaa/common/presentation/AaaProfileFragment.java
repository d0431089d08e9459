/*
 * Shows an AAA user's profile and lets them change or delete their avatar and sign out. onAttach
 * requires the host to implement Callbacks, and onActivityCreated builds both view models.
 * onLoggedIn then initializes them with the session and calls subscribeUi, which wires the retry,
 * sign-out and avatar handlers and observes profile data, logout-preparation state and avatar
 * deletion. The sign-out button is enabled only when the profile is loaded and no logout is
 * running. The avatar dialog reports back through onActivityResult, which deletes or uploads the
 * avatar; a logout preparation that finishes without error calls the subclass's doLogout.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.appauth.presentation.PrepareLogoutState;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.auth.common.AaaUser;
import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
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
import com.calvelio.oneclick.databinding.FragmentProfileAaaBinding;
import com.calvelio.oneclick.images.Photo;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.profile.aaa.common.presentation.viewmodel.AaaProfileViewModel;
import com.calvelio.oneclick.profile.common.kotlin.ContextExtKt;
import com.calvelio.oneclick.profile.common.presentation.ModalCreateAvatarDialog;
import com.calvelio.oneclick.session.portal.PortalSession;

/**
 * Profile UI for AAA users
 * <p>
 * Subclasses must:
 * <ul>
 * <li> Provide a {@link PrepareLogoutViewModel} by implementing {@link #createPrepareLogoutViewModel(Fragment)}
 * <li> Provide a {@link AaaProfileViewModel} by implementing {@link #createViewModel(Fragment)}
 * <li> Implement {@link #doLogout()}
 * </ul>
 * </p>
 */
public abstract class AaaProfileFragment<T extends AaaProfileData<U>, U extends AaaUser, A extends AbstractAuthenticationManager<U>> extends OneClickFragment {

    /**
     * Used as the category for the avatar upload event.
     */
    private static final String TAG = "AaaProfileFragment";

    /**
     * Passed to the avatar dialog through setTargetFragment; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int REQUEST_DIALOG_FILE = 1;

    /**
     * Host contract; onAttach throws for any context that does not implement it.
     */
    public interface Callbacks {
        void logout();
    }

    // View data binding
    protected AutoClearedValue<FragmentProfileAaaBinding> mBinding;

    // Listeners
    private ClickListener mAvatarClickListener;
    /**
     * Both listeners are rebuilt on every subscribeUi call, and the previous one is destroyed
     * first so only one handler stays bound to each view.
     */
    protected ClickListener mLogoutClickListener;

    // ViewModels
    protected AaaProfileViewModel<T, U> mViewModel;
    /**
     * Taken from the session in onLoggedIn and captured by each AaaProfileObservable for avatar
     * loading.
     */
    protected PortalPicasso mPicasso;
    private PrepareLogoutViewModel<A> mPrepareLogoutViewModel;

    // Others
    protected Callbacks mCallbacks;
    /**
     * View lifecycle owner the LiveData observers were last registered with, so a repeat
     * subscribeUi for the same view does not observe twice.
     */
    private LifecycleOwner mSubscribedViewOwner;

    /**
     * Called from onActivityCreated with this fragment as the scope; onLoggedIn depends on the
     * result.
     */
    protected abstract AaaProfileViewModel<T, U> createViewModel(@NonNull final Fragment context);

    protected abstract PrepareLogoutViewModel<A> createPrepareLogoutViewModel(@NonNull final Fragment context);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required even though none are read here, so a fragment built without them
        // fails immediately.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final FragmentProfileAaaBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_aaa, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws with the context's class name when the host does not implement Callbacks.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        } else {
            throw new IllegalStateException("Missing implementation of 'Callbacks'. Context:" + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models must exist before onLoggedIn, which dereferences them without a null
        // check.
        mViewModel = createViewModel(this);
        mPrepareLogoutViewModel = createPrepareLogoutViewModel(this);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // Set before subscribeUi because the observers capture this loader in every profile
        // observable they create.
        mPicasso = portalSession.getPicasso(getContext());

        // The guards keep a view model from being initialized again when onLoggedIn runs more than
        // once.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        if (!mPrepareLogoutViewModel.isInitialized()) {
            mPrepareLogoutViewModel.initialize(portalSession);
        }

        // May run on every login callback; click listeners are replaced each time, but observers
        // are registered once per view.
        subscribeUi();
    }

    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mViewModel.retry());

        mBinding.get()
                .executePendingBindings();

        // Click listeners
        if (mLogoutClickListener != null) mLogoutClickListener.destroy();
        (mLogoutClickListener = new ClickListener(mBinding.get().buttonProfileSignOut, getLifecycle(), view -> {
            // Sign-out asks for confirmation first. Confirming disables the listener, which blocks
            // a second request, and starts logout preparation, whose state the observer below
            // handles. Cancelling does nothing.
            ContextExtKt.showLogoutDialog(getContext(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    AaaProfileFragment.this.mLogoutClickListener.disable();
                    mPrepareLogoutViewModel.prepareLogout();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {

                }
            });
        })).enable();

        if (mAvatarClickListener != null) mAvatarClickListener.destroy();
        mAvatarClickListener = new ClickListener(mBinding.get().layoutProfileAvatar, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The avatar dialog opens only after a successful profile load; a missing, loading
                // or failed resource ignores the tap.
                Resource<T> profileData = mViewModel.getProfileData().getValue();
                if (profileData == null || profileData.status != Status.SUCCESS) {
                    return;
                }
                final ModalCreateAvatarDialog dialog = ModalCreateAvatarDialog.newInstance("com.calvelio.oneclick.taxadvisor");
                //noinspection deprecation
                dialog.setTargetFragment(AaaProfileFragment.this, REQUEST_DIALOG_FILE);
                dialog.show(getParentFragmentManager(), dialog.getTag());
            }
        });
        mAvatarClickListener.enable();

        // The observers are bound to the view lifecycle owner, so registering them again for the
        // same owner would deliver each update twice. A recreated view has a new owner and gets
        // fresh observers.
        if (mSubscribedViewOwner == getViewLifecycleOwner()) {
            return;
        }
        mSubscribedViewOwner = getViewLifecycleOwner();

        mViewModel.getProfileData()
                .observe(getViewLifecycleOwner(), res -> {
                    // showData is true whenever the resource carries non-null data, whatever its
                    // status.
                    final ProfileDataStateViewData<T, U> stateViewData = new ProfileDataStateViewData<>(res);
                    mBinding.get().setProfileStateData(stateViewData);

                    if (stateViewData.showData()) {
                        if (res != null && res.data != null) {
                            mBinding.get()
                                    .setProfileObservable(new AaaProfileObservable<>(res.data, mPicasso));

                            // Disable logout button while the logout is still running or if the profile is not ready
                            PrepareLogoutState logoutState = mPrepareLogoutViewModel.getPrepareLogoutState().getValue();
                            // A missing logout state counts as finished, so shown data enables the
                            // button unless a logout is running.
                            boolean isLogoutFinished = logoutState == null || !logoutState.isRunning();
                            mBinding.get().buttonProfileSignOut.setEnabled(isLogoutFinished);
                        } else {
                            mBinding.get().setProfileObservable(new AaaProfileObservable<>(null, mPicasso));
                            mBinding.get().buttonProfileSignOut.setEnabled(false);
                        }
                    }

                    // Pending bindings are applied immediately instead of on the next frame.
                    mBinding.get().executePendingBindings();
                });

        // Logout state drives the button, a progress dialog and the sign-out listener together.
        mPrepareLogoutViewModel.getPrepareLogoutState().observe(getViewLifecycleOwner(), res -> {
            // Disable logout button while the logout is still running
            if (res.isRunning()) {
                mBinding.get().buttonProfileSignOut.setEnabled(false);
                showProgressDialog(R.string.profile_signOutProgress);
                mLogoutClickListener.disable();
            } else {
                // When logout ends, the button is re-enabled only if profile data exists, the same
                // rule the profile observer uses.
                Resource<T> profileData = mViewModel.getProfileData().getValue();
                mBinding.get().buttonProfileSignOut.setEnabled(profileData != null && profileData.data != null);
                hideProgressDialog();
                mLogoutClickListener.enable();

                // With no error, preparation succeeded and the subclass performs the logout.
                // Otherwise a toast appears only when getErrorIfNotHandled still returns the
                // error.
                if (res.getError() == null) {
                    doLogout();
                } else if (res.getErrorIfNotHandled() != null) {
                    Toast.makeText(getContext(), R.string.error_message_logout, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // On success the current observable is notified so bound avatar views reload. On error a
        // generic delete-avatar toast is shown, not the resource's own message, and only when that
        // message is non-empty.
        mViewModel.getDeleteAvatarResource().observe(getViewLifecycleOwner(), res -> {
            if (res != null) {
                boolean isLoading;
                switch (res.status) {
                    case SUCCESS:
                        final AaaProfileObservable observable = mBinding.get().getProfileObservable();
                        if (observable != null) {
                            observable.notifyChange();
                        }
                        isLoading = false;
                        break;
                    case ERROR:
                        if (!TextUtils.isEmpty(res.getUiErrorMessageIfNotHandled(getActivity()))) {
                            String defaultError = getString(R.string.profile_error_deleteAvatar);
                            Toast.makeText(getContext(), defaultError, Toast.LENGTH_SHORT).show();
                        }
                        isLoading = false;
                        break;
                    case LOADING:
                        isLoading = true;
                        break;
                    default:
                        isLoading = false;
                }

                // Every state except LOADING is reset in the view model. LOADING keeps the avatar
                // listener disabled, so the dialog cannot reopen during a deletion.
                if (!isLoading) {
                    mViewModel.resetDeleteAvatar();
                }

                mAvatarClickListener.setEnabled(!isLoading);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled dialog or any other
        // request is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DIALOG_FILE) {
            // The flag defaults to false, so an intent without it takes the upload path.
            final boolean deleteAvatar = data.getBooleanExtra("extra_delete_avatar", false);
            if (deleteAvatar) {
                Resource<T> profileData = mViewModel.getProfileData().getValue();
                // Delete Avatar
                if (profileData != null && profileData.data != null && profileData.data.getPrincipalData() != null) {
                    mViewModel.deleteAvatar(profileData.data.getPrincipalData().getNetworkMemberId());
                }
            } else {
                // Upload Avatar
                String source = data.getStringExtra("extra_selection_source");
                // The source is logged before the URI is validated, so rejected selections are
                // counted too.
                TimberUtil.event(TAG, "Avatar_Action_Upload_Source", new EventProperties().add("source", source));

                final Uri selectedImageUri = data.getParcelableExtra("extra_uri");
                // An invalid URI shows a file-access toast and uploads nothing.
                if (!UriExtKt.isValid(selectedImageUri, getContext(), null)) {
                    Toast.makeText(getContext(), getString(R.string.error_file_access), Toast.LENGTH_SHORT).show();
                } else {
                    // Dimensions measured from the URI are stored in the Photo together with the
                    // URI string; the other fields stay null.
                    final BitmapFactory.Options bitmapSize = ImageUtils.getBitmapSize(getContext(), selectedImageUri);
                    final int outWidth = bitmapSize.outWidth;
                    final int outHeight = bitmapSize.outHeight;

                    final Photo photo = new Photo(selectedImageUri.toString(), null, null,
                            null, null, outWidth, outHeight);
                    mViewModel.uploadAvatar(photo);
                }
            }
        }
    }

    /**
     * Loaded data never counts as empty, so the state view never shows an empty state for a loaded
     * profile.
     */
    private static class ProfileDataStateViewData<T extends AaaProfileData<U>, U extends AaaUser> extends ResourceStateViewData<T> {

        public ProfileDataStateViewData(@Nullable final Resource<T> resource) {
            super(resource);
        }

        @Override
        public boolean showData() {
            return mResource != null && mResource.data != null;
        }

        @Override
        public boolean isEmpty(final T data) {
            // Data is never empty
            return false;
        }
    }

    /**
     * Called when logout preparation finishes without error; subclasses perform the actual logout
     * here.
     */
    protected abstract void doLogout();

}
