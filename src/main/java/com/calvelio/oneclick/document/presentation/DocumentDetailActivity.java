/*
 * Hosts the detail screen for a single document in one content container, swapping between an
 * authorization fragment and DocumentDetailFragment as the base activity reports auth state. After
 * login it initializes the activity-scoped DocumentMasterDetailViewModel and selects the document
 * passed in the launch Intent. DocumentDetailFragment takes that selection from the same
 * activity-scoped view model, so initialization and selection must come first. Pressing Home
 * finishes the activity with a cancel result.
 */
package com.calvelio.oneclick.document.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentMasterDetailViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

import timber.log.Timber;

public class DocumentDetailActivity extends OneClickActivity {

    private static final String ARG_DOCUMENT_VIEW_DATA = "arg_document_view_data";

    private static final String TAG = DocumentDetailActivity.class.getSimpleName();

    private DocumentViewData mDocumentViewData;
    private DocumentMasterDetailViewModel mMasterDetailViewModel;

    /**
     * The only way the required view data extra gets into the Intent; handleOnCreate depends on
     * it.
     */
    public static Intent createIntent(Context context, DocumentViewData viewData) {
        Intent intent = new Intent(context, DocumentDetailActivity.class);
        intent.putExtra(ARG_DOCUMENT_VIEW_DATA, viewData);
        return intent;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        // Activity scope lets DocumentDetailFragment obtain this same view model instance through
        // getActivity().
        mMasterDetailViewModel = new ViewModelProvider(this).get(DocumentMasterDetailViewModel.class);
        mDocumentViewData = getIntent().getParcelableExtra(ARG_DOCUMENT_VIEW_DATA);
        // Precondition: the activity was started with createIntent, otherwise the view data is
        // null here.
        setTitle(mDocumentViewData.getDocumentName());
    }

    @Override
    protected void onShowAuthContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Replaces the container only when it is empty or showing the detail fragment, so repeated
        // calls do not recreate an authorization fragment already on screen.
        if (fragment == null || fragment instanceof DocumentDetailFragment) {
            AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, authorizationFragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Mirrors onShowAuthContainer: a detail fragment already present is kept rather than
        // rebuilt.
        if (fragment == null || fragment instanceof AuthorizationFragment) {
            DocumentDetailFragment documentDetailFragment = DocumentDetailFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, documentDetailFragment)
                    .commit();
        }
    }

    @Override
    protected void onLoggedIn(PortalSession session) {

        // The view model survives activity recreation, so it is initialized only on the first
        // login callback.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(session);
        }

        subscribeUi();
    }

    private void subscribeUi() {
        // Publishing the document here is what drives DocumentDetailFragment, which observes the
        // selection and builds its query from it.
        mMasterDetailViewModel.select(mDocumentViewData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finishWithCancel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.tag(TAG).d("onStop");
    }
}
