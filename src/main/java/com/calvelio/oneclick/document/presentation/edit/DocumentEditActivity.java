/*
 * Hosts the document edit screen and switches its single content container between an
 * authorization fragment and the edit fragment as the base activity reports auth state. The
 * DocumentEditViewData passed in through createIntent gives the title and is handed to the edit
 * fragment. Once the principal is ready, the shared DocumentViewModel is initialized a single time
 * and its save result is observed. A successful save finishes the activity with RESULT_OK, and
 * logging out removes that observer.
 */
package com.calvelio.oneclick.document.presentation.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.document.presentation.data.DocumentEditViewData;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class DocumentEditActivity extends OneClickActivity
{
    /**
     * Extra key that createIntent writes and handleOnCreate reads back, so both sides must use
     * this same constant.
     */
    private static final String ARG_DOCUMENT_VIEW_DATA = "arg_document_view_data";

    private DocumentViewModel mDocumentViewModel;
    private DocumentEditViewData mDocumentViewData;

    public static Intent createIntent(Context context, DocumentEditViewData documentViewData)
    {
        Intent intent = new Intent(context, DocumentEditActivity.class);
        intent.putExtra(ARG_DOCUMENT_VIEW_DATA, documentViewData);
        return intent;
    }

    @Override
    protected void onSetContentView()
    {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState)
    {
        super.handleOnCreate(savedInstanceState);
        // The provider is scoped to this activity, so after a configuration change it returns the
        // existing, already initialized model; onPrincipalReady relies on this.
        mDocumentViewModel = new ViewModelProvider(this).get(DocumentViewModel.class);

        // The activity must be started through createIntent so this extra is present, because
        // setTitle below dereferences it without a null check.
        mDocumentViewData = getIntent().getParcelableExtra(ARG_DOCUMENT_VIEW_DATA);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(mDocumentViewData.getDocumentName());
    }

    @Override
    protected void onShowAuthContainer()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Replaces only an empty container or the editor, so repeated auth callbacks do not
        // rebuild an authorization fragment that is already showing.
        if (currentFragment == null || currentFragment instanceof DocumentEditFragment)
        {
            AuthorizationFragment newFragment = AuthorizationFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, newFragment).commit();
        }
    }

    @Override
    protected void onShowContentContainer()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Mirrors onShowAuthContainer: a new edit fragment is created only when the container is
        // empty or still shows authorization, and it receives the intent's view data.
        if (currentFragment == null || currentFragment instanceof AuthorizationFragment)
        {
            DocumentEditFragment newFragment = DocumentEditFragment.newInstance(mDocumentViewData);
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, newFragment).commit();
        }
    }

    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData principalData)
    {
        // initialize throws IllegalStateException on a second call, and a retained model is
        // already initialized after a rotation, so this guard is required.
        if (!mDocumentViewModel.isInitialized())
        {
            mDocumentViewModel.initialize(session, principalData);
        }
        subscribeUi();
    }

    @Override
    protected void onLoggedOut()
    {
        super.onLoggedOut();
        unsubscribeUi();
    }

    @SuppressWarnings("Convert2MethodRef")
    private void subscribeUi()
    {
        // Only a SUCCESS result ends the screen; null, LOADING and ERROR results leave it open.
        // RESULT_OK tells the caller the document was saved.
        mDocumentViewModel.getSaveDocumentResult().observe(this, (result) ->
        {
            if (result != null && result.status == Status.SUCCESS)
            {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void unsubscribeUi()
    {
        // No observer can have been added before initialization, for example on a logout that
        // comes before onPrincipalReady, so there is nothing to remove.
        if (!mDocumentViewModel.isInitialized())
        {
            return;
        }
        mDocumentViewModel.getSaveDocumentResult().removeObservers(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in handleOnCreate cancels the edit through finishWithCancel instead
        // of navigating up.
        if (item.getItemId() == android.R.id.home)
        {
            finishWithCancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
