/*
 * Holds two LiveData streams of legal HTML, the legal notice and the privacy statement, for one
 * portal session. initialize must run exactly once before any getter or retry; both kinds of call
 * otherwise throw IllegalStateException. Each stream is a switchMap over a retry trigger. Every
 * value set on a trigger makes the mapping call PortalLegalHtmlService again and switch to the
 * LiveData it returns. Retrying is therefore just pushing another value into the trigger.
 */
package com.calvelio.oneclick.privacy.presentation.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors;
import com.calvelio.oneclick.privacy.kotlin.PortalLegalHtmlService;
import com.calvelio.oneclick.session.portal.PortalSession;

import kotlin.Unit;

public class HtmlPageViewModel extends AndroidViewModel {

    // region Fields
    private final MutableLiveData<Unit> mRetryLegalNoticeTrigger;

    private final MutableLiveData<Unit> mRetryPrivacyStatementTrigger;

    /**
     * Set to true by initialize and never reset, so an instance can be initialized only once.
     */
    private boolean mIsInitialized;

    private PortalSession mSession;
    private PortalLegalHtmlService mLegalHtmlService;

    private LiveData<Resource<String>> mLegalNotice;
    private LiveData<Resource<String>> mPrivacyStatement;
    // endregion

    // region Creation
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;

        public Factory(@NonNull Application application) {
            mApplication = application;
        }

        /**
         * Ignores modelClass and always builds an HtmlPageViewModel, so this factory must only be
         * asked for that class.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HtmlPageViewModel(mApplication);
        }
    }

    /**
     * Initializes a new instance of {@link HtmlPageViewModel}.
     *
     * @param application The application hosting the scope of this {@link HtmlPageViewModel} instance.
     */
    public HtmlPageViewModel(@NonNull Application application) {
        super(application);

        mRetryLegalNoticeTrigger = new MutableLiveData<>();

        mRetryPrivacyStatementTrigger = new MutableLiveData<>();
    }
    // endregion

    // region Initialization Methods
    public void initialize(PortalSession portalSession) {

        // Throws if already initialized, which is why HtmlPageFragment checks isInitialized first.
        ensureNotInitialized();

        mIsInitialized = true;
        mSession = portalSession;
        // The service and the switchMap lambdas below share this field, so it must be set before
        // any trigger value is pushed.
        mLegalHtmlService = createLegalHtmlService(portalSession.getUser());

        // switchMap evaluates its function only while the result is observed, so no request starts
        // until a UI subscribes.
        mLegalNotice = Transformations.switchMap(mRetryLegalNoticeTrigger,
                (trigger) -> mLegalHtmlService.getLegalNotice());

        // Seeds the trigger so the first load starts once the stream is observed. Without it the
        // mapped LiveData would emit nothing until a retry. A null value still counts as a change.
        mRetryLegalNoticeTrigger.setValue(null);

        mPrivacyStatement = Transformations.switchMap(mRetryPrivacyStatementTrigger,
                (trigger) -> mLegalHtmlService.getPrivacyStatement());

        mRetryPrivacyStatementTrigger.setValue(null);
    }

    private PortalLegalHtmlService createLegalHtmlService(User user) {
        // A user without a subdomain gets an empty string, so the service never receives null for
        // it.
        String subDomain = user.getSubDomain();

        return new PortalLegalHtmlService(
                new ApiNetworkInfoProvider(getApplication()),
                AppExecutors.getInstance(),
                user.getServiceUrl(),
                subDomain == null ? "" : subDomain);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }
    // endregion

    // region Public Methods
    /**
     * Triggers retrying to get <i>Legal Notice</i> page html.
     */
    public void retryLegalNotice() {
        ensureInitialized();

        // LiveData.setValue must be called on the main thread. Each call, even with the same null
        // value, makes switchMap fetch the legal notice again.
        mRetryLegalNoticeTrigger.setValue(null);
    }

    /**
     * Triggers retrying to get <i>Privacy Statement</i> page html.
     */
    public void retryPrivacyStatement() {
        ensureInitialized();

        // Same rule as retryLegalNotice: each call fetches the privacy statement again and
        // replaces the previous source.
        mRetryPrivacyStatementTrigger.setValue(null);
    }
    // endregion

    // region Properties
    public LiveData<Resource<String>> getLegalNotice() {
        // Always returns the same switchMap result, so observers keep one LiveData across retries
        // instead of re-subscribing.
        ensureInitialized();

        return mLegalNotice;
    }

    public LiveData<Resource<String>> getPrivacyStatement() {
        ensureInitialized();

        return mPrivacyStatement;
    }
    // endregion

    @Override
    protected void onCleared() {
        super.onCleared();

        if (!isInitialized()) {
            return;
        }
    }
}
