/*
 * Shows one folder's documents for the signed-in principal as a paged, searchable and filterable
 * RecyclerView list, and sends each item action (open, share, download, edit, rename, delete,
 * message) to the matching dialog, activity or view model. When the base fragment reports the
 * principal ready, onPrincipalReady builds or corrects the DocumentsQuery and the additional-data
 * query in DocumentsViewModel. subscribeUi then observes the additional data (circles, folder,
 * workflow steps). On its first success, subscribeDocuments starts observing the list, load-more,
 * refresh and delete-error streams. Selection, detail display, deletion and the pending scroll
 * target live in the activity-scoped DocumentMasterDetailViewModel. Results from dialogs and child
 * activities come back through onActivityResult, keyed by the REQUEST_ constants.
 */
package com.calvelio.oneclick.document.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.blob.kotlin.service.BlobDownloadService;
import com.calvelio.oneclick.blob.presentation.data.ActionAfterDownload;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewItemTouchHelper;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionsSelectDialog;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseListUpdateCallback;
import com.calvelio.oneclick.common.presentation.recyclerview.LinearScrollToPositionRunner;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToItemHandler;
import com.calvelio.oneclick.common.presentation.recyclerview.SimpleDividerItemDecoration;
import com.calvelio.oneclick.common.push.message.model.DocumentPushMessageData;
import com.calvelio.oneclick.common.push.message.model.FolderPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.calvelio.oneclick.common.signalr.DocumentMessageData;
import com.calvelio.oneclick.common.signalr.MessageData;
import com.calvelio.oneclick.common.signalr.PropertyBagCreator;
import com.calvelio.oneclick.common.signalr.SignalRMessage;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.kotlin.MenuExtKt;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.conversation.presentation.TopicRelationActivity;
import com.calvelio.oneclick.databinding.FragmentDocumentListBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentExtKt;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery;
import com.calvelio.oneclick.document.kotlin.presentation.ActionButtonConfigurationExtKt;
import com.calvelio.oneclick.document.kotlin.presentation.DocumentsFilterDialog;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.data.DocumentEditViewData;
import com.calvelio.oneclick.document.presentation.data.DocumentListAdditionalData;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.edit.DocumentEditActivity;
import com.calvelio.oneclick.document.presentation.recyclerview.DocumentListAdapter;
import com.calvelio.oneclick.document.presentation.recyclerview.DocumentScrollData;
import com.calvelio.oneclick.document.presentation.recyclerview.DocumentTouchHelper;
import com.calvelio.oneclick.document.presentation.upload.DocumentUploadActivity;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentMasterDetailViewModel;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentsViewModel;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Must be built through newInstance, because onCreate throws when no arguments bundle is set.
 * Lifecycle order matters: view models are created in onActivityCreated, the menu may be created
 * before or after the principal is ready, and data subscriptions start only from onPrincipalReady.
 */
public class DocumentListFragment extends OneClickFragment {
    private static final String TAG = "DocumentListFragment";

    /**
     * Request codes that onActivityResult branches on. Each dialog started with setTargetFragment,
     * and each activity started for a result, passes one of these, so the values must stay
     * distinct.
     */
    private static final int REQUEST_DIALOG_FILE = 1;
    private static final int REQUEST_UPLOAD_DATA = 2;
    private static final int REQUEST_CREATE_FOLDER = 3;
    private static final int REQUEST_DIALOG_ACTIONS = 4;
    private static final int REQUEST_SELECT_FILTER = 5;
    private static final int REQUEST_RENAME_FOLDER = 6;

    /**
     * Argument keys that newInstance writes and onCreate reads back. Any of the four values may be
     * null; the folder id in particular is null-checked separately in onActivityCreated and when
     * the create dialog is opened.
     */
    private static final String ARG_CHILD_ORGANIZATION_ID = "arg_child_organization_id";
    private static final String ARG_PARTNER_ID = "arg_partner_id";
    private static final String ARG_PARTNER_NAME = "arg_partner_name";
    private static final String ARG_FOLDER_ID = "arg_folder_id";

    /**
     * Taken from the application's injection container when the fragment is constructed. It is
     * used to clear folder and PDF notifications once the list is shown.
     */
    private OneClickPushMessageManager mPushMessageManager = OneClickApplication.injection().getPushMessageManager();

    /**
     * These view-bound objects are held through AutoClearedValue tied to this fragment rather than
     * as plain references, so callers reach them through get().
     */
    private AutoClearedValue<FragmentDocumentListBinding> mBinding;
    private AutoClearedValue<DocumentListAdapter> mAdapter;
    private AutoClearedValue<SearchView> mSearchView;
    private AutoClearedValue<MenuItem> mMenuItemFilter;
    private AutoClearedValue<FloatingActionButton> mFloatingActionButton;

    /**
     * Set in onPrincipalReady from the principal's culture, with the system configuration passed
     * as the fallback source.
     */
    private String mCulture;

    /**
     * Menu and click listeners are lifecycle-bound wrappers. Each is destroyed before being
     * replaced, so a re-created menu or view does not leave a stale listener behind.
     */
    private MenuItemClickListener mMenuItemSearchClickListener;

    /**
     * Built from RxBinding streams in onCreateOptionsMenu. They are only observed in
     * subscribeMenu, once the view model is initialized.
     */
    private LiveData<String> mQueryTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private ClickListener mAddDocumentClickListener;

    private SwipeRefreshListener mSwipeRefreshListener;

    /**
     * Copies of the construction arguments, filled in onCreate and read by the query builders and
     * dialogs.
     */
    private String mFolderId;
    private String mChildOrganizationId;
    private String mPartnerId;
    private String mPartnerName;
    private DocumentsViewModel mViewModel;
    private PrincipalData mPrincipalData;
    private MenuItemClickListener mMenuItemFilterClickListener;

    private RecyclerViewScrollListener mScrollListener;
    private DocumentMasterDetailViewModel mMasterDetailViewModel;

    private LinearScrollToPositionRunner mScrollToPositionRunner;

