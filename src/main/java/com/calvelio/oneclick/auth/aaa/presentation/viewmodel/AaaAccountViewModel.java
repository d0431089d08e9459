/*
 * Drives a login for an AaaAccount and publishes its progress as LiveData of LoginState. tryLogin
 * hands the account to the inner LoginHandler. The handler turns the manager's login Observable
 * for the account's auth state into LiveData, observes it forever, and maps each Resource it
 * receives to a new LoginState. These states go into one MutableLiveData, which getLoginStatus
 * exposes. Because that observation is not tied to a lifecycle, onCleared must call unregister, or
 * the handler stays attached to the login LiveData after the view model is gone.
 */
package com.calvelio.oneclick.auth.aaa.presentation.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.presentation.AaaAccount;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class AaaAccountViewModel extends AndroidViewModel {
    private final LoginHandler mLoginHandler;

    public AaaAccountViewModel(Application application, AaaAuthenticationManager authenticationManager) {
        super(application);
        mLoginHandler = new LoginHandler(authenticationManager);
    }

    public LiveData<LoginState> getLoginStatus() {
        return mLoginHandler.getLoginState();
    }

    public void tryLogin(AaaAccount account) {
        mLoginHandler.tryLogin(account);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mLoginHandler.unregister();
    }

    /**
     * Ignores modelClass and builds an AaaAccountViewModel every time, so the unchecked cast only
     * holds when that class is the one requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final AaaAuthenticationManager mAuthManager;

        public Factory(Application application, AaaAuthenticationManager authManager) {
            mApplication = application;
            mAuthManager = authManager;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AaaAccountViewModel(mApplication, mAuthManager);
        }
    }

    /**
     * Tracks at most one pending login: mLoginLiveData and mAccount are set together in tryLogin
     * and cleared together in unregister.
     */
    private static class LoginHandler implements Observer<Resource<String>> {
        private final MutableLiveData<LoginState> mLoginState = new MutableLiveData<>();
        private final AaaAuthenticationManager mAuthManager;
        private LiveData<Resource<String>> mLoginLiveData;
        private AaaAccount mAccount;

        LoginHandler(AaaAuthenticationManager authenticationManager) {
            mAuthManager = authenticationManager;
        }

        void tryLogin(AaaAccount account) {
            // A repeat call for the account whose login is still pending is dropped. Since
            // unregister clears mAccount on success or error, the same account can be tried again
            // once a result has arrived. A null account while nothing is pending also returns
            // here.
            if (Objects.equals(mAccount, account)) {
                return;
            }

            // Detaches from the previous account's login so its later results can no longer
            // overwrite mLoginState.
            unregister();

            mAccount = account;
            // The login runs on the io scheduler and its results are delivered on the main thread,
            // where onChanged can call setValue.
            mLoginLiveData = LiveDataFactory.createFromObservable(
                mAuthManager.login(account.getAuthState())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
            mLoginLiveData.observeForever(this);
        }

        @Override
        public void onChanged(Resource<String> stringResource) {
            switch (stringResource.status) {
                case LOADING:
                    mLoginState.setValue(new LoginState(true, null, null));
                    break;

                case SUCCESS:
                    // Unregistering before publishing also resets mAccount, so an observer
                    // reacting synchronously to this state can call tryLogin with the same account
                    // and start a fresh attempt.
                    unregister();
                    mLoginState.setValue(new LoginState(false, null, stringResource.data));
                    break;

                case ERROR:
                    unregister();
                    // An error happened during the login
                    mLoginState.setValue(new LoginState(false, stringResource.message, null));
                    break;
            }
        }

        private void unregister() {
            if (mLoginLiveData != null) {
                mLoginLiveData.removeObserver(this);
                mLoginLiveData = null;
                mAccount = null;
            }
        }

        LiveData<LoginState> getLoginState() {
            return mLoginState;
        }
    }

    public static class LoginState {
        private final boolean mRunning;
        private final String mErrorMessage;
        private final String mToken;
        private boolean mHandledError = false;

        LoginState(boolean running, String errorMessage, String token) {
            mRunning = running;
            mErrorMessage = errorMessage;
            mToken = token;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public String getToken() {
            return mToken;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        /**
         * Returns the message on the first call only and null afterwards, even when the message
         * was null. An observer that gets the same state object again, as LiveData redelivers its
         * last value, therefore reports the error once.
         */
        public String getErrorMessageIfNotHandled() {
            if (mHandledError) {
                return null;
            }
            mHandledError = true;
            return mErrorMessage;
        }
    }
}
