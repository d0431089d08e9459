/*
 * Turns the authentication manager's account-state stream into a single LiveData of UserResource
 * for the UI. Construction fires a load; the load observer maps the result to a status, then
 * points a second observer at a change stream built from that result, and that observer keeps
 * mapping updates the same way. Both observers share the remembered user, which is adopted on the
 * first success and used to detect a different user. Every write goes through one setter that
 * drops values equal to the current one, and the forever observers are removed in onCleared.
 */
package com.calvelio.oneclick.auth.common.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.AccountState;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.auth.common.presentation.data.UserStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;

import java.util.Objects;

import kotlin.Unit;

public class OneClickAuthViewModel extends ViewModel {

	private final AuthenticationManager<?> mAuthManager;
	/**
	 * Setting any value, even null, restarts the account-state load through the switch map below.
	 */
	private final MutableLiveData<Unit> mLoadAccountTrigger = new MutableLiveData<>();
	/**
	 * Holds the last load result; the manager is asked for a change stream based on it.
	 */
	private final MutableLiveData<Resource<AccountState>> mAccountStateChangedTrigger = new MutableLiveData<>();

	private final LiveData<Resource<AccountState>> mAccountStateLoadLive;
	private final LiveData<Resource<AccountState>> mAccountStateChangedLive;
	private final LoadAccountStateResourceObserver mLoadAccountStateResourceObserver;
	private final ChangedAccountStateResourceObserver mChangedAccountStateResourceObserver;
	private final MutableLiveData<UserResource> mUserResourceLive = new MutableLiveData<>();
	/**
	 * The user to compare against; null until the first successful load adopts one.
	 */
	private User mUser;

	public OneClickAuthViewModel(AuthenticationManager<?> authManager, @Nullable User user) {
		this.mAuthManager = authManager;
		this.mUser = user;
		// With a known user, the first LOADING is skipped so the screen does not flash a loading
		// state.
		mLoadAccountStateResourceObserver = new LoadAccountStateResourceObserver(user != null);
		mChangedAccountStateResourceObserver = new ChangedAccountStateResourceObserver();

		this.mAccountStateLoadLive = Transformations.switchMap(mLoadAccountTrigger, res -> authManager.loadAccountState());
		// The trigger is set before observing, so attaching the observer starts the first load at
		// once.
		mLoadAccountTrigger.setValue(null);
		mAccountStateChangedLive =
				Transformations.switchMap(mAccountStateChangedTrigger, authManager::getAccountStateChanged);
		mAccountStateLoadLive.observeForever(mLoadAccountStateResourceObserver);
	}

	public boolean hasAccount() {
		return mAuthManager.hasAccount();
	}

	public LiveData<UserResource> getUserResource() {
		return mUserResourceLive;
	}

	/**
	 * Each call builds a new mapped LiveData that emits the user only for LOGGED_IN and null for
	 * every other status.
	 */
	public LiveData<User> getLoggedIn() {
		return Transformations.map(mUserResourceLive, res -> {
			if (res != null && res.status == UserStatus.LOGGED_IN) {
				return res.data;
			}
			return null;
		});
	}

	public void loadAccountState() {
		mLoadAccountTrigger.setValue(null);
	}

	@Override
	protected void onCleared() {
		// Forever observers are not tied to a lifecycle, so without these removals they would keep
		// running after the view model is gone.
		mAccountStateLoadLive.removeObserver(mLoadAccountStateResourceObserver);
		mAccountStateChangedLive.removeObserver(mChangedAccountStateResourceObserver);
		super.onCleared();
	}

	private class LoadAccountStateResourceObserver implements Observer<Resource<AccountState>> {
		private boolean mSkipFirstLoading;

		LoadAccountStateResourceObserver(boolean skipFirstLoading) {
			this.mSkipFirstLoading = skipFirstLoading;
		}