    /**
     * Recomputed on every successful additional-data result from the folder and circles. It
     * decides, together with the feature and list state, whether the add FAB is shown.
     */
    private boolean mIsReadOnly = false;
    /**
     * Circles from the last successful additional-data result. Creating a folder needs them; while
     * they are null, that request is skipped.
     */
    private Circles mCircles;
    /**
     * Makes sure subscribeDocuments runs only once for each subscribeUi call. subscribeUi resets
     * it to false, and the first successful additional-data result sets it to true.
     */
    private boolean mDocumentsSubscribed = false;
    private ScrollToItemHandler<DocumentScrollData> mScrollToDocumentHandler;
    private PortalSession mSession;
    private RecyclerViewItemTouchHelper mItemTouchHelper;
    /**
     * Holds a document while the storage permission request is pending. The permission callback
     * reads it and then clears it.
     */
    private Document mDocumentToDownload = null;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Registering later, for example from a click, would throw.
     */
    private ActivityResultLauncher<String> mPermissionResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {

                    // The download runs only when permission was granted and a document is still
                    // pending. The field is cleared in both cases, so a denial drops the request
                    // instead of retrying it later.
                    if (result && mDocumentToDownload != null) {
                        downloadDocument(mDocumentToDownload);
                    }
                    mDocumentToDownload = null;
                }
            });


    /**
     * The folder id is the first parameter but is stored under ARG_FOLDER_ID like the other three,
     * so argument order only matters at call sites.
     */
    public static DocumentListFragment newInstance(final String folderId, final String childOrganizationId, final String partnerId, final String partnerName) {

        final DocumentListFragment fragment = new DocumentListFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_CHILD_ORGANIZATION_ID, childOrganizationId);
        args.putString(ARG_PARTNER_ID, partnerId);
        args.putString(ARG_PARTNER_NAME, partnerName);
        args.putString(ARG_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exposes the folder argument to the host, for example to tell which folder this list shows.
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * Dialogs go to the parent fragment's child manager when this fragment is nested. Otherwise
     * they go to the manager that holds this fragment, so that setTargetFragment finds this
     * fragment in the same manager.
     */
    private FragmentManager getFragmentManagerIncludedIn(){
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null)
            return parentFragment.getChildFragmentManager();
        else
            return getParentFragmentManager();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required even when every value is null, because the bundle itself is what
        // newInstance guarantees.
        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mFolderId = args.getString(ARG_FOLDER_ID);
        mChildOrganizationId = args.getString(ARG_CHILD_ORGANIZATION_ID);
        mPartnerId = args.getString(ARG_PARTNER_ID);
        mPartnerName = args.getString(ARG_PARTNER_NAME);

        // Without this, onCreateOptionsMenu would never be called, and the search and filter
        // items, along with their query streams, would not exist.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated with attachToRoot false, because the fragment manager attaches the
        // returned root itself.
        final FragmentDocumentListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_document_list, container, false);
        mBinding = new AutoClearedValue<>(this, binding);

        return binding.getRoot();
    }

    /**
     * Builds a fresh query for the current organization and folder with the given search, and
     * keeps the current filter, or the default filter when no query exists yet. For example, if
     * the filter is F and the search is "abc", the result has search "abc" and filter F. Returns
     * null when no organization id can be resolved.
     */
    private DocumentsQuery newDocumentsQuerySearch(final String search) {
        final DocumentsQuery query = mViewModel.getQuery();
        DocumentsQuery newQuery = newDocumentsQuery();
        if (newQuery != null) {
            final DocumentsQuery.Filter filter = (query != null) ? query.getFilter() : DocumentsQuery.Filter.createDefault();
            newQuery = newQuery.copy(newQuery.getApplicationId(), newQuery.getOrganizationId(), search, newQuery.getFolderId(), filter);
        }
        return newQuery;
    }

    /**
     * Counterpart of newDocumentsQuerySearch: it keeps the current search text and replaces the
     * filter. A null search stays null, so applying a filter never opens search mode.
     */
    private DocumentsQuery newDocumentsQueryFilter(final DocumentsQuery.Filter filter) {
        final DocumentsQuery query = mViewModel.getQuery();
        DocumentsQuery newQuery = newDocumentsQuery();
        if (newQuery != null) {
            // A null search means search mode is off. An empty string means the search view is
            // open with no text. isEmpty, getEmptyText and onCreateOptionsMenu all depend on this
            // difference.
            final String search = (query != null) ? query.getSearch() : null;
            newQuery = newQuery.copy(newQuery.getApplicationId(), newQuery.getOrganizationId(), search, newQuery.getFolderId(), filter);
        }
        return newQuery;
    }

    /**
     * Returns null whenever the principal is not loaded yet, even if a child organization id was
     * passed. Otherwise it prefers a non-empty child organization id over the principal's own
     * organization, so an empty string counts as absent.
     */
    private String getChildOrganizationIdOrMe(final PrincipalData principalData) {
        String organizationId = null;
        if (principalData != null) {
            if (!TextUtils.isEmpty(mChildOrganizationId)) {
                organizationId = mChildOrganizationId;
            } else {
                organizationId = principalData.getOrganizationId();
            }
        }
        return organizationId;
    }

    /**
     * Base query for this folder with a null search, so a new query always starts outside search
     * mode. Returns null until the principal is available.
     */
    private DocumentsQuery newDocumentsQuery() {
        final String organizationId = getChildOrganizationIdOrMe(mPrincipalData);
        if (organizationId == null) {
            return null;
        }

        return new DocumentsQuery(PrincipalDataExtKt.getDocumentApplicationId(mPrincipalData), organizationId,
                null, mFolderId);
    }

    /**
     * Query for a single document, used for deletion. Like newDocumentsQuery, it is null until the
     * principal has been loaded.
     */
    private DocumentQuery newDocumentQuery(String documentId) {
        final String organizationId = getChildOrganizationIdOrMe(mPrincipalData);
        if (organizationId == null) {
            return null;
        }

        return new DocumentQuery(organizationId, documentId);
    }

    /**
     * This may run again whenever the host invalidates the menu. Each run rebuilds the listeners
     * and query streams from the fresh menu items.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.search_menu, menu);
        inflater.inflate(R.menu.filter_menu, menu);

        final MenuItem itemSearch = menu.findItem(R.id.menuItem_search);
        // Destroys the listener bound to the previous menu item, so clicks are not handled twice.
        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.destroy();
        }
        mMenuItemSearchClickListener = new MenuItemClickListener(itemSearch, getLifecycle(), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Opening search clears the list and sets the search to an empty string, which
                // switches the query into search mode before any text is typed.
                resetItems();

                final DocumentsQuery query = newDocumentsQuerySearch("");
                mViewModel.setQuery(query);

                return true;
            }
        });

        // The ViewModel query outlives the view. If it still carries a search, the action view is
        // expanded again and the text restored without submitting. Expansion alone covers the
        // empty-string case.
        mSearchView = new AutoClearedValue<>(this, (SearchView) itemSearch.getActionView());
        final DocumentsQuery query = mViewModel.getQuery();
        if (query != null && query.getSearch() != null) {
            final String search = query.getSearch();
            itemSearch.expandActionView();
            if (search.length() > 0) {
                mSearchView.get().setQuery(search, false);
            }
        }

        // skipInitialValue drops the value the search view emits on subscription, and debounce
        // waits 500 ms after the last keystroke. For example, typing "inv" quickly produces one
        // query "inv" after the pause. The expanded check ignores the text being cleared when the
        // view collapses.
        mQueryTextChanges = LiveDataFactory.createFromObservable(RxSearchView.queryTextChanges(mSearchView.get())
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter(charSequence -> itemSearch.isActionViewExpanded())
                .map(CharSequence::toString));

        // Only collapse events get through. resetItems runs inside the stream, so the list is
        // emptied before the observer in subscribeMenu sets the search back to null.
        mSearchViewCollapse = LiveDataFactory.createFromObservable(RxMenuItem.actionViewEvents(itemSearch)
                .filter(menuItemActionViewEvent -> menuItemActionViewEvent instanceof MenuItemActionViewCollapseEvent)
                .map(menuItemActionViewEvent -> Unit.INSTANCE)
                .doOnNext(unit -> resetItems()));

        final MenuItem itemFilter = menu.findItem(R.id.menuItem_filter);
        mMenuItemFilter = new AutoClearedValue<>(this, itemFilter);
        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener.destroy();
        }
        // The filter item opens the filter dialog. Its icon tint is updated separately in
        // updateFilterMenuItem.
        mMenuItemFilterClickListener = new MenuItemClickListener(itemFilter, getLifecycle(), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                openFilter();
                return true;
            }
        });

        // Called here and again from onPrincipalReady. subscribeMenu returns early until the view
        // model is initialized, so whichever of the two runs last connects the menu.
        subscribeMenu();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The documents view model is scoped to this fragment. The master-detail one is scoped to
        // the activity and is shared with the detail side.
        mViewModel = new ViewModelProvider(this).get(DocumentsViewModel.class);
        mMasterDetailViewModel = new ViewModelProvider(getActivity()).get(DocumentMasterDetailViewModel.class);

        // initRecyclerView reads the scroll target from mMasterDetailViewModel, so it has to run
        // after the view models are obtained.
        initRecyclerView();
        initFabButton();

        // Opening a specific folder clears that folder's pending notifications.
        if(mFolderId != null) {
            mPushMessageManager.removeNotificationFolder(getContext(), mFolderId);
        }
    }

    /**
     * The dialog starts from the current filter, or the default one, and receives the partner id.
     * Its result comes back through onActivityResult with REQUEST_SELECT_FILTER.
     */
    private void openFilter() {
        final DocumentsFilterDialog dialog = DocumentsFilterDialog.newInstance(
                (mViewModel != null && mViewModel.getQuery() != null)
                        ? mViewModel.getQuery().getFilter()
                        : DocumentsQuery.Filter.createDefault(),
                mPartnerId);
        FragmentTransaction ft = getFragmentManagerIncludedIn().beginTransaction();
        dialog.setTargetFragment(this, REQUEST_SELECT_FILTER);
        dialog.show(ft, dialog.getTag());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // Result of the create dialog opened from the FAB: a picked file uploads a document,
            // and any other type starts folder creation.
            if (requestCode == REQUEST_DIALOG_FILE) {
                final Uri uri = data.getParcelableExtra("extra_uri");
                final DocumentType type = data.getParcelableExtra("extra_document_type");

                if (type == DocumentType.Document) {
                    FileInfo fileInfo = UriExtKt.getFileInfo(uri, getContext());
                    // The upload activity starts only when the URI yields file info and passes the
                    // validity check. Otherwise the user gets a short file-access error toast.
                    if (fileInfo != null && UriExtKt.isValid(uri, getContext(), null)) {
                        String source = data.getStringExtra("extra_selection_source");
                        TimberUtil.event(TAG, "Document_Action_Upload_Source",
                                new EventProperties().add("source", source));
                        final Intent intent = DocumentUploadActivity.createIntent(getContext(), fileInfo, mChildOrganizationId, mFolderId);
                        startActivityForResult(intent, REQUEST_UPLOAD_DATA);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.error_file_access), Toast.LENGTH_SHORT).show();
                    }
                } else if (mCircles != null) {
                    final CreateFolderDialogFragment dialog = CreateFolderDialogFragment.newInstance(PrincipalDataExtKt.getDocumentApplicationIdAsInt(mPrincipalData), mCircles, mChildOrganizationId, mFolderId);
                    dialog.setTargetFragment(this, REQUEST_CREATE_FOLDER);
                    dialog.show(getFragmentManagerIncludedIn(), dialog.getTag());
                }
            } else if (requestCode == REQUEST_UPLOAD_DATA) {
                final Document document = data.getParcelableExtra("extra_document");

            } else if (requestCode == REQUEST_CREATE_FOLDER) {
                final Document document = data.getParcelableExtra("extra_document");

            } else if (requestCode == REQUEST_RENAME_FOLDER) {
                final Document document = data.getParcelableExtra("extra_document");
            } else if (requestCode == REQUEST_DIALOG_ACTIONS) {
                // The actions dialog returns only ids, so the item is looked up in the adapter
                // again. If the item has left the list in the meantime, nothing happens.
                final String buttonId = data.getStringExtra("extra_button_id");
                final String elementId = data.getStringExtra("extra_element_id");
                final DocumentItemObservable itemObservable = mAdapter.get().findItemById(elementId);
                if (itemObservable != null) {
                    handleActionButtonClicked(buttonId, itemObservable);
                }
            }else if (requestCode == REQUEST_SELECT_FILTER) {
                // The filter is read from the dialog's result extra and applied to a new query.
                setFilter((DocumentsQuery.Filter) data.getParcelableExtra(DocumentsFilterDialog.EXTRA_FILTER_DATA));
            }
        }
    }

    /**
     * Tints the filter icon in the secondary color while the active filter differs from the
     * default, and in the plain toolbar text color otherwise. It does nothing until both the view
     * model and the menu item exist.
     */
    private void updateFilterMenuItem() {
        if (mViewModel == null || mMenuItemFilter == null || mMenuItemFilter.get() == null) {
            return;
        }

        final DocumentsQuery query = mViewModel.getQuery();
        final DocumentsQuery.Filter emptyFilter = DocumentsQuery.Filter.createDefault();
        // For example, with no query, or with a query whose filter equals createDefault(), the
        // icon keeps the plain color.
        final int iconColorRes = (query != null && !query.getFilter().equals(emptyFilter)) ? R.color.colorSecondary : R.color.abc_primary_text_material_dark;
        MenuExtKt.tintMenuIcon(mMenuItemFilter.get(), getContext(), iconColorRes);
    }

    private void setFilter(DocumentsQuery.Filter filter) {
        // Applying the new query and then updating the icon keeps the tint in step with the filter
        // just set.
        mViewModel.setQuery(newDocumentsQueryFilter(filter));
        updateFilterMenuItem();
    }

    /**
     * The session is kept for downloads and for push handling. Until it is set,
     * handleReceivedDocument reports messages as not handled.
     */
    @Override
    protected void onLoggedIn(PortalSession session) {
        mSession = session;

        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    /**
     * May run more than once for the same view model, so each initialize call is guarded and the
     * existing state, cached data and adapter setup are kept.
     */
    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData principalData) {
        mPrincipalData = principalData;
        mCulture = PrincipalDataExtKt.getCultureNotBlank(mPrincipalData, Resources.getSystem().getConfiguration());

        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(session);
        }
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(session, mPrincipalData);
        }
        if (!mAdapter.get().isInitialized()) {
            mAdapter.get().initialize(mPrincipalData.getFeatureProvider());
        }

        // Validate the query organization id
        DocumentsQuery query = mViewModel.getQuery();
        // When a query exists but targets another organization, a new one is built for the
        // resolved organization. It keeps the old application id, search and folder id and takes
        // the filter from the new query. If no organization resolves, the query becomes null.
        if (query == null) {
            query = newDocumentsQuery();
            mViewModel.setQuery(query);
        } else {
            if (!TextUtils.equals(getChildOrganizationIdOrMe(mPrincipalData), query.getOrganizationId())) {
                final DocumentsQuery newQuery = newDocumentsQuery();
                mViewModel.setQuery((newQuery != null) ? newQuery.copy(query.getApplicationId(), newQuery.getOrganizationId(), query.getSearch(), query.getFolderId(), newQuery.getFilter()) : null);
            }
        }

        // Validate the additional data query
        DocumentsViewModel.AdditionalDataQuery additionalDataQuery = mViewModel.getAdditionalDataQuery();
        // The additional-data query is recreated when it is missing, when there is no documents
        // query, or when its organization differs from the principal's own organization id.
        if (additionalDataQuery == null) {
            additionalDataQuery = createAdditionalDataQuery();
            mViewModel.setAdditionalDataQuery(additionalDataQuery);
        } else {
            if (query == null || !TextUtils.equals(additionalDataQuery.getOrganizationId(), mPrincipalData.getOrganizationId())) {
                additionalDataQuery = createAdditionalDataQuery();
                mViewModel.setAdditionalDataQuery(additionalDataQuery);
            }
        }

        // subscribeUi starts the data observers, and subscribeMenu connects the search and filter
        // streams now that the view model is initialized.
        subscribeUi();
        subscribeMenu();
    }

    /**
     * Returns null while the principal or organization is unknown, mirroring newDocumentsQuery.
     */
    private DocumentsViewModel.AdditionalDataQuery createAdditionalDataQuery() {
        if (mPrincipalData == null)
            return null;

        final String organizationId = getChildOrganizationIdOrMe(mPrincipalData);
        if (organizationId == null)
            return null;

        return new DocumentsViewModel.AdditionalDataQuery(organizationId, mFolderId);
    }

    /**
     * Enables the menu listeners and observes the search and collapse streams with the view
     * lifecycle owner, so the observers stop when the view is destroyed.
     */
    private void subscribeMenu() {
        if (!mViewModel.isInitialized()) {
            return;
        }

        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.enable();
        }

        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener.enable();
        }

        if (mQueryTextChanges != null) {
            // Each debounced search clears the adapter and the cached data before setting the
            // query, so results from the previous search are not shown under the new one.
            mQueryTextChanges.observe(getViewLifecycleOwner(), search -> {
                final DocumentsQuery query = newDocumentsQuerySearch(search);
                resetItems();
                mViewModel.setQuery(query);
            });
        }

        if (mSearchViewCollapse != null) {
            mSearchViewCollapse.observe(getViewLifecycleOwner(), search -> {
                // Collapsing the search view sets the search back to null, which leaves search
                // mode and restores the normal empty-state text.
                final DocumentsQuery query = newDocumentsQuerySearch(null);
                mViewModel.setQuery(query);
            });
        }

        updateFilterMenuItem();
    }

    /**
     * Clears both the adapter rows and the view model cache. Clearing only one would let the other
     * bring old rows back on the next LOADING emission.
     */
    private void resetItems() {
        mAdapter.get().resetItems();
        mViewModel.setCachedData(null);
    }

    private void subscribeUi() {
        // Retry callbacks are bound to the layout. One reloads the documents and the other reloads
        // only the additional data.
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().setWorkflowStepRetryCallback(() -> mViewModel.retryAdditionalData());
        mBinding.get().executePendingBindings();

        // Reset before observing, so a new subscribeUi call subscribes the documents again after
        // the next successful additional-data result.
        mDocumentsSubscribed = false;
        mViewModel.getAdditionalData().observe(getViewLifecycleOwner(), stateOfResourceData -> {
            // The FAB and the list depend on the circles and the read-only flag, so the documents
            // are only subscribed after the first success that provides them.
            if (stateOfResourceData != null && stateOfResourceData.status == Status.SUCCESS && stateOfResourceData.data != null) {
                // Update the circles
                mCircles = stateOfResourceData.data.getCircles();
                // The flag defaults to writable. It is recomputed only when a folder is present,
                // so without a folder the list is never read-only.
                mIsReadOnly = false;

                // Update whether the document list is readonly
                Document folder = stateOfResourceData.data.getFolder();
                if (folder != null) {
                    mIsReadOnly = DocumentExtKt.isReadOnly(folder, mCircles);
                    mMasterDetailViewModel.setFolderName(folder.getName());
                } else {
                    mMasterDetailViewModel.setFolderName(null);
                }

                // Later successes only recheck FAB visibility against the current documents value.
                // They do not subscribe again, which would duplicate the observers.
                if (mDocumentsSubscribed) {
                    // Update the FAB visibility only, the additional data may cause it to hide or show again
                    updateFabButtonVisibility(mIsReadOnly, mViewModel.getDocuments().getValue());
                } else {
                    subscribeDocuments();
                    mDocumentsSubscribed = true;
                }
            }

            // Workflow steps and circles go to the adapter whenever data exists, even during
            // loading or error, and are cleared when there is none.
            if (stateOfResourceData != null && stateOfResourceData.data != null) {
                mAdapter.get().setAdditionalData(stateOfResourceData.data.getWorkflowSteps(), stateOfResourceData.data.getCircles());
            } else {
                mAdapter.get().setAdditionalData(null, null);
            }
            mBinding.get().setWorkflowStepState(new AdditionalDataStateViewData(stateOfResourceData));
            mBinding.get().executePendingBindings();
        });
    }

    /**
     * The FAB is shown only when the principal is loaded, DOCUMENTS_ADD is supported, the list is
     * not read-only and the documents resource is SUCCESS. For example, a writable folder still
     * loading keeps the FAB hidden.
     */
    private void updateFabButtonVisibility(boolean readOnlyMode, Resource<Entity<List<Document>>> stateOfResourceData) {
        // Show the document FAB button only if the user is allowed to add docs to a folder
        // (determined by the circle access rights) and DOCUMENTS_ADD feature is enabled for the user
        final FloatingActionButton fabButton = (mFloatingActionButton != null) ? mFloatingActionButton.get() : null;
        if (fabButton != null) {

            boolean isVisible = true;

            if (mPrincipalData == null
                    || !mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS_ADD)
                    || readOnlyMode
                    || stateOfResourceData == null
                    || stateOfResourceData.status != Status.SUCCESS) {
                isVisible = false;
            }

            fabButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void subscribeDocuments() {
        final boolean topicAllowed;
        // In the client app, message actions depend on the conversations feature. Otherwise they
        // also need a partner id, the client-conversations feature and the conversations right for
        // that partner. The value is fixed once per subscription.
        if (AppConfiguration.APP_TYPE.isClient()) {
            topicAllowed = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CONVERSATIONS);
        } else {
            topicAllowed = (mPartnerId != null) &&
                    mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_CONVERSATIONS) &&
                    mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.CONVERSATIONS, mPartnerId);
        }

        mViewModel.getDocuments().observe(getViewLifecycleOwner(), stateOfResourceData -> {
            final DocumentsQuery query = mViewModel.getQuery();

            // A LOADING or null emission disables the scroll handler, so a pending scroll target
            // is not applied to a list that is about to change.
            if (stateOfResourceData == null || stateOfResourceData.status == Status.LOADING) {
                // Disable scrolling to item until we have an updated list
                mScrollToDocumentHandler.disable();
            }

            // While loading, the cached list is resubmitted so the rows stay visible instead of
            // disappearing until the new data arrives.
            if (stateOfResourceData != null && stateOfResourceData.status == Status.LOADING && mViewModel.hasCachedData()) {
                final List<Document> list = mViewModel.getCachedData().getData() != null ? mViewModel.getCachedData().getData().getData() : null;
                mAdapter.get().createAndSubmitList(list, topicAllowed);
            }

            if (stateOfResourceData != null && stateOfResourceData.status != Status.LOADING) {
                // Cached data stored under a different query means the search or filter changed.
                // The rows are reset so the new results are not diffed against the old ones.
                if (mViewModel.hasCachedData() &&
                        !mViewModel.getCachedData().getQuery().equals(query)) {
                    // Reset the items if the query has changed
                    mAdapter.get().resetItems();
                }

                final List<Document> result = stateOfResourceData.data != null ? stateOfResourceData.data.getData() : null;
                // shouldFetch marks a result that still needs a refresh. The commit callback that
                // re-enables scrolling is passed only when no further fetch follows, that is, on
                // the final list.
                final boolean fetchMore = stateOfResourceData.data != null && stateOfResourceData.data.getShouldFetch();

                // The cache is stored with the query that produced it, so the check above can
                // detect a query change on the next emission.
                mViewModel.setCachedData(new DocumentsViewModel.CachedData(stateOfResourceData.data, query));

                mAdapter.get().createAndSubmitList(result, topicAllowed, !fetchMore ? this::setScrollDocumentHandlerEnabled : null);

                // Errors that still have data are shown as a snackbar over the visible list. The
                // state view receives every emission below.
                if (stateOfResourceData.data != null && stateOfResourceData.status == Status.ERROR) {
                    final String errorMessageUi = stateOfResourceData.getUiErrorMessageIfNotHandled(getActivity());
                    if (errorMessageUi != null) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessageUi, Snackbar.LENGTH_LONG).show();
                    }
                }

                // A SUCCESS that needs more data starts a refresh and shows the spinner right
                // away. A final SUCCESS clears the PDF and PDF-folder notifications.
                if (stateOfResourceData.status == Status.SUCCESS) {
                    if (fetchMore) {
                        // Show the loading indicator while refreshing
                        mBinding.get().swipeRefreshLayoutDocumentList.setRefreshing(true);

                        mViewModel.refresh();
                    } else {
                        mPushMessageManager.removeNotifications(PushMessageType.PDF);
                        mPushMessageManager.removeNotifications(PushMessageType.PDFFolder);
                    }
                }
            }

            updateFabButtonVisibility(mIsReadOnly, stateOfResourceData);

            // The state view receives the current resource, the query for choosing the empty text,
            // and the cached data.
            mBinding.get().setStateData(new DocumentResourceStateData(stateOfResourceData,
                    query, mViewModel.hasCachedData() ? mViewModel.getCachedData().getData() : null));
            mBinding.get().executePendingBindings();
        });

        // The load-more indicator follows the running state. A null state hides it, and an
        // unhandled error is shown once as a snackbar.
        mViewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), loadMoreState -> {
            if (loadMoreState == null) {
                mBinding.get().setLoadingMore(false);
            } else {
                mBinding.get().setLoadingMore(loadMoreState.isRunning());

                final String errorMessageUi = loadMoreState.getErrorMessageIfNotHandled(getActivity());
                if (errorMessageUi != null) {
                    Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessageUi, Snackbar.LENGTH_LONG).show();
                }
            }
            mBinding.get().executePendingBindings();
        });

        // Only delete errors are handled here
        mMasterDetailViewModel.getDeleteDocumentError().observe(getViewLifecycleOwner(), stateOfResource -> {
            if (stateOfResource != null && stateOfResource.status == Status.ERROR) {
                final String errorMessageUi = stateOfResource.getUiErrorMessageIfNotHandled(getActivity());
                if (errorMessageUi != null) {
                    Toast.makeText(getContext(), errorMessageUi, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Observe the refresh state
        mViewModel.getRefreshResource().observe(getViewLifecycleOwner(), stateOfResourceRefresh -> {
            if (stateOfResourceRefresh != null) {
                if (stateOfResourceRefresh.status == Status.LOADING) {
                    // Disable scrolling to item until we have an updated list or error
                    mScrollToDocumentHandler.disable();

                    // If no document is to be scrolled to, force scrolling to the first item
                    if (mMasterDetailViewModel.getScrollToDocument().getValue() == null) {
                        // This fixed id is the marker that scrollToDocument maps to position 0. It
                        // is compared again below when a refresh fails.
                        mMasterDetailViewModel.scrollToDocument(new DocumentScrollData("2c5f3e3c-6b53-4b80-8f2c-c6161024fd78", ScrollData.ScrollBehavior.FORCE_POSITION));
                    }
                }
                mBinding.get().swipeRefreshLayoutDocumentList.setRefreshing(stateOfResourceRefresh.status == Status.LOADING);
                // On a refresh error with a message to show, only the forced first-row scroll is
                // dropped and a scroll to a specific document stays pending. Scrolling is then
                // re-enabled without waiting for a list update.
                if (stateOfResourceRefresh.status == Status.ERROR) {
                    final String errorMessageUi = stateOfResourceRefresh.getUiErrorMessageIfNotHandled(getActivity());
                    if (errorMessageUi != null) {
                        // Clear a pending forced scroll to the first item
                        DocumentScrollData stateOfResourceScroll = mMasterDetailViewModel.getScrollToDocument().getValue();
                        if ((stateOfResourceScroll != null) && "2c5f3e3c-6b53-4b80-8f2c-c6161024fd78".equals(stateOfResourceScroll.getData())) {
                            mMasterDetailViewModel.scrollToDocument(null);
                        }

                        setScrollDocumentHandlerEnabled();

                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessageUi, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Sets up the list, the scroll-to-item handling, the adapter and the gesture helpers. It needs
     * the binding and mMasterDetailViewModel, so it runs from onActivityCreated.
     */
    private void initRecyclerView() {
        mBinding.get().recyclerViewDocumentList.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mBinding.get().recyclerViewDocumentList.setHasFixedSize(true);

        // Initialize scroll to document handler
        if (mScrollToDocumentHandler != null) {
            mScrollToDocumentHandler.destroy();
        }
        // The handler observes the shared scroll target and calls scrollToDocument only while
        // enabled. setScrollDocumentHandlerEnabled controls the enabling.
        mScrollToDocumentHandler = new ScrollToItemHandler<>(mMasterDetailViewModel.getScrollToDocument(), getLifecycle(), (data) -> {
            if (data != null) {
                scrollToDocument(data);
            }
        });

        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
        // The runner is handed to the adapter's list update callback, so posted scroll positions
        // and list updates share it. It is disposed in onDestroy.
        mScrollToPositionRunner = new LinearScrollToPositionRunner(mBinding.get().recyclerViewDocumentList);

        final DocumentListAdapter adapter = new DocumentListAdapter(new DocumentListAdapter.DocumentItemClickCallback() {
            @Override
            public void onClick(final DocumentItemObservable itemObservable) {
                // Clicks that arrive before the fragment is STARTED, or after it stops, are
                // ignored, so no detail view opens from a background state.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    final DocumentViewData document = toDocumentViewData(itemObservable, ActionAfterDownload.Open);
                    mMasterDetailViewModel.select(document);
                    openDocument(document);
                }
            }

            @Override
            public void onMoreClick(final DocumentItemObservable itemObservable) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    startDocumentActionSelection(itemObservable);
                }
            }
        }, new BaseListUpdateCallback(mScrollToPositionRunner));

        mAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewDocumentList.setAdapter(adapter);

        if (mScrollListener != null) {
            mScrollListener.destroy();
        }
        // Scrolling down drops the pending scroll target, so a later update does not jump back. A
        // dy of 0 comes from RecyclerView reporting after layout, which lets a short list that
        // already shows its last row request the next page.
        mScrollListener = new RecyclerViewScrollListener(mBinding.get().recyclerViewDocumentList, getLifecycle(), new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                // RecyclerView scrolling down
                if (dy > 0) {
                    // Clear the pending scroll target when scrolling
                    if (mMasterDetailViewModel.isInitialized()) {
                        mMasterDetailViewModel.scrollToDocument(null);
                    }
                }

                // RecyclerView scrolling down or invoked without scrolling
                if (dy >= 0) {
                    // Load more data if the documents list scrolls to the last item
                    final int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // For example, with 20 items and row 19 as the last visible one, loadNextPage
                    // runs. NO_POSITION, such as for an empty list, never triggers it.
                    if (lastItem != RecyclerView.NO_POSITION && lastItem == mAdapter.get().getItemCount() - 1) {
                        if (mViewModel.isInitialized()) {
                            mViewModel.loadNextPage();
                        }
                    }
                }
            }
        });
        mScrollListener.enable();

        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        // Pull-to-refresh asks the view model for a full refresh. The refresh observer in
        // subscribeDocuments drives the spinner.
        mSwipeRefreshListener = new SwipeRefreshListener(mBinding.get().swipeRefreshLayoutDocumentList, getLifecycle(), () -> mViewModel.refresh());
        mSwipeRefreshListener.enable();

        if (mItemTouchHelper != null) {
            mItemTouchHelper.destroy();
        }
        // Swipe gestures go to TouchItemListener, which asks for delete confirmation.
        mItemTouchHelper = new RecyclerViewItemTouchHelper(mBinding.get().recyclerViewDocumentList, getLifecycle(), new DocumentTouchHelper(new TouchItemListener()));
        mItemTouchHelper.enable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the runner is disposed here. It holds the RecyclerView and pending scroll work, and
        // it is also replaced on each initRecyclerView call.
        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
    }

    /**
     * Carries the child organization id, so the detail side loads the document in the same
     * organization context as this list.
     */
    private DocumentViewData toDocumentViewData(final DocumentItemObservable itemObservable,
                                                final ActionAfterDownload actionAfterDownload) {
        final String documentId = itemObservable.getId();
        final String displayName = itemObservable.getName();
        final DocumentType documentType = itemObservable.getType();

        return new DocumentViewData(documentId, displayName, documentType, mChildOrganizationId, actionAfterDownload);
    }

    private void openDocument(final DocumentItemObservable itemObservable) {
        openDocument(toDocumentViewData(itemObservable, ActionAfterDownload.Open));
    }

    /**
     * Sharing goes through the same detail path as opening, and only the follow-up action after
     * download differs.
     */
    private void shareDocument(final DocumentItemObservable itemObservable) {
        TimberUtil.event(TAG, "Documents_Action_Send_To");
        openDocument(toDocumentViewData(itemObservable, ActionAfterDownload.Share));
    }

    private void downloadDocument(final DocumentItemObservable itemObservable) {
        TimberUtil.event(TAG, "Documents_Action_Download");
        // The runtime storage permission is requested only on API 23 to 28. Older versions grant
        // it at install time, and from API 29 the download starts without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Already granted
                downloadDocument(itemObservable.getDocument());
            } else {
                // The registered ActivityResultCallback gets the result of this request
                mDocumentToDownload = itemObservable.getDocument();
                mPermissionResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            downloadDocument(itemObservable.getDocument());
        }
    }

    private void downloadDocument(Document document) {
        // The application context is used so the started service does not hold this fragment's
        // context.
        final Context applicationContext = requireContext().getApplicationContext();

        // The target file goes into a download directory for the document's blob, named after the
        // document's file name.
        File downloadDirectory = FileUtils.getOrCreateDownloadDirectory(applicationContext, document.getBlobId());
        Uri uri = Uri.fromFile(new File(downloadDirectory, document.getFileName()));

        // The file size is converted through intValue into a long, and a missing size is sent as
        // 0.
        Long size = document.getFileSize() != null ? (long) document.getFileSize().intValue() : null;
        BlobDownloadRequest request = new BlobDownloadRequest(PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData), document.getBlobId(), uri.toString(), size != null ? size : 0L, document.getFileName(), null);
        // Relies on mSession having been set in onLoggedIn, since the session's user is passed to
        // the service.
        applicationContext.startService(BlobDownloadService.createIntent(applicationContext, mSession.getUser(), request, true));
    }

    /**
     * Selecting first and then requesting the detail view lets the detail side read the selection
     * when it opens.
     */
    private void openDocument(final DocumentViewData documentData) {
        // Select the document and show its detail view
        mMasterDetailViewModel.select(documentData);
        mMasterDetailViewModel.setShowDetailView(documentData);
    }

    @Override
    protected String getSignalRChildOrganizationId() {
        return mChildOrganizationId;
    }

    /**
     * Only document ADDED messages are handled here, with the creator's member id when the
     * property bag has one. Everything else goes to the base class.
     */
    @Override
    public boolean handleBroadcastOnReceive(final SignalRMessage<?> message) {
        if (message.getData() instanceof DocumentMessageData) {
            final DocumentMessageData messageData = (DocumentMessageData) message.getData();

            if (messageData.getModificationType() == MessageData.ModificationType.ADDED) {
                final PropertyBagCreator creator = messageData.getPropertyBag() != null ? messageData.getPropertyBag().getCreator() : null;
                return handleReceivedDocument(creator != null ? creator.getMemberId() : null, messageData.getItemId());
            }
        }
        return super.handleBroadcastOnReceive(message);
    }

    @Override
    public boolean handleBroadcastOnReceive(final PushMessage<?> message) {
        // Push messages have no creator, and folder pushes are handled through the same path using
        // the folder id.
        if (message.getData() instanceof DocumentPushMessageData) {
            return handleReceivedDocument(null, ((DocumentPushMessageData) message.getData()).getDocumentId());
        } else if (message.getData() instanceof FolderPushMessageData) {
            return handleReceivedDocument(null, ((FolderPushMessageData) message.getData()).getFolderId());
        }
        return super.handleBroadcastOnReceive(message);
    }

    /**
     * Returns false, leaving the message to the caller, while there is no session or the principal
     * or list state is not showing data. Once the list is visible, the message counts as handled.
     */
    private boolean handleReceivedDocument(final @Nullable String memberId, String documentId) {
        final LoadingAndErrorStateViewData principalState = mBinding.get().getPrincipalState();
        final DataStateViewData dataState = mBinding.get().getStateData();

        if (mSession == null || principalState == null || !principalState.showData() || dataState == null || !dataState.showData()) {
            return false;
        }

        // In the client app, the repository is told to ignore push messages for this id first, and
        // the remaining checks run only if that call returns true.
        if (AppConfiguration.APP_TYPE.isClient()) {
            if (mSession.getDocumentRepository().setIgnorePushMessage(documentId) && mPrincipalData != null && mPrincipalData.getNetworkMemberId().equals(memberId)) {
                return true;
            }
        }
        return true;
    }

    /**
     * The handler is turned on only when nothing will update the adapter soon. That excludes
     * documents loading, SUCCESS with no data or with shouldFetch, and a refresh still loading. It
     * is then enabled only if the list has rows.
     */
    private void setScrollDocumentHandlerEnabled() {
        final RecyclerView.Adapter<?> adapter = mAdapter != null ? mAdapter.get() : null;
        if (adapter != null) {
            // Enable the scroll handler if there is not a loading/updating state anymore to perform items update
            if (mViewModel.isInitialized()) {
                final Resource<Entity<List<Document>>> stateOfResourceDocuments = mViewModel.getDocuments().getValue();
                final Resource<?> stateOfResourceRefresh = mViewModel.getRefreshResource().getValue();
                if (!(stateOfResourceDocuments != null && (stateOfResourceDocuments.status == Status.LOADING || (stateOfResourceDocuments.status == Status.SUCCESS && (stateOfResourceDocuments.data == null || stateOfResourceDocuments.data.getShouldFetch()))))
                        && !(stateOfResourceRefresh != null && stateOfResourceRefresh.status == Status.LOADING)) {
                    // Enable only after everything that triggers an update of the documents adapter is finished
                    mScrollToDocumentHandler.setEnabled(adapter.getItemCount() > 0);
                }
            }
        }
    }

    private void scrollToDocument(final DocumentScrollData data) {
        Integer position = null;
        // The first-row marker maps to position 0 only when the list is non-empty. Any other value
        // is looked up by document id.
        if ("2c5f3e3c-6b53-4b80-8f2c-c6161024fd78".equals(data.getData())) {
            position = mAdapter.get().getItemCount() > 0 ? 0 : null;
        } else {
            position = mAdapter.get().findItemPositionById(data.getData());
        }

        // When the id is not in the list yet, the target stays pending and is retried after the
        // next list update enables the handler.
        if (position != null) {
            // The second argument is true only for ONLY_IF_NEAR_CURRENT. FORCE_POSITION and other
            // behaviors pass false.
            mScrollToPositionRunner.post(position, data.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT);

            // Clear the scroll document data when invoking the scroll
            mMasterDetailViewModel.scrollToDocument(null);
        }
    }

    /**
     * Every type other than Document is logged as "folder". The source records whether the delete
     * came from the action menu or a swipe.
     */
    private void logDeleteAction(final DocumentType type, final String source) {
        TimberUtil.event(TAG, "Document_Action_Delete",
                new EventProperties()
                        .add("document_type", (type == DocumentType.Document)
                                ? "document"
                                : "folder")
                        .add("action", source));
    }

    private void showDeleteDialog(final DialogInterface.OnClickListener listenerOK, final DialogInterface.OnCancelListener listenerCancel, Document document) {
        showDeleteDialog(getContext(), listenerOK, listenerCancel, document);
    }

    /**
     * The negative button forwards to the cancel listener, so Cancel, Back and an outside tap all
     * share one cleanup path, such as redrawing a swiped row.
     */
    private void showDeleteDialog(final Context context, final DialogInterface.OnClickListener listenerOK, final DialogInterface.OnCancelListener listenerCancel, Document document) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.documents_dialogDelete_title);
        builder.setMessage(getString(R.string.documents_dialogDelete_message, document.getName()));
        builder.setPositiveButton(getString(R.string.documents_dialogDelete_action), listenerOK);
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                listenerCancel.onCancel(dialogInterface);
            }
        });
        builder.setOnCancelListener(listenerCancel);
        builder.create().show();
    }


    /**
     * The FAB belongs to the parent fragment's view when nested, otherwise to the activity. The
     * result is null when that view or activity is not available.
     */
    private FloatingActionButton findFabById(int fabResourcId) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            View parentFragmentView = parentFragment.getView();
            if (parentFragmentView != null) {
                return parentFragmentView.findViewById(fabResourcId);
            } else {
                return null;
            }
        } else {
            Activity activity = getActivity();
            return activity != null ? activity.findViewById(fabResourcId) : null;
        }
    }

    private void initFabButton() {
        final FloatingActionButton fabButton = findFabById(R.id.fab_shared);
        mFloatingActionButton = new AutoClearedValue<>(this, fabButton);
        // The shared button starts hidden, and updateFabButtonVisibility shows it once the data
        // allows adding documents.
        mFloatingActionButton.get().setVisibility(View.GONE);

        if (mAddDocumentClickListener != null) {
            mAddDocumentClickListener.destroy();
        }
        mAddDocumentClickListener = new ClickListener(fabButton, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The create dialog receives a fixed identifier string, a false flag, whether no
                // folder id is set, and the principal's allowed MIME types. Its result comes back
                // as REQUEST_DIALOG_FILE.
                final ModalCreateDocumentDialog dialog = ModalCreateDocumentDialog.newInstance("com.calvelio.oneclick.taxadvisor", false, TextUtils.isEmpty(mFolderId), PrincipalDataExtKt.getAllowedMimeTypes(mPrincipalData));
                dialog.setTargetFragment(DocumentListFragment.this, REQUEST_DIALOG_FILE);
                dialog.show(getFragmentManagerIncludedIn(), dialog.getTag());
            }
        });
        mAddDocumentClickListener.enable();
    }

    private void startDocumentActionSelection(DocumentItemObservable documentObservable) {
        // The dialog receives the item id and its action buttons. It returns the chosen button and
        // element ids through REQUEST_DIALOG_ACTIONS.
        ActionsSelectDialog dialog = ActionsSelectDialog.newInstance(documentObservable.getId(), documentObservable.getActionButtons());
        dialog.setTargetFragment(this, REQUEST_DIALOG_ACTIONS);
        dialog.show(getFragmentManagerIncludedIn(), dialog.getTag());
    }

    private void handleActionButtonClicked(final String buttonId, final DocumentItemObservable itemObservable) {

        // An id that the item no longer offers is ignored. The checks below are tried in order,
        // and the first match handles the action.
        ActionButtonConfiguration actionButton = itemObservable.findActionButtonById(buttonId);

        if (actionButton == null) {
            return;
        }

        if (ActionButtonConfigurationExtKt.isMessageAction(actionButton)) {
            onMessageAction(itemObservable.getDocument());
        } else if (ActionButtonConfigurationExtKt.isEditAction(actionButton)) {
            Document document = itemObservable.getDocument();
            // Folders are renamed in a dialog whose result comes back through
            // REQUEST_RENAME_FOLDER. Documents open the edit activity, with the item's read-only
            // flag passed along.
            if (itemObservable.getType() == DocumentType.Folder) {
                final RenameFolderDialogFragment renameDialog = RenameFolderDialogFragment.newInstance(document, mChildOrganizationId);
                renameDialog.setTargetFragment(this, REQUEST_RENAME_FOLDER);
                renameDialog.show(getFragmentManagerIncludedIn(), renameDialog.getTag());
            } else {
                final Intent intent = DocumentEditActivity.createIntent(getContext(),
                        new DocumentEditViewData(document.getId(), document.getName(), document.getType(),
                                mChildOrganizationId, itemObservable.isReadOnly()));
                startActivity(intent);
            }
        } else if (ActionButtonConfigurationExtKt.isDeleteAction(actionButton)) {
            logDeleteAction(itemObservable.getType(), "action_button");
            showDeleteDialog(new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(final DialogInterface dialogInterface, final int i) {
                                     // Posted to the list so it runs after the dialog callback
                                     // returns. The delete is sent only if the item is still in
                                     // the adapter at that point.
                                     mBinding.get().recyclerViewDocumentList.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             final Integer wrappedPosition = mAdapter.get().findItemPositionById(itemObservable.getId());
                                             if (wrappedPosition != null) {
                                                 mMasterDetailViewModel.deleteDocument(newDocumentQuery(itemObservable.getId()));
                                             }
                                         }
                                     });
                                 }
                             },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialogInterface) {
                        }
                    }, itemObservable.getDocument());
        } else if (ActionButtonConfigurationExtKt.isOpenAction(actionButton)) {
            openDocument(itemObservable);
        } else if (ActionButtonConfigurationExtKt.isShareAction(actionButton)) {
            shareDocument(itemObservable);
        } else if (ActionButtonConfigurationExtKt.isDownloadAction(actionButton)) {
            downloadDocument(itemObservable);
        }
    }

    private void onMessageAction(Document document) {
        TimberUtil.event(TAG, "Documents_Action_Message");
        Intent intent = TopicRelationActivity.createIntent(getContext(), mPartnerId, mPartnerName, document);
        startActivity(intent);
    }

    @Override
    protected boolean getSupportsSignalR() {
        return true;
    }

    /**
     * Both swipe directions lead to the same confirmed delete.
     */
    private class TouchItemListener implements DocumentTouchHelper.TouchItemCallback {
        @Override
        public void onSwipedLeft(final int position, final DocumentItemObservable itemObservable) {
            onSwiped(position, itemObservable);
        }

        @Override
        public void onSwipedRight(final int position, final DocumentItemObservable itemObservable) {
            onSwiped(position, itemObservable);
        }

        @Override
        public void onSwipeStateChanged(int actionState) {
            // Pull-to-refresh is disabled while a row is being swiped, so the two gestures do not
            // compete, and it is enabled again when the swipe ends.
            boolean isSwipeInProgress = (actionState == ItemTouchHelper.ACTION_STATE_SWIPE);
            mBinding.get().swipeRefreshLayoutDocumentList.setEnabled(!isSwipeInProgress);
        }

        private void onSwiped(final int position, DocumentItemObservable itemObservable) {
            logDeleteAction(itemObservable.getDocument().getType(), "swipe");

            showDeleteDialog(new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(final DialogInterface dialogInterface, final int i) {
                                     mBinding.get().recyclerViewDocumentList.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             // Unlike the action-button path, a swipe sends the
                                             // delete without checking again whether the item is
                                             // still in the adapter.
                                             mMasterDetailViewModel.deleteDocument(newDocumentQuery(itemObservable.getId()));
                                         }
                                     });
                                 }
                             },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialogInterface) {
                            mBinding.get().recyclerViewDocumentList.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rebinding the row at its swiped position draws it back in
                                    // place, because ItemTouchHelper leaves a swiped row moved out
                                    // of view.
                                    mAdapter.get().notifyItemChanged(position);
                                }
                            });
                        }
                    }, itemObservable.getDocument());
        }
    }

    /**
     * Decides the empty state of the document list from the active query's search. For example, a
     * null search gives the generic empty text, "abc" gives the search-result text, and an empty
     * search with the view open shows no empty state at all.
     */
    private static class DocumentResourceStateData extends ResourceStateViewData<Entity<List<Document>>> {
        private final DocumentsQuery mQuery;

        public DocumentResourceStateData(final Resource<Entity<List<Document>>> stateOfResource,
                                         @Nullable DocumentsQuery query, Entity<List<Document>> cachedData) {
            super(stateOfResource, cachedData);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(final @NonNull Entity<List<Document>> data) {
            boolean result = false;

            if (mQuery != null) {
                final String search = mQuery.getSearch();
                // With the search view open and nothing typed, the list is never treated as empty,
                // so no empty message appears before the user searches.
                if (search != null && search.isEmpty()) {
                    return false;
                }
            }

            // Assumes the entity wraps a non-null list and treats zero entries as empty.
            if (data.getData().size() == 0) {
                result = true;
            }
            return result;
        }

        @Nullable
        @Override
        public String getEmptyText(final Context context) {
            // Returns null for an empty search string and when there is no query.
            if (mQuery != null) {
                final String search = mQuery.getSearch();
                if (search == null) {
                    return context.getString(R.string.empty_text);
                } else if (!search.isEmpty()) {
                    return context.getString(R.string.empty_text_searchResult);
                }
            }
            return null;
        }

        @Override
        public int getEmptyDrawableRes() {
            // Any non-null search, including an empty string, uses the search illustration.
            if (mQuery != null && mQuery.getSearch() != null) {
                // Search
                return R.drawable.empty_state_documents_search;
            }

            // Documents
            return R.drawable.empty_state_documents;
        }
    }

    /**
     * Wraps the additional-data resource for the workflow-step state view. Because isEmpty always
     * returns false, that view only ever shows loading or error, never an empty state.
     */
    private static class AdditionalDataStateViewData extends ResourceStateViewData<DocumentListAdditionalData> {
        public AdditionalDataStateViewData(final Resource<DocumentListAdditionalData> stateOfResource) {
            super(stateOfResource);
        }

        @Override
        public boolean isEmpty(final @NonNull DocumentListAdditionalData data) {
            return false;
        }
    }

}
