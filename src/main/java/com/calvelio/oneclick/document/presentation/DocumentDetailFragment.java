/*
 * Shows the details of the document selected in the activity-scoped DocumentMasterDetailViewModel
 * and adds a child DownloadFragment for its file. Each selection becomes a DocumentQuery whose
 * organization is the document's own or, failing that, the principal's. The query is set on the
 * fragment-scoped DocumentDetailViewModel, whose document resource drives rendering. When a
 * non-loading result arrives, renderDocument selects file data in the activity-scoped
 * DownloadMasterDetailViewModel, shows errors, and marks unread documents as read after a
 * successful load. View models are created in onActivityCreated and must exist before
 * onPrincipalReady initializes them and subscribes.
 */
package com.calvelio.oneclick.document.presentation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.DownloadFragment;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.DownloadMasterDetailViewModel;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.databinding.FragmentDocumentDetailBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentDetailViewModel;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentMasterDetailViewModel;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.portal.PortalSession;

public class DocumentDetailFragment extends OneClickFragment {

    private AutoClearedValue<FragmentDocumentDetailBinding> mBinding;

    private DocumentMasterDetailViewModel mMasterDetailViewModel;
    private DocumentDetailViewModel mDetailViewModel;

    private DownloadMasterDetailViewModel mDownloadMasterViewModel;

    /**
     * Set in onPrincipalReady and used for organization id lookups; null before then.
     */
    private PrincipalData mPrincipalData;
    /**
     * Set only by the selection observer; it stays null until the first selection is delivered.
     */
    private DocumentViewData mDocumentViewData;

    private OneClickPushMessageManager mOneClickPushMessageManager;

    /**
     * An empty Bundle is still set so the null-arguments check in onCreate passes.
     */
    public static DocumentDetailFragment newInstance() {

        DocumentDetailFragment fragment = new DocumentDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        setHasOptionsMenu(true);
        mOneClickPushMessageManager = OneClickApplication.injection().getPushMessageManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentDocumentDetailBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_document_detail, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        // Added only when not yet present. Otherwise the child fragment manager restores
        // DownloadFragment, and adding it again would create a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout_documentDetail_contentDownload) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frameLayout_documentDetail_contentDownload, DownloadFragment.newInstance())
                    .commit();
        }