		@Override
		public void onChanged(@Nullable Resource<AccountState> resource) {
			if (resource == null) {
				return;
			}
			// The change observer is detached while this result is handled and re-attached only
			// after the trigger holds the new result, so the change stream follows the latest
			// load.
			mAccountStateChangedLive.removeObserver(mChangedAccountStateResourceObserver);
			switch (resource.status) {
				case SUCCESS: {
					AccountState accountState = resource.data;
					// A user known from construction or an earlier success that differs from the
					// loaded one yields ERROR_USER_CHANGED carrying the new user; otherwise the
					// first user seen is adopted.
					if (mUser != null && !Objects.equals(mUser, accountState.getUser())) {
						setUserResourceValue(UserResource.error(UserStatus.ERROR_USER_CHANGED, "User changed.", accountState.getUser()));
					} else {
						if (mUser == null) {
							mUser = accountState.getUser();
						}
						// For example, an account that exists but is not logged in gives
						// ERROR_NO_LOGIN.
						if (!accountState.hasAccount() || !accountState.isLoggedIn()) {
							setUserResourceValue(UserResource.error(UserStatus.ERROR_NO_LOGIN, "Login.", accountState.getUser()));
						} else {
							setUserResourceValue(UserResource.loggedIn(accountState.getUser()));
						}
					}
					mAccountStateChangedTrigger.setValue(resource);
					mAccountStateChangedLive.observeForever(mChangedAccountStateResourceObserver);
				}

				break;
				case ERROR: {
					// Defaults to ERROR_LOADING with the remembered user; the two specific
					// exception types override the status and take their user from the exception.
					UserResource newUserResource = UserResource.error(UserStatus.ERROR_LOADING, resource.error, mUser);
					if (resource.error instanceof InvalidUserException) {
						newUserResource = UserResource.errorInvalidUser((InvalidUserException) resource.error);
					} else if (resource.error instanceof InvalidApiVersionException) {
						newUserResource = UserResource.errorApiVersion((InvalidApiVersionException) resource.error);
					}
					setUserResourceValue(newUserResource);
					mAccountStateChangedTrigger.setValue(resource);
					mAccountStateChangedLive.observeForever(mChangedAccountStateResourceObserver);
				}
				break;
				case LOADING:
					if (mSkipFirstLoading) {
						mSkipFirstLoading = false;
						return;
					}
					setUserResourceValue(UserResource.loading(null));
					break;
			}
		}
	}

	/**
	 * Repeats the load observer's mapping for later changes but ignores LOADING; re-setting the
	 * trigger swaps in a change stream for each new result while the observer stays attached.
	 */
	private class ChangedAccountStateResourceObserver implements Observer<Resource<AccountState>> {

		@Override
		public void onChanged(@Nullable Resource<AccountState> resource) {
			if (resource == null) {
				return;
			}
			switch (resource.status) {
				case SUCCESS:
					AccountState accountState = resource.data;
					if (mUser != null && !Objects.equals(mUser, accountState.getUser())) {
						setUserResourceValue(UserResource.error(UserStatus.ERROR_USER_CHANGED, "User changed.", accountState.getUser()));
					} else {
						if (mUser == null) {
							mUser = accountState.getUser();
						}
						if (!accountState.hasAccount() || !accountState.isLoggedIn()) {
							setUserResourceValue(UserResource.error(UserStatus.ERROR_NO_LOGIN, "Login.", accountState.getUser()));
						} else {
							setUserResourceValue(UserResource.loggedIn(accountState.getUser()));
						}
					}
					mAccountStateChangedTrigger.setValue(resource);
					break;
				case ERROR: {
					UserResource newUserResource = UserResource.error(UserStatus.ERROR_LOADING, resource.error, mUser);
					if (resource.error instanceof InvalidUserException) {
						newUserResource = UserResource.errorInvalidUser((InvalidUserException) resource.error);
					} else if (resource.error instanceof InvalidApiVersionException) {
						newUserResource = UserResource.errorApiVersion((InvalidApiVersionException) resource.error);
					}
					setUserResourceValue(newUserResource);
					mAccountStateChangedTrigger.setValue(resource);
				}
				break;
			}
		}
	}

	private void setUserResourceValue(UserResource userResource) {
		// Publishes only when the status, error, message or user differ from the current value,
		// and skips null replacing null. For example, two LOGGED_IN results for an equal user
		// publish once, which also keeps the current resource's handled-error flag, so a repeated
		// error is not shown again.
		UserResource oldUserResource = mUserResourceLive.getValue();
		if (oldUserResource == null && userResource == null) {
			return;
		}
		if (userResource != null && oldUserResource != null) {
			//update only if different data
			if (!Objects.equals(userResource.status, oldUserResource.status)
					|| !Objects.equals(userResource.error, oldUserResource.error)
					|| !Objects.equals(userResource.message, oldUserResource.message)
					|| !Objects.equals(userResource.data, oldUserResource.data)) {
				mUserResourceLive.setValue(userResource);
			}
		} else {
			mUserResourceLive.setValue(userResource);
		}
	}

	/**
	 * Builds the view model from the stored manager and user whatever class is requested; the
	 * unchecked cast suits only requests for OneClickAuthViewModel.
	 */
	public static class Factory extends ViewModelProvider.NewInstanceFactory {

		@NonNull
		private final AuthenticationManager mAuthManager;
		@Nullable
		private final User mUser;

		public Factory(@NonNull AuthenticationManager authManager, @Nullable User user) {
			this.mAuthManager = authManager;
			this.mUser = user;
		}

		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			//noinspection unchecked
			return (T) new OneClickAuthViewModel(mAuthManager, mUser);
		}
	}
}
