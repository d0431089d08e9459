/*
 * Opens the detail screen for a related object known only by its id and type. When the principal
 * is ready, a task is forwarded at once to OneClickTasksActivity, and a document is first loaded
 * through DocumentDetailViewModel, then opened in DocumentDetailActivity. handleIntent must run
 * before the view model is created, because the view model exists only for the Document type. For
 * advisor builds the partner id passed in picks the organization, and other builds use the
 * principal's own organization.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.databinding.ActivityTopicRelationNavigationBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.DocumentDetailActivity;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentDetailViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.tasks.presentation.OneClickTasksActivity;

public class TopicRelationNavigationActivity extends OneClickActivity{

    private static final String ARG_RELATION_TYPE = "arg_relation_type";
    /**
     * Only the id of the related object travels in the intent, unlike TopicRelationActivity, which
     * passes the object itself.
     */
    private static final String ARG_RELATION_OBJECT_ID = "arg_relation_object_id";
    private static final String ARG_PARTNER_NAME = "arg_partner_name";
    private static final String ARG_PARTNER_ID = "arg_partner_id";

    private ActivityTopicRelationNavigationBinding mBinding;

    private DocumentDetailViewModel mDocumentViewModel;

    private RelatedObjectType mRelationType;
    private String mRelationObjectId;
    private String mPartnerId;
    private String mPartnerName;
    /**
     * Assigned only in the advisor branch; for other app types it stays null and is passed as null
     * into DocumentViewData.
     */
    private String mChildOrganizationId;


    private PrincipalData mPrincipalData;

    /**
     * The relation type is cast to Parcelable so the Parcelable putExtra overload stores it for
     * getParcelableExtra.
     */
    public static Intent createIntent(Context context, String relationObjectId, RelatedObjectType relatedObjectType, String partnerId, String partnerName) {
        final Intent intent = new Intent(context, TopicRelationNavigationActivity.class);
        intent.putExtra(ARG_PARTNER_ID, partnerId);
        intent.putExtra(ARG_PARTNER_NAME, partnerName);
        intent.putExtra(ARG_RELATION_OBJECT_ID, relationObjectId);
        intent.putExtra(ARG_RELATION_TYPE, (Parcelable) relatedObjectType);
        return intent;
    }

    @Override
    protected void onSetContentView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_topic_relation_navigation);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        handleIntent();
        // For tasks mDocumentViewModel stays null, which subscribeUiDocument and
        // unsubscribeUiDocument check before use.
        if(mRelationType == RelatedObjectType.Document)
            mDocumentViewModel = new ViewModelProvider(this).get(DocumentDetailViewModel.class);
    }

    @Override
    protected void onShowAuthContainer() {
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        mBinding.layoutContentContainer.setVisibility(View.GONE);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment authorizationFragment = fragmentManager.findFragmentById(R.id.layout_auth_container);
        if (authorizationFragment == null) {
            final Fragment fragment = AuthorizationFragment.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.layout_auth_container, fragment)
                    .commit();
        }

        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onShowContentContainer() {
        mBinding.layoutAuthContainer.setVisibility(View.GONE);
        mBinding.layoutContentContainer.setVisibility(View.VISIBLE);

        mBinding.getRoot().requestLayout();
    }

    private void handleIntent() {
        final Intent intent = getIntent();

        mPartnerId = intent.getStringExtra(ARG_PARTNER_ID);
        mPartnerName = intent.getStringExtra(ARG_PARTNER_NAME);
        mRelationType = getIntent().getParcelableExtra(ARG_RELATION_TYPE);
        mRelationObjectId = getIntent().getStringExtra(ARG_RELATION_OBJECT_ID);
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        if (stateViewData.hasError()) {
            finishWithCancel();
        }
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;
        if(mRelationType == RelatedObjectType.Document) {
            if (!mDocumentViewModel.isInitialized()) {
                mDocumentViewModel.initialize(portalSession);
            }
            final String childOrganizationId;
            // Advisors load the document from the partner's organization and record it for
            // DocumentViewData; other app types use the principal's organization.
            if (AppConfiguration.APP_TYPE == AppType.ADVISOR) {
                mChildOrganizationId = mPartnerId;
                childOrganizationId = mPartnerId;
            } else {
                childOrganizationId = mPrincipalData.getOrganizationId();
            }
            DocumentQuery query = mDocumentViewModel.getQuery();
            // A query kept for another organization is dropped so a document from the wrong
            // organization is not shown.
            if (query != null && !query.getOrganizationId().equals(childOrganizationId)) {
                mDocumentViewModel.setQuery(null);
                query = null;
            }
            if (query == null) {
                setRelationDocumentQuery(childOrganizationId);
            }
            subscribeUiDocument();
        }
        else if(mRelationType == RelatedObjectType.Task){
            Intent intent;

            // Advisors pass the partner id for both organization arguments plus the partner name.
            // Other app types pass their own and parent organization ids with no name, and the two
            // flags are swapped.
            if (AppConfiguration.APP_TYPE == AppType.ADVISOR) {
                intent = OneClickTasksActivity.createIntent(this, mPartnerId, mPartnerId, mPartnerName, false, true, mRelationObjectId);
            } else {
                intent = OneClickTasksActivity.createIntent(this, mPrincipalData.getOrganizationId(), mPrincipalData.getParentOrganizationId(), null, true, false, mRelationObjectId);
            }
            startActivity(intent);
            // Finishes right away so this forwarding screen is not left behind the tasks screen.
            finish();
        }
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
        unsubscribeUiDocument();
    }

    private void subscribeUiDocument() {
        if(mDocumentViewModel == null) return;
        mDocumentViewModel.getDocument().observe(this,
                listResource -> handleDocumentResource(mDocumentViewModel.getQuery(), listResource));
    }

    private void unsubscribeUiDocument() {
        if (mDocumentViewModel == null) return;
        if (!mDocumentViewModel.isInitialized()) return;
        mDocumentViewModel.getDocument().removeObservers(this);
    }

    private void setRelationDocumentQuery(final String childOrganizationId) {
        // The query pairs the chosen organization with the related object's id from the intent.
        mDocumentViewModel.setQuery(new DocumentQuery(childOrganizationId, mRelationObjectId));
    }

    private void handleDocumentResource(final DocumentQuery query,
                                        final Resource<Document> documentResource) {
        if (query == null || documentResource == null) return;
        if (documentResource.status == Status.LOADING) return;

        // The query is cleared so this result is handled once; later emissions stop at the
        // null-query check.
        mDocumentViewModel.setQuery(null);
        // Any resource carrying data opens the document, even when its status is ERROR; only a
        // resource without data cancels.
        if (documentResource.data != null) {
            onShowDocument(documentResource.data);
        } else {
            if (documentResource.status == Status.ERROR) {
                final String uiErrorMessage = documentResource.getUiErrorMessageIfNotHandled(this);
                // A toast appears only when a non-empty message comes back for an error not
                // handled elsewhere.
                if (!TextUtils.isEmpty(uiErrorMessage)) {
                    Toast.makeText(this, uiErrorMessage, Toast.LENGTH_SHORT).show();
                }
            }
            finishWithCancel();
            // Passing 0 for both animations closes the activity without a transition.
            overridePendingTransition(0, 0);
        }
    }

    private void onShowDocument(final Document document) {
        // The organization id is mChildOrganizationId, which is null outside advisor builds.
        final DocumentViewData viewData = new DocumentViewData(document.getId(),
                document.getName(),
                document.getType(),
                mChildOrganizationId);
        final Intent intent = DocumentDetailActivity.createIntent(this, viewData);
        startActivity(intent);
        finish();
    }
}
