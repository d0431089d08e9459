/*
 * Shared base for the media and documents gallery tabs. It inflates a data-bound layout, builds a
 * wrapping flexbox RecyclerView with swipe-to-refresh, and once a principal is ready it subscribes
 * the UI to view-model streams for the list, refresh, deletion, copy and selection. Subclasses
 * choose which attachment stream, list builder, selection setter and empty-state description are
 * used. subscribeUi reads the binding, both view models and the adapter, so onCreateView and
 * onActivityCreated must have run before onPrincipalReady. Tapping an item opens
 * AttachmentDownloadActivity, while preview info is fetched lazily through BlobInfosViewModel
 * using organization and blob id queries.
 */
package com.calvelio.oneclick.conversation.presentation.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.snackbar.Snackbar;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.BlobInfosViewModel;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.conversation.model.GalleryAttachments;
import com.calvelio.oneclick.conversation.presentation.AttachmentDownloadActivity;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItem;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryListAdapter;
import com.calvelio.oneclick.conversation.presentation.viewmodel.gallery.AttachmentsGalleryViewModel;
import com.calvelio.oneclick.databinding.FragmentAttachmentsGalleryBinding;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public abstract class AttachmentsGalleryFragment extends OneClickFragment {
    private final static String TAG = "AttachmentsGalleryFragment";

    AutoClearedValue<FragmentAttachmentsGalleryBinding> mBinding;
    protected BlobInfosViewModel mBlobInfosViewModel;
    protected AttachmentsGalleryViewModel mAttachmentsGalleryViewModel;
    private AutoClearedValue<AttachmentGalleryListAdapter> mAttachmentListAdapter;
    /**
     * Kept so that an earlier listener can be destroyed when initRecyclerView runs again.
     */
    private SwipeRefreshListener mSwipeRefreshListener;
    private PortalSession mSession;
    /**
     * Set in onPrincipalReady. The organization id for preview queries and for opening files is
     * read from it.
     */
    private PrincipalData mPrincipalData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclass newInstance factories set a Bundle through createArguments, and the framework
        // restores those arguments when it recreates the fragment.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        setHasOptionsMenu(true);
    }

    /**
     * Returns an empty Bundle. It exists so subclass factories can satisfy the arguments check in
     * onCreate.
     */
    protected static Bundle createArguments() {
        return new Bundle();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.tag(TAG).d("OnStop");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        FragmentAttachmentsGalleryBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_attachments_gallery, container, false);
        mBinding = new AutoClearedValue<FragmentAttachmentsGalleryBinding>(this, binding);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoping both view models to the activity gives every fragment in that activity the same
        // instances.
        mBlobInfosViewModel = new ViewModelProvider(getActivity()).get(BlobInfosViewModel.class);
        mAttachmentsGalleryViewModel = new ViewModelProvider(getActivity())
                .get(AttachmentsGalleryViewModel.class);

        // Needs the binding created in onCreateView. The adapter created here is used later by
        // subscribeUi.
        initRecyclerView();
    }

    @Override
    protected void onLoggedIn(PortalSession session) {
        this.mSession = session;
        // Only the principal retry action is bound at this point; the list retry action is bound
        // in subscribeUi.
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        // Applies the changed binding variables now instead of on the next frame.
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData principalData) {
        this.mPrincipalData = principalData;
        // The guards stop the shared, activity-scoped view models from being initialized a second
        // time when this runs again or in another tab.
        if (!mAttachmentsGalleryViewModel.isInitialized()) {
            mAttachmentsGalleryViewModel.initialize(session, principalData);
        }
        if (!mBlobInfosViewModel.isInitialized()) {
            mBlobInfosViewModel.initialize(session);
        }

        // Subscriptions start only after both view models have been initialized.
        subscribeUi();
    }

    /**
     * Returns null when no parent or own organization id is available, and callers then skip the
     * request.
     */
    private BlobInfoQuery newBlobInfoQuery(String blobId) {
        String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
        if (organizationId == null) {
            return null;
        }

        return new BlobInfoQuery(organizationId, blobId);
    }

    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mAttachmentsGalleryViewModel.retry());
        mBinding.get().executePendingBindings();

        // The delete progress overlay is visible only while the resource is LOADING; SUCCESS,
        // ERROR or a null value hide it.
        mAttachmentsGalleryViewModel.getDeleteAttachmentsResource().observe(this, stringResource -> {
            if (stringResource != null) {
                if (stringResource.status == Status.LOADING) {
                    mBinding.get().progressFrameAttachmentsGalleryDelete
                            .setVisibility(View.VISIBLE);
                } else {
                    mBinding.get().progressFrameAttachmentsGalleryDelete
                            .setVisibility(View.GONE);
                }
            } else {
                mBinding.get().progressFrameAttachmentsGalleryDelete
                        .setVisibility(View.GONE);
            }
            mBinding.get().executePendingBindings();
        });

        // Same visibility rule for the copy progress overlay.
        mAttachmentsGalleryViewModel.getAttachmentsToDocumentResource().observe(this, stringResource -> {
            if (stringResource != null) {
                if (stringResource.status == Status.LOADING) {
                    mBinding.get().progressFrameAttachmentsGalleryCopy
                            .setVisibility(View.VISIBLE);
                } else {
                    mBinding.get().progressFrameAttachmentsGalleryCopy
                            .setVisibility(View.GONE);
                }
            } else {
                mBinding.get().progressFrameAttachmentsGalleryCopy
                        .setVisibility(View.GONE);
            }
            mBinding.get().executePendingBindings();
        });

        // The swipe spinner tracks whether the refresh resource is LOADING. On ERROR, a message
        // returned by getUiErrorMessageIfNotHandled is shown as a long Snackbar in the activity's
        // coordinator layout.
        mAttachmentsGalleryViewModel.getRefreshResource().observe(getViewLifecycleOwner(),
                refreshResource -> {
                    if (refreshResource != null) {
                        mBinding.get()
                                .swipeRefreshLayoutAttachmentsGalleryList.setRefreshing(refreshResource.status == Status.LOADING);

                        if (refreshResource.status == Status.ERROR) {
                            String message = refreshResource.getUiErrorMessageIfNotHandled(getActivity());
                            if (message != null) {
                                Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main),
                                        message, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }
                });

        // Which attachment stream this is depends on the subclass. LOADING emissions leave the
        // current list untouched and only update the state view below.
        getAttachments().observe(
                getViewLifecycleOwner(),
                attachments -> {
                    if (attachments != null) {
                        if (attachments.status != Status.LOADING) {
                            // If the resource carries no data, a null list is submitted.
                            List<AttachmentGalleryItem> atchGalleryItems = null;
                            if (attachments.data != null) {
                                atchGalleryItems = createList(attachments.data.getData());
                            }
                            mAttachmentListAdapter.get().submitList(atchGalleryItems);

                            if (attachments.status == Status.ERROR) {
                                String message = attachments.getUiErrorMessageIfNotHandled(getActivity());
                                if (message != null) {
                                    Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main),
                                            message, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            // Cached data is shown first; refresh from the network when it is stale
                            if (attachments.status == Status.SUCCESS && attachments.data != null &&
                                    attachments.data.getShouldFetch()) {
                                // The spinner is switched on directly, without waiting for the
                                // refresh resource to emit LOADING.
                                mBinding.get()
                                        .swipeRefreshLayoutAttachmentsGalleryList
                                        .setRefreshing(true);
                                mAttachmentsGalleryViewModel.refresh();
                            }
                        }
                    }

                    // Runs on every emission, including null and LOADING, so the state view always
                    // reflects the latest resource.
                    this.mBinding.get().setStateData(createAttachmentsResourceStateData(attachments));
                    mBinding.get().executePendingBindings();
                });

        // A non-empty set keeps the adapter in forced select mode. An empty set switches it off
        // and clears the adapter's selection. The emitted set must be non-null.
        mAttachmentsGalleryViewModel.getAllSelectedItemsLive().observe(getViewLifecycleOwner(),
                selectedItems -> {
                    if (selectedItems.size() == 0) {
                        mAttachmentListAdapter.get().setForceSelectMode(false);
                        mAttachmentListAdapter.get().removeSelection();

                    } else {
                        mAttachmentListAdapter.get().setForceSelectMode(true);
                    }
                });

    }

    /**
     * Items flow left to right in wrapping rows, each row aligned to its top, with leftover width
     * spread between the items.
     */
    private void initRecyclerView() {
        final FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.FLEX_START);
        manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);

        mBinding.get().recyclerViewAttachmentsGallery.setLayoutManager(manager);

        final AttachmentGalleryListAdapter adapter = new AttachmentGalleryListAdapter(
                new AttachmentGalleryListAdapter.AttachmentListItemCallback() {
                    @Override
                    public void onLoadBlobInfo(String blobId) {
                        final BlobInfoQuery query = newBlobInfoQuery(blobId);
                        if (query != null) {
                            LiveData<Resource<BlobInfo>> blobInfoLiveData = mBlobInfosViewModel.getBlobInfo(query);

                            // Removing this owner's earlier observers on the same LiveData stops
                            // repeated requests for one blob from stacking duplicate observers.
                            blobInfoLiveData.removeObservers(getViewLifecycleOwner());

                            Resource<BlobInfo> blobInfoResource = blobInfoLiveData.getValue();
                            // A cached failure is retried instead of being delivered again as it
                            // stands.
                            if (blobInfoResource != null && blobInfoResource.status == Status.ERROR) {
                                mBlobInfosViewModel.retry(query);
                            }

                            blobInfoLiveData.observe(getViewLifecycleOwner(), new Observer<Resource<BlobInfo>>() {
                                @Override
                                public void onChanged(Resource<BlobInfo> blobInfoResource) {
                                    // Each result is handed to the adapter together with the query
                                    // that produced it.
                                    mAttachmentListAdapter.get().setBlobInfoResource(query, blobInfoResource);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAttachmentPreviewRetry(BlobInfoQuery query) {
                        mBlobInfosViewModel.retry(query);
                    }

                    @Override
                    public void onAttachmentShow(AttachmentGalleryItemContentObservable item) {
                        final String name = item.getName();
                        // A null name falls back to FileType.Other and to an empty display name.
                        FileType filetype = name != null ? FileUtils.getFileType(name) : FileType.Other;
                        String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
                        // Without an organization id, the tap does nothing.
                        if (organizationId != null) {
                            FileViewData fileViewData = new FileViewData(
                                    organizationId,
                                    item.getBlobId(),
                                    name == null ? "" : name,
                                    filetype,
                                    item.getItem().getItem().getFileSizeInBytes(),
                                    "attachment",
                                    null);

                            showAttachment(fileViewData);
                        }
                    }

                    @Override
                    public void onSelectionChanged(Set<GalleryAttachmentItem> selected) {
                        setSelectedAttachments(selected);
                    }
                });

        mAttachmentListAdapter = new AutoClearedValue<AttachmentGalleryListAdapter>(this, adapter);
        mBinding.get().recyclerViewAttachmentsGallery.setAdapter(adapter);

        // Destroying the old listener before creating a new one leaves a single listener tied to
        // the swipe layout when the view is rebuilt.
        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        mSwipeRefreshListener = new SwipeRefreshListener(
                mBinding.get().swipeRefreshLayoutAttachmentsGalleryList,
                getLifecycle(),
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A manual pull calls the same view-model refresh as the stale-cache path
                        // in subscribeUi.
                        mAttachmentsGalleryViewModel.refresh();
                    }
                });
        mSwipeRefreshListener.enable();
    }

    private void showAttachment(FileViewData data) {
        if (data != null) {
            startActivity(AttachmentDownloadActivity.createIntent(getContext(), data));
        }
    }

    /**
     * Builds the state description that the binding uses for empty, loading and error display of
     * the attachment resource, which may be null.
     */
    protected abstract ResourceStateViewData<Entity<Map<Long, GalleryAttachments>>> createAttachmentsResourceStateData(
            Resource<Entity<Map<Long, GalleryAttachments>>> resource);

    /**
     * Stores the adapter's current selection in the tab-specific slot of the shared view model.
     */
    protected abstract void setSelectedAttachments(Set<GalleryAttachmentItem> selected);

    /**
     * Flattens the map keyed by Long into the item list that is submitted to the adapter.
     */
    protected abstract List<AttachmentGalleryItem> createList(Map<Long, GalleryAttachments> dateGroupedList);

    /**
     * Implementations read mAttachmentsGalleryViewModel, so this is only valid after
     * onActivityCreated.
     */
    protected abstract LiveData<Resource<Entity<Map<Long, GalleryAttachments>>>> getAttachments();
}
