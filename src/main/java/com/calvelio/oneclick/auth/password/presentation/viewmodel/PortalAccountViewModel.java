/*
 * Loads the stored portal account for a sign-in screen and runs password sign-in for it. The
 * account stream is rebuilt through a switchMap each time the retry trigger fires, mapping the
 * authentication manager's stored user into a PortalAccount without a password. Sign-in goes
 * through an inner handler that observes the manager's login stream and publishes LoginState
 * values. When the server reports a locked account, the handler runs a one-second countdown
 * published as mm:ss text. onCleared detaches the handler and stops the countdown.
 */
package com.calvelio.oneclick.auth.password.presentation.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.auth.password.PasswordAuthenticationManager;
import com.calvelio.oneclick.auth.password.PortalUser;
import com.calvelio.oneclick.auth.password.model.PortalAccount;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;

import java.net.MalformedURLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PortalAccountViewModel extends AndroidViewModel {
    private final LiveData<Resource<PortalAccount>> mPortalAccount;
    private final LoginHandler mLoginHandler;
    private final MutableLiveData<Unit> mRetryAccountDataTrigger = new MutableLiveData<>();

    /**
     * A flag kept for the caller across configuration changes; this class only stores and returns
     * it.
     */
    private boolean mAccountDataInitialized = false;


    public PortalAccountViewModel(@NonNull Application application,
                                  PasswordAuthenticationManager authenticationManager) {
        super(application);
        mLoginHandler = new LoginHandler(authenticationManager);
        // switchMap calls getAccount on every trigger value and drops the previous source, so each
        // retry starts a fresh load from the manager.
        mPortalAccount = Transformations.switchMap(mRetryAccountDataTrigger,
                input -> getAccount(authenticationManager));
        // Fires the trigger once, so the first load starts as soon as getAccountData is observed,
        // without waiting for retryAccountData.
        mRetryAccountDataTrigger.setValue(null);
    }

    private LiveData<Resource<PortalAccount>> getAccount(
            @NonNull PasswordAuthenticationManager authenticationManager) {
        return Transformations.map(authenticationManager.loadUserDeserializedFromAccount(),
                input -> {
                    if (input != null) {
                        // A successful load with no stored user maps to PortalAccount.empty()
                        // rather than null data, and the password is always passed as null.
                        if (input.status == Status.SUCCESS) {
                            return Resource.success(
                                     input.data != null ? new PortalAccount(input.data.getUsername(),
                                     null, input.data.getAccessNumber(),
                                             input.data.getUrl()) : PortalAccount.empty()
                            );
                        }
                        if (input.status == Status.LOADING) {
                            return Resource.loading(null);
                        }
                        if (input.status == Status.ERROR) {
                            return Resource.error(input.error, null);
                        }
                    }
                    // A null input yields a null mapped value.
                    return null;
                });
    }

    public LiveData<LoginState> getLoginStatus() {
        return mLoginHandler.getLoginState();
    }

    public LiveData<String> getLockedAccountTime() {
        return mLoginHandler.getLockedAccountTime();
    }

    /**
     * The value itself is ignored; setting null again still notifies the switchMap and starts a
     * new account load.
     */
    public void retryAccountData() {
        mRetryAccountDataTrigger.setValue(null);
    }

    public boolean getAccountDataInitialized() {
        return mAccountDataInitialized;
    }

    public void setAccountDataInitialized(boolean accountDataInitialized) {
        this.mAccountDataInitialized = accountDataInitialized;
    }

    public LiveData<Resource<PortalAccount>> getAccountData() {
        return mPortalAccount;
    }

    public void tryLogin(@NonNull PortalAccount portalAccount) {
        mLoginHandler.tryLogin(portalAccount);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The forever-observed login stream and the countdown timer would both outlive the view
        // model if left running.
        mLoginHandler.unregister();
        mLoginHandler.cancelAccountLockTimer();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        @NonNull
        private final PasswordAuthenticationManager mAuthManager;

        public Factory(@NonNull Application application,
                       @NonNull PasswordAuthenticationManager authenticationManager) {
            mApplication = application;
            mAuthManager = authenticationManager;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PortalAccountViewModel(mApplication, mAuthManager);
        }
    }


    /**
     * Handles one sign-in request at a time, deduplicated by account equality, and owns the lock
     * countdown. Because it uses observeForever, it removes itself on SUCCESS and ERROR and when
     * the view model is cleared.
     */
    private static class LoginHandler implements Observer<Resource<String>> {
        private final PasswordAuthenticationManager mAuthManager;
        private LiveData<Resource<String>> mLoginLiveData;
        private PortalAccount mAccount;

        private CountDownTimer mAccountLockTimer = null;
        private MutableLiveData<String> mLockedAccountTime = new MutableLiveData<>(null);

        private final MutableLiveData<LoginState> mLoginState = new MutableLiveData<>();

        LoginHandler(PasswordAuthenticationManager authenticationManager) {
            mAuthManager = authenticationManager;
        }

        @SuppressWarnings("ConstantConditions")
        void tryLogin(@NonNull PortalAccount portalAccount) {
            if (Objects.equals(mAccount, portalAccount)) {
                // Already subscribed for exactly the same sign in request.
                return;
            }
            // Must run before the assignment below, because unregister clears mAccount.
            unregister();
            mAccount = portalAccount;
            try {
                PortalUser portalUser = new PortalUser(
                        portalAccount.getUrl(),
                        portalAccount.getAccessNumber(),
                        portalAccount.getUsername()
                );
                mLoginLiveData = mAuthManager.login(portalUser, portalAccount.getPassword());
            } catch (MalformedURLException e) {
                mLoginLiveData = new ImmutableLiveData<>(Resource.error(e, null));
            }
            mLoginLiveData.observeForever(this);
        }

        @Override
        public void onChanged(@NonNull Resource<String> loginData) {
            switch (loginData.status) {
                case LOADING:
                    mLoginState.setValue(new LoginState(true, null, null));
                    break;
                case SUCCESS:
                    unregister();
                    mLoginState.setValue(new LoginState(false, null, loginData.data));
                    break;
                case ERROR:
                    unregister();
                    boolean accountLocked = false;
                    // Only an ApiErrorException updates the countdown: a lock end time restarts it
                    // and a null time stops it, while other errors leave any running countdown as
                    // it is.
                    if (loginData.error instanceof ApiErrorException) {
                        LocalDateTime accountIsLockedUntil =
                                ((ApiErrorException) loginData.error).getAccountIsLockedUntil();
                        updateAccountLockTimer(accountIsLockedUntil);
                        accountLocked = accountIsLockedUntil != null;
                    }
                    LoginState loginState = new LoginState(false, loginData.error, null);
                    // For a locked account the error is marked handled, so getErrorIfNotHandled
                    // returns null for it while getError still returns it.
                    loginState.setErrorHandled(accountLocked);
                    mLoginState.setValue(loginState);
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

        LiveData<String> getLockedAccountTime() {
            return mLockedAccountTime;
        }

        @NonNull
        private String formatCounterTime(@NonNull Long millisUntilFinished) {
            return String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
            );
        }

        private void updateAccountLockTimer(@Nullable LocalDateTime accountIsLockedUntil) {
            if (accountIsLockedUntil != null) {
                // The lock end is compared with the current UTC wall clock, so it is read as a UTC
                // local time; locked until 12:02:05 at 12:00:00 gives 125 seconds.
                Duration duration = Duration.between(ZonedDateTime
                        .now(ZoneId.of("UTC")).toLocalDateTime(), accountIsLockedUntil);
                // getSeconds truncates, so less than one second remaining counts as expired and
                // clears the countdown instead of starting a timer.
                if (duration.getSeconds() > 0) {
                    // Cancels an earlier countdown so two timers never post into the same
                    // LiveData.
                    if (mAccountLockTimer != null) {
                        mAccountLockTimer.cancel();
                    }
                    mAccountLockTimer = new CountDownTimer(duration.toMillis(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick, about once a second, posts the remaining time as mm:ss
                            // text.
                            mLockedAccountTime.postValue(formatCounterTime(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            cancelAccountLockTimer();
                        }
                    }.start();
                } else {
                    cancelAccountLockTimer();
                }
            } else {
                cancelAccountLockTimer();
            }
        }

        private void cancelAccountLockTimer() {
            if (mAccountLockTimer != null) {
                mAccountLockTimer.cancel();
            }
            // Posting null clears the shown countdown; this runs on finish, on clearing, and
            // whenever no future lock time is known.
            mLockedAccountTime.postValue(null);
        }
    }

    public static class LoginState {
        private final boolean mRunning;
        private final Throwable mError;
        private final String mToken;
        /**
         * Set on the first getErrorIfNotHandled call, or up front by setErrorHandled for a locked
         * account.
         */
        private boolean mHandledError = false;

        LoginState(boolean running, @Nullable Throwable error, @Nullable String token) {
            mRunning = running;
            mError = error;
            mToken = token;
        }

        /**
         * Returns true if the sign in request is running.
         */
        public boolean isRunning() {
            return mRunning;
        }

        /**
         * Returns the token if the sign in request completed successfully, or null otherwise.
         */
        @Nullable
        public String getToken() {
            return mToken;
        }

        public Throwable getError() {
            return mError;
        }

        public Throwable getErrorIfNotHandled() {
            if (mHandledError) {
                return null;
            }

            mHandledError = true;
            return mError;
        }

        public void setErrorHandled(boolean errorHandled) {
            mHandledError = errorHandled;
        }
    }
}
