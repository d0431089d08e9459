package com.calvelio.oneclick.client.presentation.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.client.kotlin.model.ClientQuery;
import com.calvelio.oneclick.client.model.ClientDetail;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCount;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

import kotlin.Unit;

/**
 * The shown client's detail, its conversations unread count and the selected bottom tab.
 */
public class ClientDetailViewModel extends ViewModel {
    private boolean mIsInitialized = false;
    private PortalSession mSession;
    private PrincipalData mPrincipalData;
    private Integer mSelectedItem;
    private final MutableLiveData<ClientViewData> mClientViewDataInput = new MutableLiveData<>();
    private LiveData<Resource<ClientDetail>> mClientDetail;
    private LiveData<Resource<ConversationsUnreadCount>> mConversationsUnreadCount;
    private final MutableLiveData<ConversationsUnreadCountQuery> mRefreshUnreadCountTrigger = new MutableLiveData<>();
    private LiveData<Resource<Unit>> mRefreshUnreadCount;
    private final Observer<Resource<Unit>> mRefreshUnreadCountObserver = resource -> { };

    public void initialize(@NonNull PortalSession portalSession, @NonNull PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
        mPrincipalData = principalData;

        mClientDetail = Transformations.switchMap(mClientViewDataInput, clientViewData -> {
            if (clientViewData != null) {
                return mSession.getClientRepository().getClient(
                        new ClientQuery(mPrincipalData.getOrganizationId(), clientViewData.getClientOrganizationId()));
            }
            return AbsentLiveData.create();
        });

        mConversationsUnreadCount = Transformations.switchMap(mClientViewDataInput, clientViewData -> {
            if (clientViewData != null) {
                return mSession.getConversationRepository().getConversationsUnreadCount(
                        newConversationsUnreadCountQuery(clientViewData));
            }
            return AbsentLiveData.create();
        });

        mRefreshUnreadCount = Transformations.switchMap(mRefreshUnreadCountTrigger, query -> {
            if (query != null) {
                return mSession.getConversationRepository().refreshConversationsUnreadCount(query);
            }
            return AbsentLiveData.create();
        });
        // Observed forever, so a refresh runs without a UI observer. Removed in onCleared.
        mRefreshUnreadCount.observeForever(mRefreshUnreadCountObserver);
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

    @Nullable
    public ClientViewData getClientViewData() {
        return mClientViewDataInput.getValue();
    }

    /**
     * An equal client is ignored, so its detail is not loaded again.
     */
    public void setClientViewData(@Nullable ClientViewData clientViewData) {
        ensureInitialized();
        if (Objects.equals(clientViewData, mClientViewDataInput.getValue())) {
            return;
        }
        mClientViewDataInput.setValue(clientViewData);
    }

    /**
     * Re-setting the same client reloads its detail and unread count.
     */
    public void retry() {
        ClientViewData clientViewData = mClientViewDataInput.getValue();
        if (clientViewData != null) {
            mClientViewDataInput.setValue(clientViewData);
        }
    }

    public LiveData<Resource<ClientDetail>> getClientDetail() {
        return mClientDetail;
    }

    @Nullable
    public Integer getSelectedItem() {
        return mSelectedItem;
    }

    public void selectItem(@Nullable Integer itemId) {
        mSelectedItem = itemId;
    }

    public LiveData<Resource<ConversationsUnreadCount>> getConversationsUnreadCount() {
        return mConversationsUnreadCount;
    }

    public void refreshConversationsUnreadCount() {
        ensureInitialized();
        ClientViewData clientViewData = mClientViewDataInput.getValue();
        if (clientViewData != null) {
            mRefreshUnreadCountTrigger.setValue(newConversationsUnreadCountQuery(clientViewData));
        }
    }

    private ConversationsUnreadCountQuery newConversationsUnreadCountQuery(@NonNull ClientViewData clientViewData) {
        return new ConversationsUnreadCountQuery(
                mPrincipalData.getOrganizationId(),
                mPrincipalData.getNetworkMemberId(),
                clientViewData.getClientOrganizationId());
    }

    @Override
    protected void onCleared() {
        if (isInitialized()) {
            mRefreshUnreadCount.removeObserver(mRefreshUnreadCountObserver);
        }
        super.onCleared();
    }
}
