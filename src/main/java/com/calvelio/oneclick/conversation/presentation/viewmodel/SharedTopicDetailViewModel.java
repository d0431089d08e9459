/*
 * Keeps one TitleData in LiveData that reaches every observer of getTitle whenever setTitle is
 * called. initialize records a session once and throws on a second call.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

/**
 * Shares the topic title between the topic detail activity and its fragment.
 */
public class SharedTopicDetailViewModel extends ViewModel {

    private final MutableLiveData<TitleData> mTitle = new MutableLiveData<>();
    private PortalSession mSession;
    private boolean mIsInitialized = false;

    public void initialize(PortalSession session) {
        if (mIsInitialized) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
        mIsInitialized = true;
        mSession = session;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Neither getTitle nor setTitle checks initialization, so both work before initialize.
     */
    public LiveData<TitleData> getTitle() {
        return mTitle;
    }

    public void setTitle(TitleData titleData) {
        // LiveData requires setValue on the main thread, and it notifies observers even when the
        // new TitleData equals the current one.
        mTitle.setValue(titleData);
    }

    /**
     * The title and the subtitle (the contact) of the topic screen.
     */
    public static class TitleData {
        private final String mTitle;
        private final String mSubTitle;

        public TitleData(String title, String subTitle) {
            mTitle = title;
            mSubTitle = subTitle;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getSubTitle() {
            return mSubTitle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TitleData titleData = (TitleData) o;
            // Objects.equals lets nulls match, so ("Topic", null) equals ("Topic", null).
            return Objects.equals(mTitle, titleData.mTitle) && Objects.equals(mSubTitle, titleData.mSubTitle);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal titles give equal hashes.
            return Objects.hash(mTitle, mSubTitle);
        }
    }
}