        return binding.getRoot();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment scope for the detail data, while the two view models below use activity scope
        // and are shared with the hosting activity and any other fragment that looks them up the
        // same way.
        mDetailViewModel = new ViewModelProvider(this).get(DocumentDetailViewModel.class);
        // Used to share data between different entities
        mMasterDetailViewModel = new ViewModelProvider(getActivity())
                .get(DocumentMasterDetailViewModel.class);
        mDownloadMasterViewModel = new ViewModelProvider(getActivity()).get(DownloadMasterDetailViewModel.class);
    }

    @Override
    protected void onLoggedIn (PortalSession session) {
        // Only wires the principal retry callback; loading the document waits for
        // onPrincipalReady.
        mBinding.get().setPrincipalRetryCallback(
                () -> this.retryLoadPrincipal()
        );
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData data) {
        mPrincipalData = data;
        // Each view model is initialized only once, because all three can outlive this fragment's
        // view.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(session);
        }
        if (!mDetailViewModel.isInitialized()) {
            mDetailViewModel.initialize(session);
        }
        if (!mDownloadMasterViewModel.isInitialized()) {
            mDownloadMasterViewModel.initialize(session);
        }
        subscribeUi();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData viewData) {
        mBinding.get().setPrincipalState(viewData);
        mBinding.get().executePendingBindings();
    }

    /**
     * For example, a document organization id of "" or null yields the principal's organization
     * id, "x" yields "x", and a null principal or document yields null.
     */
    private String getDocumentOrganizationId(PrincipalData principal, DocumentViewData document) {
        if (principal == null || document == null) {
            return null;
        }

        return TextUtils.isEmpty(document.getDocumentOrganizationId()) ? principal.getOrganizationId() : document.getDocumentOrganizationId();
    }

    private DocumentQuery newDocumentQuery() {
        String documentOrganizationId = getDocumentOrganizationId(mPrincipalData, mDocumentViewData);

        // Returns null when no organization id can be found, and that null is what the selection
        // observer passes to setQuery.
        if (TextUtils.isEmpty(documentOrganizationId)) {
            return null;
        }

        return new DocumentQuery(documentOrganizationId, mDocumentViewData.getDocumentId());
    }

    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mDetailViewModel.retry());
        mBinding.get().executePendingBindings();

        // Every new selection replaces the detail query and clears the push notification for that
        // document id; a null selection still sets the query, which is then null.
        mMasterDetailViewModel.getSelected().observe(getViewLifecycleOwner(), documentViewData -> {
            mDocumentViewData = documentViewData;
            mDetailViewModel.setQuery(newDocumentQuery());
            if(mDocumentViewData != null) {
                mOneClickPushMessageManager.removeNotificationDocument(getContext(), mDocumentViewData.getDocumentId());
            }
        });

        // Sets a query when a document is already held but the detail view model has none yet,
        // without waiting for another selection.
        if (mDetailViewModel.getQuery() == null && mDocumentViewData != null) {
            mDetailViewModel.setQuery(newDocumentQuery());
        }

        mDetailViewModel.getDocument().observe(getViewLifecycleOwner(), this::renderDocument);
    }

    private void renderDocument(Resource<Document> data) {
        // The state binding is updated for every resource, including loading, while the steps
        // below run only for results that are no longer loading.
        mBinding.get().setStateData(new DocumentDetailStateViewData(data));

        if (data != null && data.status != Status.LOADING) {
            Document document = data.data;
            // The file data is built only when this id is non-empty and the resource carries a
            // document.
            String circleId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);

            if (document != null && !TextUtils.isEmpty(circleId)) {
                // The size passes through intValue, so a null size stays null and larger values
                // keep only their int conversion.
                Long fileSize = document.getFileSize() != null ? Long.valueOf(document.getFileSize().intValue()) : null;
                FileType fileType =
                        FileUtils.getFileTypeFromExtension(FileUtils.getFileExtension(document.getFileName()));
                FileViewData fileViewData = new FileViewData(circleId,
                        document.getBlobId(), document.getFileName(), fileType, fileSize, null, document.getFileName(),
                        mDocumentViewData.getActionAfterDownload());

                FileViewData fileViewDataSelected = mDownloadMasterViewModel.getSelected().getValue();

                // Selects again only when nothing is selected yet, the blob id differs, or the
                // after-download action differs, so the same file is not selected again on every
                // emission.
                if (fileViewDataSelected == null ||
                        !TextUtils.equals(fileViewDataSelected.getBlobId(), fileViewData.getBlobId()) ||
                        fileViewDataSelected.getActionAfterDownload() != fileViewData.getActionAfterDownload()) {
                    mDownloadMasterViewModel.select(fileViewData);
                }
            }

            // if we have data and status is error then show error snackbar
            if (data.data != null && data.status == Status.ERROR) {
                String message = data.getUiErrorMessageIfNotHandled(getActivity());
                if (message != null) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                }
            }

            // Only a successful load of a document not yet read sends the read request, using the
            // same organization id rule as the query.
            if (data.data != null && data.status == Status.SUCCESS &&
                    !data.data.isHasBeenRead()) {
                String organizationId = getDocumentOrganizationId(mPrincipalData, mDocumentViewData);
                if (!TextUtils.isEmpty(organizationId) && mDocumentViewData != null) {
                    mDetailViewModel.setDocumentRead(new DocumentSetReadRequest(organizationId, data.data.getId(), data.data.getFolderId()));
                }
            }
        }
    }

    /**
     * isEmpty always returns false, so a loaded document is never shown as an empty state.
     */
    private static class DocumentDetailStateViewData extends ResourceStateViewData<Document> {

        public DocumentDetailStateViewData(Resource<Document> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(Document data) {
            return false;
        }
    }
}
