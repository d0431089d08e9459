/*
 * LiveData that reloads the account state through the authentication manager each time an internal
 * trigger fires, and emits a result only when its status or data differs from the last state it
 * kept. It starts from a caller-supplied state held in its own field, so a reload equal to that
 * state is never emitted. Triggers come from activation, refresh and account-change callbacks;
 * each runs getAccountStateImmediately on the io scheduler and delivers on the main thread, and
 * switchMap drops results of a superseded load. While inactive, no account listener is registered
 * and no results are observed.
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

/**
 * The live data reloads the account state on account changes and emits it only when it differs
 * from the current state
 */
public class AccountStateChangeLiveData extends LiveData<Resource<AccountState>> {

    /**
     * Log entries from this class use the AccountStateLiveData simple name as their tag.
     */
    private final static String TAG = AccountStateLiveData.class.getSimpleName();

    private final AccountManager mAccountManager;
    private final AuthenticationManager<?> mAuthManager;
    private AccountManagerListener mAccountManagerListener;
    private MutableLiveData<Unit> mUpdateAccountStateTrigger = new MutableLiveData<>();
    private LiveData<Resource<AccountState>> mAccountStateLive;
    /**
     * Last emitted state, seeded by the constructor; compared against instead of getValue(), so
     * the seed itself suppresses an equal first result.
     */
    private Resource<AccountState> mCurrentAccountState;

    private Observer<Resource<AccountState>> mAccountStateObserver= state -> {
                // use state value as data to notify about account state change
                if (state != null) {
                    updateAccountState(state);
                }
            };

    @SuppressWarnings("unchecked")
    public AccountStateChangeLiveData(AccountManager accountManager,
                                      AuthenticationManager<?> authManager,
                                      Resource<AccountState> currentState) {
        mAccountManager = accountManager;
        mAuthManager = authManager;
        mCurrentAccountState = currentState;

        // Every trigger value, always null here, starts a fresh one-shot load; switchMap replaces
        // the previous inner LiveData, so only the newest load reaches the observer.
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
        // A listener exists only from activation to deactivation, so each activation registers one
        // and starts exactly one load.
        if (mAccountManagerListener == null) {
            mAccountManagerListener = new AccountManagerListener();
            mAccountManager.addCallbacksListener(mAccountManagerListener);
            //start first update
            mUpdateAccountStateTrigger.setValue(null);
        }

        // add inner observer to trigger updates
        mAccountStateLive.observeForever(mAccountStateObserver);

        // The inner observer is attached before super.onActive, so results are processed from the
        // moment this LiveData becomes active.
        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        // remove inner observer
        mAccountStateLive.removeObserver(mAccountStateObserver);

        if (mAccountManagerListener != null) {
            // While inactive, account changes go unseen; the load started on the next activation
            // picks up the current state.
            mAccountManager.removeCallbacksListener(mAccountManagerListener);
            mAccountManagerListener = null;
        }
    }

    public void refresh() {
        mUpdateAccountStateTrigger.setValue(null);
    }

    private void updateAccountState(Resource<AccountState> state) {

        // Example: kept SUCCESS with an equal AccountState and a new SUCCESS gives no change and
        // no emission; a new ERROR or LOADING status is emitted. A null kept state always counts
        // as a change.
        boolean isChanged = mCurrentAccountState == null ||
                mCurrentAccountState.status != state.status ||
                !Objects.equals(mCurrentAccountState.data, state.data);

        Timber.tag(TAG).d(String.format("currentState:%1$s accountState:%2$s",
                getStateLog(mCurrentAccountState), getStateLog(state)));

        if (isChanged) {
            mCurrentAccountState = state;
            setValue(state);
        }
    }

    /**
     * Builds short log text: ERROR with the error message, SUCCESS with the logged-in flag, or
     * LOADING for any other status.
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
            // MutableLiveData.setValue must run on the main thread, so onAccountsChanged must be
            // delivered there.
            mUpdateAccountStateTrigger.setValue(null);
        }
    }
}
