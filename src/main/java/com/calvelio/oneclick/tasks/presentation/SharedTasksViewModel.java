/*
 * Carries task-screen events between the activity and its fragments through two LiveData streams,
 * a task id to scroll to and a document to navigate to. The scroll stream starts at ID_TODAY, and
 * a one-shot initialize stores the CPM session and principal data.
 */
package com.calvelio.oneclick.tasks.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentNavigationInfo;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.session.cpm.CpmSession;

public class SharedTasksViewModel extends ViewModel
{
    /**
     * Fixed id posted by scrollToToday as the default scroll target.
     */
    private static final String ID_TODAY = "e5f60cb8-0034-4f62-ab7d-e85c1f18ca73";

    private final MutableLiveData<String> mScrollToTask;
    private final MutableLiveData<DocumentNavigationInfo> mNavigateToDocument;
    private CpmSession mSession;
    private CpmPrincipalData mCpmPrincipalData;
    private boolean mIsInitialized;

    public SharedTasksViewModel()
    {
        mScrollToTask = new MutableLiveData<>();
        mNavigateToDocument = new MutableLiveData<>();
        mIsInitialized = false;

        // Seeds the scroll stream, so an observer attached before any scrollToTask call receives
        // ID_TODAY.
        scrollToToday();
    }

    public void initialize(CpmSession session, CpmPrincipalData cpmPrincipalData)
    {
        // Allowed once per instance; a second call throws IllegalStateException, and since the
        // instance is retained across configuration changes this holds after rotation too.
        ensureNotInitialized();

        mIsInitialized = true;
        mSession = session;
        mCpmPrincipalData = cpmPrincipalData;
    }

    private void ensureInitialized()
    {
        if(!isInitialized())
            throw new IllegalStateException("ViewModel is not initialized");
    }

    private void ensureNotInitialized()
    {
        if(isInitialized())
            throw new IllegalStateException("ViewModel is already initialized");
    }

    public boolean isInitialized()
    {
        return mIsInitialized;
    }

    public void scrollToTask(String id)
    {
        // setValue must run on the main thread; an inactive observer receives only the latest id
        // once it becomes active, so of two quick calls only the second reaches it.
        mScrollToTask.setValue(id);
    }

    public void scrollToToday()
    {
        scrollToTask(ID_TODAY);
    }

    public LiveData<String> getScrollToTask()
    {
        return mScrollToTask;
    }

    public void navigateToDocument(DocumentNavigationInfo documentInfo)
    {
        mNavigateToDocument.setValue(documentInfo);
    }

    public LiveData<DocumentNavigationInfo> getNavigateToDocument()
    {
        return mNavigateToDocument;
    }
}
