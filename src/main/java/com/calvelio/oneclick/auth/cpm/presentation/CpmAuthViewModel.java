/*
 * Turns account-state loading from the authentication manager into a single UserResource stream,
 * published only when it changes, which screens observe. The constructor fires one load through a
 * trigger-backed switchMap and attaches one observer to both the load stream and a change stream.
 * Each SUCCESS or ERROR the observer handles is written back into the change trigger, so the
 * manager is asked for changes relative to the latest state. The observer maps account states to
 * logged-in, no-login, user-changed or error resources, and adopts the first loaded user when none
 * was given. Both streams are observed forever and released in onCleared.
 */
package com.calvelio.oneclick.auth.cpm.presentation;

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

public class CpmAuthViewModel extends ViewModel {
    private final AuthenticationManager<?> mAuthManager;
    private final AccountStateResourceObserver mAccountStateResourceObserver;

    private final MutableLiveData<Unit> mLoadAccountTrigger = new MutableLiveData<>();
    private final LiveData<Resource<AccountState>> mAccountStateLoadLive;

    private final MutableLiveData<Resource<AccountState>> mAccountStateChangedTrigger = new MutableLiveData<>();
    private final LiveData<Resource<AccountState>> mAccountStateChangedLive;

    private final MutableLiveData<UserResource> mUserResourceLive = new MutableLiveData<>();

    private User mUser;

    public CpmAuthViewModel(final AuthenticationManager<?> authManager, User user) {
        mAuthManager = authManager;
        mUser = user;
        // A user given at creation stands for an existing session, so the observer drops the first
        // LOADING it receives. A null user means the user of the first loaded account is adopted.
        mAccountStateResourceObserver = new AccountStateResourceObserver(user != null);

        mAccountStateLoadLive = Transformations.switchMap(mLoadAccountTrigger, input -> authManager.loadAccountState());
        // switchMap evaluates its source only once it is observed, so this null trigger value
        // starts the first load when observeForever attaches below. Because it uses setValue, the
        // constructor must run on the main thread.
        mLoadAccountTrigger.setValue(null);

        // Each SUCCESS or ERROR the observer handles is written to this trigger, which replaces
        // the previous change stream with the one the manager returns for that resource.
        mAccountStateChangedLive = Transformations.switchMap(mAccountStateChangedTrigger, authManager::getAccountStateChanged);

        // Observed without a lifecycle, so updates arrive whether or not a screen is shown.
        // onCleared must detach the same observer from both streams.
        mAccountStateLoadLive.observeForever(mAccountStateResourceObserver);
        mAccountStateChangedLive.observeForever(mAccountStateResourceObserver);
    }


    public LiveData<UserResource> getUserResource() {
        return mUserResourceLive;
    }

    public LiveData<User> getLoggedIn() {
        // Each call builds a new mapped LiveData that emits the user only for LOGGED_IN, and null
        // for any other status or a null resource.
        return Transformations.map(mUserResourceLive, userResource -> {
            if (userResource != null && userResource.status == UserStatus.LOGGED_IN) {
                return userResource.data;
            } else {
                return null;
            }
        });
    }

    public void retryLoadAccountState() {
        mLoadAccountTrigger.setValue(null);
    }

    @Override
    protected void onCleared() {
        mAccountStateLoadLive.removeObserver(mAccountStateResourceObserver);
        mAccountStateChangedLive.removeObserver(mAccountStateResourceObserver);
        super.onCleared();
    }

    /**
     * Publishes only when status, error, message or data differ, so observers do not rerun on a
     * repeated state. A null replacing a value, or a value replacing null, is always published,
     * and null over null is ignored.
     */
    private void setUserResourceValue(UserResource userResource) {
        UserResource currentValue = mUserResourceLive.getValue();

        // No value to possibly update
        if (currentValue == null && userResource == null) {
            return;
        }

        if (userResource == null || currentValue == null) {
            mUserResourceLive.setValue(userResource);
            return;
        }

        boolean hasChanges = (!Objects.equals(userResource.status, currentValue.status)) ||
                (!Objects.equals(userResource.error, currentValue.error)) ||
                (!Objects.equals(userResource.message, currentValue.message)) ||
                (!Objects.equals(userResource.data, currentValue.data));

        if (hasChanges) {
            mUserResourceLive.setValue(userResource);
        }
    }

    /**
     * Ignores the requested class and always builds a CpmAuthViewModel from the stored manager and
     * user.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final AuthenticationManager mAuthManager;
        private final User mUser;

        public Factory(AuthenticationManager authManager, User user) {
            mAuthManager = authManager;
            mUser = user;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new CpmAuthViewModel(mAuthManager, mUser);
        }
    }

    /**
     * A single observer is shared by the load and change streams. After construction it is the
     * only writer of mUser, and it feeds results back into the change trigger.
     */
    private class AccountStateResourceObserver implements Observer<Resource<AccountState>> {
        private boolean mSkipFirstLoading;

        AccountStateResourceObserver(boolean skipFirstLoading) {
            mSkipFirstLoading = skipFirstLoading;
        }

        @Override
        public void onChanged(@Nullable Resource<AccountState> resource) {

            if (resource == null) {
                return;
            }

            switch (resource.status) {
                case SUCCESS: {
                    UserResource userResource;
                    AccountState accountState = resource.data;

                    // A known user that differs from the loaded one, according to the User's
                    // equals, yields ERROR_USER_CHANGED carrying the new user instead of a login
                    // state.
                    if (mUser != null && !Objects.equals(mUser, accountState.getUser())) {
                        userResource = UserResource.error(UserStatus.ERROR_USER_CHANGED, "User changed.", accountState.getUser());
                    } else {
                        if (mUser == null) {
                            mUser = accountState.getUser();
                        }

                        // A missing account and an account that is not logged in both map to
                        // ERROR_NO_LOGIN.
                        if (accountState.hasAccount()) {
                            if (accountState.isLoggedIn()) {
                                userResource = UserResource.loggedIn(accountState.getUser());
                            } else {
                                userResource = UserResource.error(UserStatus.ERROR_NO_LOGIN, "Login.", accountState.getUser());
                            }
                        } else {
                            userResource = UserResource.error(UserStatus.ERROR_NO_LOGIN, "Login.", accountState.getUser());
                        }
                    }

                    setUserResourceValue(userResource);
                    mAccountStateChangedTrigger.setValue(resource);
                    break;
                }

                case LOADING:
                    // skip a single loading state once for an existing session
                    if (mSkipFirstLoading) {
                        mSkipFirstLoading = false;
                        return;
                    }

                    setUserResourceValue(UserResource.loading(null));
                    break;

                case ERROR: {
                    // Defaults to ERROR_LOADING with the current user. Invalid-user and
                    // API-version failures get their own resources, built from the exception
                    // instead.
                    UserResource userResource = UserResource.error(UserStatus.ERROR_LOADING, resource.error, mUser);

                    if (resource.error instanceof InvalidUserException) {
                        userResource = UserResource.errorInvalidUser((InvalidUserException) resource.error);
                    } else if (resource.error instanceof InvalidApiVersionException) {
                        userResource = UserResource.errorApiVersion((InvalidApiVersionException) resource.error);
                    }

                    setUserResourceValue(userResource);
                    mAccountStateChangedTrigger.setValue(resource);
                    break;
                }
            }
        }

    }
}
