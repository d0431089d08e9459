/*
 * Supplies a document editor form with the workflow, circles and item list for one organization
 * id. initialize fixes the session and a culture string and builds a switchMap over the
 * organization id; each non-null id yields a DocumentEditorLiveData combining three repository
 * sources, and null yields an absent source. setOrganizationId and retry throw
 * IllegalStateException before initialize has run.
 */
package com.calvelio.oneclick.document.presentation.viewmodel;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorData;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorLiveData;
import com.calvelio.oneclick.item.kotlin.model.ItemListQuery;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.workflow.kotlin.model.WorkflowQuery;

/**
 * Loads the data a document form offers for one organization: workflow steps, circles and the
 * document areas item list. Must be initialized once with a session before use.
 */
public class DocumentEditorViewModel extends ViewModel
{
    private boolean mIsInitialized;
    private PortalSession mSession;
    /**
     * Resolved once in initialize; later configuration changes are not picked up while this view
     * model lives.
     */
    private String mCulture;
    private final MutableLiveData<String> mOrganizationIdInput = new MutableLiveData<>();
    private LiveData<Resource<DocumentEditorData>> mEditorData;

    public void initialize(PortalSession portalSession, PrincipalData principalData)
    {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;

        // Resources.getSystem gives the device configuration, which is passed with the principal
        // data to getCultureNotBlank.
        mCulture = PrincipalDataExtKt.getCultureNotBlank(
                principalData,
                Resources.getSystem().getConfiguration());

        mEditorData = Transformations.switchMap(mOrganizationIdInput, organizationId ->
        {
            if (organizationId != null)
            {
                // The workflow and item-list queries use the culture captured in initialize; the
                // circles request takes only the organization id. Merging the three sources into
                // one Resource is done by DocumentEditorLiveData.
                return new DocumentEditorLiveData(
                        mSession.getWorkflowRepository().queryWorkflow(
                                WorkflowQuery.createDocumentSharing(organizationId, mCulture)),
                        mSession.getCircleRepository().getCircles(organizationId),
                        mSession.getItemRepository().queryItemList(
                                ItemListQuery.createDocumentAreas(mCulture)));
            }
            return AbsentLiveData.create();
        });
    }

    /**
     * An equal organization id is ignored, so the sources are not rebuilt.
     */
    public void setOrganizationId(String organizationId)
    {
        ensureInitialized();
        // TextUtils.equals treats two nulls as equal, so setting null again also does nothing.
        if (TextUtils.equals(organizationId, mOrganizationIdInput.getValue()))
        {
            return;
        }
        mOrganizationIdInput.setValue(organizationId);
    }

    /**
     * Null until initialize has run.
     */
    public LiveData<Resource<DocumentEditorData>> getEditorData()
    {
        return mEditorData;
    }

    /**
     * Re-setting the same id rebuilds every source and reloads.
     */
    public void retry()
    {
        ensureInitialized();
        String organizationId = mOrganizationIdInput.getValue();
        // No id has been set, so nothing was loaded and there is nothing to retry.
        if (organizationId == null)
        {
            return;
        }
        // Setting the same value directly skips the equality check in setOrganizationId, so
        // switchMap calls all three repositories again.
        mOrganizationIdInput.setValue(organizationId);
    }

    public boolean isInitialized()
    {
        return mIsInitialized;
    }

    private void ensureInitialized()
    {
        if (!isInitialized())
        {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized()
    {
        if (isInitialized())
        {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }
}
