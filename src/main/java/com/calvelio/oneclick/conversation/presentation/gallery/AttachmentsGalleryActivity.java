/*
 * Shows a conversation's attachments in a two-tab pager for documents and media, and lets the user
 * select items to delete them or copy them into documents. The conversation arrives as a
 * Parcelable extra built by createIntent. Once the base activity reports the principal ready, the
 * view model is initialized, additional gallery data is queried, and subscribeUi wires observers
 * for that data, the delete and copy results, and the selection set. The selection LiveData drives
 * enableActionMode, which starts, retitles or finishes the contextual action bar. It also drives
 * showHideInfoSnackbar, which shows a hint while any selected item cannot be deleted. SignalR is
 * started once the principal is loaded and the activity is started, and it is stopped in onStop.
 */
package com.calvelio.oneclick.conversation.presentation.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.common.presentation.SignalRManager;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.conversation.model.kotlin.GalleryAttachmentItemExtKt;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.GalleryAdditionalData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.gallery.AttachmentsGalleryViewModel;
import com.calvelio.oneclick.databinding.ActivityAttachmentsGalleryBinding;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AttachmentsGalleryActivity extends OneClickActivity {

    private static final String TAG = AttachmentsGalleryActivity.class.getSimpleName();

    /**
     * Key for the ConversationViewData extra. handleOnCreate reads it back and uses it immediately
     * with no fallback, so the activity is meant to be opened through createIntent.
     */
    private static final String EXTRA_CONVERSATION_VIEW_DATA = "extra_conversation_view_data";

    static {
        // Runs once when the class loads, enabling vector drawables from resources in AppCompat
        // widgets before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // --------------------------------------------------------------------------------------------
    // ACTION MODE
    // --------------------------------------------------------------------------------------------
    private class ActionModeCallback implements ActionMode.Callback {

        /**
         * Inflates the selection menu holding the delete and copy-to-document items. Returning
         * true lets the action mode start.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.attachment_gallery_select_menu, menu);
            return true;
        }

        /**
         * Runs on each invalidate issued by enableActionMode, so the copy item's visibility is
         * recomputed whenever the selection count changes.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuItem actionToDocument = menu.findItem(R.id.menuItem_attachmentGallery_toDocument);
            if (actionToDocument != null) {
                boolean hasFeatureDocumentsAdd;
                // Client builds need the documents feature and the add feature. Other builds need
                // the client-documents feature and the add feature.
                if (AppConfiguration.APP_TYPE.isClient()) {
                    hasFeatureDocumentsAdd = mPrincipalData.getFeatureProvider()
                            .supportsFeature(FeatureType.DOCUMENTS) &&
                            mPrincipalData.getFeatureProvider()
                                    .supportsFeature(FeatureType.DOCUMENTS_ADD);
                } else {
                    hasFeatureDocumentsAdd = mPrincipalData.getFeatureProvider()
                            .supportsFeature(FeatureType.CLIENT_DOCUMENTS) &&
                            mPrincipalData.getFeatureProvider()
                                    .supportsFeature(FeatureType.DOCUMENTS_ADD);
                }
                actionToDocument.setVisible(hasFeatureDocumentsAdd);

                return true;
            }

            // Returning false reports the menu as unchanged, which happens only when the copy item
            // is absent from the inflated menu.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            final int itemId = item.getItemId();
            if (itemId == R.id.menuItem_attachmentGallery_delete) {
                // Builds one request per selected item the principal may delete. Items failing
                // canDelete are left out, which is why the info snackbar warns while such items
                // are selected.
                final List<AttachmentDeleteRequest> deleteRequests = new ArrayList<>();
                Set<GalleryAttachmentItem> selected = mAttachmentsGalleryViewModel
                        .getAllSelectedItems();
                for (GalleryAttachmentItem item1 : selected) {
                    if (GalleryAttachmentItemExtKt.canDelete(item1, mPrincipalData)) {
                        AttachmentDeleteRequest deleteRequest = new AttachmentDeleteRequest(
                                mPrincipalData.getOrganizationId(),
                                mPrincipalData.getNetworkMemberId(),
                                mConversationViewData.getConversationId(),
                                item1.getMessageId(),
                                item1.getId(),
                                item1.getMessageContent());

                        deleteRequests.add(deleteRequest);
                    }
                }

                // Skips the view model call when nothing deletable was selected. For example,
                // three selected items that all fail canDelete yield an empty list and no request.
                if (!deleteRequests.isEmpty()) {
                    mAttachmentsGalleryViewModel.deleteAttachments(deleteRequests);
                }

                // A size of zero finishes the action mode, and its onDestroyActionMode then clears
                // the selection.
                enableActionMode(0);
                return true;
            } else if (itemId == R.id.menuItem_attachmentGallery_toDocument) {
                final String organizationId = getChildOrganizationIdOrMe();
                final String creator = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
                // Does nothing while gallery data is unloaded or either organization id is empty.
                // Returning true still consumes the click and leaves the action mode open.
                if (mGalleryAdditionalData == null ||
                        TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(creator)) {
                    return true;
                }

                // Non-client builds must also hold the documents right for the conversation
                // partner. Without it a toast is shown and no request is built.
                if (!AppConfiguration.APP_TYPE.isClient()) {
                    boolean hasDocumentsRight = mPrincipalData.getFeatureProvider().hasRight(
                            ClaimIdentifier.DOCUMENTS,
                            mGalleryAdditionalData.getConversationViewData().getPartnerId());
                    if (!hasDocumentsRight) {
                        Toast toast = Toast.makeText(AttachmentsGalleryActivity.this,
                                R.string.claim_no_permission_organization,
                                Toast.LENGTH_SHORT);
                        toast.show();
                        return true;
                    }
                }

                final List<AttachmentToDocumentRequest> toDocumentRequests = new ArrayList<>();

                // An empty list means no restriction, so the mime check below is skipped and every
                // file is treated as supported.
                List<String> allowedMimeTypes = PrincipalDataExtKt.getAllowedMimeTypes(mPrincipalData);

                Set<GalleryAttachmentItem> selected = mAttachmentsGalleryViewModel
                        .getAllSelectedItems();
                for (GalleryAttachmentItem item1 : selected) {
                    // Each selected item becomes a new Document with a random UUID. It is typed as
                    // a plain document, named after the attachment's file name, and shared with
                    // the default document-sharing circles from the gallery data.
                    Document document = new Document(UUID.randomUUID().toString());
                    document.setApplicationId(PrincipalDataExtKt.getDocumentApplicationIdAsInt(mPrincipalData));
                    document.setType(DocumentType.Document);
                    document.setFileName(item1.getItem().getFilename());
                    // Casts the attachment's long byte count to the int that the document size
                    // setter takes.
                    document.setFileSize((int) item1.getItem().getFileSizeInBytes().longValue());
                    document.setName(item1.getItem().getFilename());
                    document.getCircleIds().addAll(CircleExtKt.getIds(CircleExtKt.defaultForDocumentSharing(mGalleryAdditionalData.getCircles())));

                    // The flag is set only when a restriction list exists and a MIME type resolves
                    // from the file extension. For example, if only a PDF type is allowed and the
                    // extension resolves to another type, the request is flagged. A file whose
                    // extension yields no MIME type stays unflagged.
                    boolean unsupportedMimeType = false;
                    if (!allowedMimeTypes.isEmpty()) {
                        String mimeType = FileUtils.getMimeType(FileUtils.getFileExtension(item1.getItem().getFilename()));

                        if (!TextUtils.isEmpty(mimeType)) {
                            unsupportedMimeType = !allowedMimeTypes.contains(mimeType);
                        }
                    }

                    // The unsupported flag is passed along with the request, and the item is still
                    // included in the batch.
                    AttachmentToDocumentRequest toDocumentRequest =
                            new AttachmentToDocumentRequest(
                                    organizationId,
                                    creator,
                                    mConversationViewData.getConversationId(),
                                    item1.getMessageId(),
                                    item1.getId(),
                                    item1.getItem().getBlobId(),
                                    document,
                                    unsupportedMimeType);
                    toDocumentRequests.add(toDocumentRequest);
                }

                if (!toDocumentRequests.isEmpty()) {
                    mAttachmentsGalleryViewModel.copyAttachmentsToDocument(toDocumentRequests);
                }

                enableActionMode(0);
                return true;
            }

            return false;
        }

        /**
         * Chooses the organization that documents are created under: the conversation partner in
         * non-client builds, the principal's own organization in client builds. Returns null when
         * principal or gallery data is missing.
         */
        private String getChildOrganizationIdOrMe() {
            if (mPrincipalData == null || mGalleryAdditionalData == null) {
                return null;
            }

            String organizationId;
            if (!AppConfiguration.APP_TYPE.isClient()) {
                organizationId = mGalleryAdditionalData.getConversationViewData()
                        .getPartnerId();
            } else {
                organizationId = mPrincipalData.getOrganizationId();
            }
            return organizationId;
        }

        /**
         * Runs however the action mode ends, whether by finish() or by the user closing it. It
         * clears the selection and resets the field, so enableActionMode starts a fresh mode on
         * the next selection.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mAttachmentsGalleryViewModel.removeAllSelectedItems();
            mActionMode = null;
        }
    }

    private ActivityAttachmentsGalleryBinding mBinding;
    private AttachmentsGalleryViewModel mAttachmentsGalleryViewModel;
    /**
     * Set in onPrincipalReady before subscribeUi attaches the selection observer, so the callbacks
     * and snackbar logic that read it run after it is assigned.
     */
    private PrincipalData mPrincipalData;
    private ConversationViewData mConversationViewData;
    /**
     * Null until the additional-data observer receives a successful, non-null result, and reset to
     * null on any other status. Copy-to-document does nothing while it is null.
     */
    private GalleryAdditionalData mGalleryAdditionalData;
    /**
     * Non-null only while a contextual action mode is active.
     */
    private ActionMode mActionMode;
    private ActionModeCallback mActionModeCallback;
    /**
     * Created once with indefinite duration and reused. showHideInfoSnackbar only shows or
     * dismisses this instance.
     */
    private Snackbar mInfoSnackBar;
    private SignalRManager mSignalRManager;

    /**
     * Packs the conversation the activity requires into the extra that handleOnCreate reads.
     */
    public static Intent createIntent(Context context,
                                      ConversationViewData conversationViewData) {
        Intent intent = new Intent(context, AttachmentsGalleryActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_VIEW_DATA, conversationViewData);
        return intent;
    }

    @Override
    protected void onSetContentView() {
        mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_attachments_gallery);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        // Created here but started only once a principal is available, from onPrincipalReady or
        // onStart.
        mSignalRManager = new SignalRManager(null);
        // The view model survives configuration changes, which is why onPrincipalReady checks
        // isInitialized and the existing query before setting them.
        mAttachmentsGalleryViewModel = new ViewModelProvider(this).get(AttachmentsGalleryViewModel.class);
        mConversationViewData = getIntent().getParcelableExtra(EXTRA_CONVERSATION_VIEW_DATA);

        setToolbar();
        setupTitle(mConversationViewData.getTitle(), mConversationViewData.getPartnerName());

        // setup view pager and tabs
        AttachmentsGalleryPagerAdapter adapter =
                new AttachmentsGalleryPagerAdapter(getSupportFragmentManager());
        // Registers the documents tab and the media tab with their titles. setupWithViewPager then
        // builds the tabs from the adapter's pages.
        adapter.addFragment(AttachmentsGalleryDocumentsFragment.newInstance(),
                getResources().getString(R.string.attachments_gallery_documents_title));
        adapter.addFragment(AttachmentsGalleryMediaFragment.newInstance(),
                getResources().getString(R.string.attachments_gallery_media_title));
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabs.setupWithViewPager(mBinding.viewPager);

        mActionModeCallback = new ActionModeCallback();

        // Built once up front, so later show and dismiss calls act on the same instance and
        // isShownOrQueued reflects its state.
        mInfoSnackBar = Snackbar.make(
                mBinding.coordinatorLayoutMain,
                R.string.attachments_gallery_delete_info,
                Snackbar.LENGTH_INDEFINITE);
    }

    private void setupTitle(String title, String partnerName) {
        setTitle(title);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setSubtitle(partnerName);
        }
    }

    private void setToolbar() {
        setSupportActionBar(mBinding.toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        // The home indicator is a close icon. Presses on it are routed to finishWithCancel in
        // onOptionsItemSelected.
        supportActionBar.setHomeAsUpIndicator (R.drawable.ic_menu_close);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onShowAuthContainer() {
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_auth_container);
        // Adds the authorization fragment only when none is attached, so repeated calls or
        // restored state do not stack copies.
        if (fragment == null) {
            fragment = AuthorizationFragment.newInstance();
            fm.beginTransaction().add(R.id.layout_auth_container, fragment).commit();
        }

        mBinding.layoutContentContainer.setVisibility(View.GONE);
        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onShowContentContainer() {
        mBinding.layoutContentContainer.setVisibility(View.VISIBLE);
        mBinding.layoutAuthContainer.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        // Removes the authorization fragment so it does not stay attached behind the now-visible
        // content.
        Fragment authFragment = fm.findFragmentById(R.id.layout_auth_container);
        if (authFragment != null) {
            fm.beginTransaction().remove(authFragment).commit();
        }

        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // Binds a retry action for principal loading that the layout can offer after a failure.
        mBinding.setPrincipalRetryCallback(()-> retryLoadPrincipal());
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.setPrincipalState(stateViewData);
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;

        // Avoids reinitializing on repeated principal callbacks or after recreation, when the view
        // model keeps its earlier state.
        if (!mAttachmentsGalleryViewModel.isInitialized()) {
            mAttachmentsGalleryViewModel.initialize(portalSession, mPrincipalData);
        }

        if (mAttachmentsGalleryViewModel.getAdditionalDataQuery() == null) {
            mAttachmentsGalleryViewModel.setAdditionalDataQuery(mConversationViewData);
        }

        // Starts SignalR here only if the activity is already started. Otherwise onStart starts it
        // once the principal resource is a success.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mSignalRManager.startSignalR(this);
        }

        // Observer wiring reads mPrincipalData and the initialized view model, so it runs only
        // after both are set above.
        subscribeUi();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reads the principal's current value so that returning to the foreground restarts SignalR
        // only when a principal has already loaded. The first load is handled by onPrincipalReady.
        Resource<PrincipalData> principalResource = null;
        LiveData<Resource<PrincipalData>> principalLiveData = mPrincipalViewModel.getPrincipalLiveData();
        if (principalLiveData != null) {
            principalResource = principalLiveData.getValue();
        }

        if (principalResource != null && principalResource.status == Status.SUCCESS
                && principalResource.data != null) {
            mSignalRManager.startSignalR(this);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the start in onStart or onPrincipalReady, so no connection stays open while
        // the activity is stopped.
        mSignalRManager.stopSignalR(this);
        super.onStop();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
    }

    private void subscribeUi() {
        mBinding.setGalleryRetryCallback(() -> mAttachmentsGalleryViewModel.retryAdditionalData());

        // Cleared before observing so no earlier data is used until the observer delivers a fresh
        // successful result.
        mGalleryAdditionalData = null;
        mAttachmentsGalleryViewModel.getAdditionalData().observe(
                this,
                additionalDataResource -> {
                    if (additionalDataResource != null
                            && additionalDataResource.status == Status.SUCCESS
                            && additionalDataResource.data != null) {
                        mGalleryAdditionalData = additionalDataResource.data;
                    } else {
                        mGalleryAdditionalData = null;
                    }

                    // The state view data is bound for every status, including loading and error,
                    // so the layout can show progress or the retry callback.
                    final AdditionalDataStateViewData stateViewData =
                            new AdditionalDataStateViewData(additionalDataResource);
                    mBinding.setGalleryStateData(stateViewData);
                    mBinding.executePendingBindings();
                }
        );

        // Keys the delete and copy operations to this conversation before their result LiveData
        // are observed.
        mAttachmentsGalleryViewModel.setDeleteAttachmentsInput(
                mConversationViewData.getConversationId());
        mAttachmentsGalleryViewModel.setAttachmentsToDocumentInput(
                mConversationViewData.getConversationId());

        mAttachmentsGalleryViewModel.getDeleteAttachmentsResource().observe(this, resource -> {
            // Marking the error as handled keeps the toast from showing again when the same
            // resource is delivered to the observer a second time.
            if (resource != null && resource.status == Status.ERROR
                    && !resource.isErrorHandled()) {
                resource.setErrorHandled(true);

                Toast.makeText(AttachmentsGalleryActivity.this,
                        R.string.attachments_gallery_delete_error, Toast.LENGTH_SHORT).show();
            }
        });

        mAttachmentsGalleryViewModel.getAttachmentsToDocumentResource().observe(this, resource -> {
            if (resource != null) {
                if (resource.status == Status.ERROR) {
                    if (!resource.isErrorHandled()) {
                        resource.setErrorHandled(true);

                        Toast.makeText(AttachmentsGalleryActivity.this,
                                R.string.attachments_gallery_to_document_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (resource.status == Status.SUCCESS) {
                    // Success has no handled flag, so this toast appears whenever a SUCCESS
                    // resource reaches the observer.
                    Toast.makeText(AttachmentsGalleryActivity.this,
                            R.string.attachments_gallery_to_document_succeed,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The query is built from the principal's organization and network member plus the
        // conversation id. It relies on mPrincipalData, which is set just before subscribeUi runs.
        mAttachmentsGalleryViewModel.setQuery(
                new MessagesQuery(mPrincipalData.getOrganizationId(),
                        mPrincipalData.getNetworkMemberId(), mConversationViewData.getConversationId()));

        // Every selection change resizes the action mode and updates the snackbar. An empty set
        // finishes the action mode.
        mAttachmentsGalleryViewModel.getAllSelectedItemsLive().observe(this, items -> {
            enableActionMode(items.size());
            showHideInfoSnackbar(items);
        });
    }

    /**
     * Stops at the first item the principal cannot delete. For example, two deletable items plus
     * one that is not shows the snackbar, while an empty selection leaves the flag false and
     * dismisses it.
     */
    private void showHideInfoSnackbar(Set<GalleryAttachmentItem> items) {
        boolean showSnackbar = false;
        for (GalleryAttachmentItem item : items) {
            showSnackbar = !GalleryAttachmentItemExtKt.canDelete(item, mPrincipalData);

            if (showSnackbar) {
                break;
            }
        }

        if (!showSnackbar) {
            // The isShownOrQueued checks avoid re-showing a visible snackbar or dismissing a
            // hidden one.
            if (mInfoSnackBar.isShownOrQueued()) {
                mInfoSnackBar.dismiss();
            }
        } else {
            if (!mInfoSnackBar.isShownOrQueued()) {
                mInfoSnackBar.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Checks delete and copy operations for idleness only when the view model is initialized
        // and the conversation has an id.
        if (mAttachmentsGalleryViewModel.isInitialized() &&
                !TextUtils.isEmpty(mConversationViewData.getConversationId())) {
            mAttachmentsGalleryViewModel
                    .checkDeleteAttachmentsIsIdle(mConversationViewData.getConversationId());

            mAttachmentsGalleryViewModel
                    .checkAttachmentsToDocumentIsIdle(mConversationViewData.getConversationId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is shown as a close icon, so it cancels the activity rather than navigating up.
            finishWithCancel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the action mode on the first non-empty selection, titles it with the count (for
     * example "3" for three items), and invalidates it so onPrepareActionMode recomputes the menu.
     * A zero size finishes it. With no action mode and a zero size, nothing happens.
     */
    private void enableActionMode(int size) {
        if (mActionMode == null && size > 0) {
            mActionMode = startSupportActionMode(mActionModeCallback);
        }

        if (mActionMode == null) {
            return;
        }

        if (size > 0) {
            mActionMode.setTitle(String.valueOf(size));
            mActionMode.invalidate();
        } else {
            mActionMode.finish();
        }
    }

    /**
     * Adapts the additional-data resource to the shared state view. isEmpty always returns false,
     * so any loaded data is shown as content and never as an empty state.
     */
    private static class AdditionalDataStateViewData
            extends ResourceStateViewData<GalleryAdditionalData> {
        public AdditionalDataStateViewData(Resource<GalleryAdditionalData> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(GalleryAdditionalData data) {
            return false;
        }
    }
}
