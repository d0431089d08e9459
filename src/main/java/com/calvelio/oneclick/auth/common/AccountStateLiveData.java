/*
 * LiveData that reloads the account state through the authentication manager on activation, on
 * refresh and on account-change callbacks, and emits only when the status or data differs from its
 * current value. Each load calls getAccountStateImmediately on the io scheduler and delivers on
 * the main thread; switchMap keeps only the newest load. Comparison uses getValue(), so the first
 * result after creation is always emitted. The account listener and inner observer are attached
 * only while this LiveData is active.
 */
package com.calvelio.oneclick.auth.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.Unit;

import timber.log.Timber;

public class AccountStateLiveData extends LiveData<Resource<AccountState>> {

    private final static String TAG = AccountStateLiveData.class.getSimpleName();

    private final AccountManager mAccountManager;
    private final AuthenticationManager<?> mAuthManager;
    private AccountManagerListener mAccountManagerListener;
    private MutableLiveData<Unit> mUpdateAccountStateTrigger = new MutableLiveData<>();
    private LiveData<Resource<AccountState>> mAccountStateLive;

    /**
     * Null values from the inner source are ignored, so a null never replaces the current value.
     */
    private Observer<Resource<AccountState>> mAccountStateObserver= state -> {
        // use state value as data to notify about account state change
        if (state != null) {
            updateAccountState(state);
        }
    };

    @SuppressWarnings("unchecked")
    public AccountStateLiveData(AccountManager accountManager,
                                AuthenticationManager<?> authManager) {
        mAccountManager = accountManager;
        mAuthManager = authManager;

        // Each trigger builds a new Observable, so every refresh re-queries the authentication
        // manager rather than reusing an earlier result.
        mAccountStateLive = Transformations.switchMap(mUpdateAccountStateTrigger, value -> {
            Observable<Resource<AccountState>> obs;
            obs = Observable.fromCallable(
                    mAuthManager::getAccountStateImmediately)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            return LiveDataFactory.createFromObservable(obs);
        });
    }

    @Override
    protected void onActive() {
        // A listener is present only while active, so each activation registers one and starts one
        // load.
        if (mAccountManagerListener == null) {
            mAccountManagerListener = new AccountManagerListener();
            mAccountManager.addCallbacksListener(mAccountManagerListener);
            //start first update
            mUpdateAccountStateTrigger.setValue(null);
        }

        // add inner observer to trigger updates
        mAccountStateLive.observeForever(mAccountStateObserver);

        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        // remove inner observer
        mAccountStateLive.removeObserver(mAccountStateObserver);

        // The null check keeps an unbalanced onInactive from calling removeCallbacksListener
        // twice.
        if (mAccountManagerListener != null) {
            mAccountManager.removeCallbacksListener(mAccountManagerListener);
            mAccountManagerListener = null;
        }
    }

    public void refresh() {
        mUpdateAccountStateTrigger.setValue(null);
    }

    private void updateAccountState(Resource<AccountState> state) {

        // Before the first emission getValue() is null, so the first result is always emitted.
        Resource<AccountState> currentState = getValue();

        // Example: current SUCCESS logged-in and new SUCCESS with an equal AccountState means no
        // emission; a switch to ERROR is emitted even when data is unchanged.
        boolean isChanged = currentState == null ||
                currentState.status != state.status ||
                !Objects.equals(currentState.data, state.data);

        Timber.tag(TAG).d(String.format("currentState:%1$s accountState:%2$s",
                    getStateLog(currentState), getStateLog(state)));

        if (isChanged) {
            setValue(state);
        }
    }

    /**
     * Formats a resource for the debug log: ERROR with its message, SUCCESS with the logged-in
     * flag, otherwise LOADING.
     */
    private String getStateLog(Resource<AccountState> resourceState) {
        String stateLog = null;
        if (resourceState == null) {
            stateLog = "null";
        } else {
            if (resourceState.status == Status.ERROR) {
                stateLog = "ERROR:" + (resourceState.error != null ?
                        resourceState.error.getLocalizedMessage() : "null");
            } else if (resourceState.status == Status.SUCCESS) {
                stateLog = "SUCCESS:" + (resourceState.data != null ?
                        Boolean.toString(resourceState.data.isLoggedIn()) : "null");
            } else {
                stateLog = "LOADING";
            }
        }

        return stateLog;
    }

    private class AccountManagerListener implements AccountManagerCallbacks {

        @Override
        public void onAccountsChanged() {
            Timber.tag(TAG).d("onAccountsChanged");
            // setValue must be called on the main thread, so this callback must arrive there.
            mUpdateAccountStateTrigger.setValue(null);
        }
    }
}
