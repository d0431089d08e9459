package com.calvelio.oneclick.conversation.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.conversation.presentation.data.ConversationsFilterEditorData;
import com.calvelio.oneclick.conversation.presentation.data.ConversationsFilterEditorLiveData;
import com.calvelio.oneclick.conversation.presentation.data.ConversationsFilterEditorQuery;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

/**
 * The choices of the conversations filter (the organization's circles). Call initialize once before
 * any method that checks for it.
 */
public class ConversationsFilterViewModel extends ViewModel {

    private final MutableLiveData<ConversationsFilterEditorQuery> mQueryInput = new MutableLiveData<>();
    private LiveData<Resource<ConversationsFilterEditorData>> mEditorData;
    private boolean mIsInitialized = false;

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;

        mEditorData = Transformations.switchMap(mQueryInput, query -> {
            if (query == null) {
                return AbsentLiveData.create();
            }
            return new ConversationsFilterEditorLiveData(
                    session.getCircleRepository().getCircles(query.getOrganizationId()));
        });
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

    /**
     * An equal query is ignored, so the choices are not loaded again.
     */
    public void setConversationsFilterEditorQuery(ConversationsFilterEditorQuery query) {
        ensureInitialized();
        if (Objects.equals(query, mQueryInput.getValue())) {
            return;
        }
        mQueryInput.setValue(query);
    }

    public ConversationsFilterEditorQuery getConversationsFilterEditorQueryImmediately() {
        return mQueryInput.getValue();
    }

    public LiveData<Resource<ConversationsFilterEditorData>> getEditorData() {
        ensureInitialized();
        return mEditorData;
    }

    /**
     * Sets the same query once more, so the choices are loaded again.
     */
    public void retry() {
        ensureInitialized();
        ConversationsFilterEditorQuery query = mQueryInput.getValue();
        if (query != null) {
            mQueryInput.setValue(query);
        }
    }
}
