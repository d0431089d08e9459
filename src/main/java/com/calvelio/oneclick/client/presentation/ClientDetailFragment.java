/*
 * Shows one selected client's details under a collapsing toolbar, with a bottom navigation bar.
 * The main item shows a list of detail rows; the other items swap document, conversation or task
 * child fragments into a content frame. After the activity is created it obtains its own view
 * model and several activity-scoped ones. Once the base class reports a ready principal, it
 * removes unsupported menu items, initializes each view model once and subscribes its observers.
 * The chosen menu item is kept in the client detail view model, and every child transaction is
 * pushed under one back stack name so all content screens can be popped together. Back, home and
 * push-message events are passed on to child fragments where they apply.
 */
package com.calvelio.oneclick.client.presentation;

import android.annotation.SuppressLint;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthorizationFragment;
import com.calvelio.oneclick.client.model.ClientDetail;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.client.presentation.recyclerview.ClientDetailListAdapter;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientDetailViewModel;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientMasterDetailViewModel;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.BottomNavigationItemSelectedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.LayoutChangeListener;
import com.calvelio.oneclick.common.architecture.android.ui.FragmentSupportsReceivePushMessage;
import com.calvelio.oneclick.common.databinding.MenuitemSimpleBadgeBinding;
import com.calvelio.oneclick.common.presentation.OneClickWithCpmFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCount;
import com.calvelio.oneclick.conversation.presentation.ConversationDetailActivity;
import com.calvelio.oneclick.conversation.presentation.ConversationListFragment;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationMasterDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationsUnreadCountViewModel;
import com.calvelio.oneclick.databinding.FragmentClientDetailBinding;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.DocumentDetailActivity;
import com.calvelio.oneclick.document.presentation.DocumentListFragment;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentMasterDetailViewModel;
import com.calvelio.oneclick.feature.presentation.FeatureProvider;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.tasks.presentation.SharedTasksViewModel;
import com.calvelio.oneclick.tasks.presentation.TaskListFragment;

import java.util.List;

import timber.log.Timber;

/*
 *
 * Fragment to show the client details.
 *
 */
public class ClientDetailFragment extends OneClickWithCpmFragment implements BackStackListener, HomeButtonListener {
    /**
     * Log tag used by the lifecycle trace calls in onStart and onResume.
     */
    private final static String TAG = "ClientDetailFragment";
    /**
     * Every content transaction is added to the back stack under this name. Popping it inclusively
     * removes all content screens in one step, which is how switching menu items keeps screens
     * from different items from piling up.
     */
    private static final String BACK_STACK_ROOT_TAG = "root_fragment";
    // data binding
    private AutoClearedValue<FragmentClientDetailBinding> mBinding;
    /**
     * Holds the adapter so the client detail observer can submit new row lists or clear them with
     * null.
     */
    private AutoClearedValue<ClientDetailListAdapter> mAdapter;
    // View model
    private ClientDetailViewModel mClientDetailViewModel;
    /**
     * Obtained from the activity, so it carries the client chosen elsewhere in the same activity;
     * this fragment only observes its selection.
     */
    private ClientMasterDetailViewModel mClientMasterDetailViewModel;
    /**
     * Activity-scoped; its show-detail event opens documents or folders, and its folder name feeds
     * the subtitle while the documents item is selected.
     */
    private DocumentMasterDetailViewModel mDocumentMasterDetailViewModel;
    /**
     * Activity-scoped; its show-detail event opens a conversation, and it also supplies the
     * message search text passed along with it.
     */
    private ConversationMasterDetailViewModel mConversationMasterDetailViewModel;
    /**
     * Activity-scoped; its navigate-to-document event switches this screen to the documents item.
     */
    private SharedTasksViewModel mSharedTasksViewModel;
    /**
     * Only initialized here; the badge count shown by this fragment comes from the client detail
     * view model.
     */
    private ConversationsUnreadCountViewModel mConversationsUnreadCountViewModel;
    // client view data
    private ClientViewData mClientViewData;
    // navigation listener
    private BottomNavigationItemSelectedListener mNavigationItemSelectedListener;
    /**
     * Last title applied, never null once setTitle has run; expandToolbarEnabled rewrites it
     * whenever it switches between the collapsing and the plain toolbar.
     */
    private String mTitle;
    /**
     * Last subtitle applied, never null once setSubtitle has run; it is written to the plain
     * toolbar when the header collapses.
     */
    private String mSubTitle;
    /**
     * Set in onPortalPrincipalReady. While it is null, every bottom navigation selection is
     * refused and tasks get no chat or document rights.
     */
    private PrincipalData mPrincipalData;
    /**
     * Binding of the badge view added to the second bottom navigation item; the layout callback
     * reads it to position the badge.
     */
    private AutoClearedValue<MenuitemSimpleBadgeBinding> mMenuItemConversationsBadgeBinding;
    /**
     * Kept so a new onCreateView can destroy the listener attached to the previous view before
     * creating another one.
     */
    private LayoutChangeListener mConversationsBadgeLayoutChangeListener;
    /**
     * Bound to the badge layout; updateConversationsUnreadCount writes the count shown.
     */
    private ClientDetailConversationsBadgeObservable mConversationBadgeObservable;
    /**
     * Taken from the portal session in onLoggedIn and passed to each ClientDetailObservable; it is
     * null before login.
     */
    private PortalPicasso mPicasso;
    /**
     * True after the base class shows the CPM content container and false after it shows the auth
     * container. It decides whether the tasks item shows the task list or the authorization
     * fragment.
     */
    private boolean mCanShowCpmContent;

    // constructor
    public ClientDetailFragment() {
    }

    /**
     * create an instance of this fragment.
     */
    public static ClientDetailFragment newInstance() {
        ClientDetailFragment fragment = new ClientDetailFragment();
        // An empty bundle is set on purpose, because onCreate rejects any instance whose arguments
        // are null.
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Only newInstance sets arguments, so a fragment made with the bare constructor fails here
        // instead of running without arguments.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        // Needed so that onCreateOptionsMenu is called, which reapplies the stored title once the
        // activity menu exists.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root view itself.
        FragmentClientDetailBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_client_detail, container, false);

        mBinding = new AutoClearedValue<>(this, binding);
        // The first child of the BottomNavigationView is cast to its menu view, and the badge
        // setup depends on this cast holding.
        final BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) mBinding.get().bottomNavigationViewClientDetail.getChildAt(0);
        // add badge view  for conversation.
        setupConversationsBadge(inflater, bottomNavigationMenuView);
        return binding.getRoot();
    }

    @SuppressLint("RestrictedApi")
    private void setupConversationsBadge(@NonNull LayoutInflater inflater, BottomNavigationMenuView bottomNavigationMenuView) {
        final MenuitemSimpleBadgeBinding mainAlertsBadgeBinding = DataBindingUtil.inflate(inflater,
                R.layout.menuitem_simple_badge, bottomNavigationMenuView, false);
        mMenuItemConversationsBadgeBinding = new AutoClearedValue<>(this, mainAlertsBadgeBinding);
        // The badge is added to the item view at index 1, so it follows whichever menu item sits
        // second in the inflated menu.
        View view = bottomNavigationMenuView.getChildAt(1);
        BottomNavigationItemView itemView = (BottomNavigationItemView) view;
        itemView.addView(mainAlertsBadgeBinding.getRoot());

        mConversationBadgeObservable = new ClientDetailConversationsBadgeObservable();
        mainAlertsBadgeBinding.setBadgeMenuItemData(mConversationBadgeObservable);
        // Runs the pending binding now, so the badge reflects the observable before the next
        // frame.
        mainAlertsBadgeBinding.executePendingBindings();
        // listen to layout changed to position the badge view.
        ImageView image = itemView.findViewById(R.id.icon);

        // onCreateView can run again for a fresh view, so the earlier listener is destroyed rather
        // than left on the old icon.
        if (mConversationsBadgeLayoutChangeListener != null) {
            mConversationsBadgeLayoutChangeListener.destroy();
        }

        // Tied to the fragment lifecycle and the item's icon view; on each icon layout the
        // callback copies the icon's gravity and top margin onto the badge.
        mConversationsBadgeLayoutChangeListener = new LayoutChangeListener(image, getLifecycle(), new BadgeImageLayoutChangeCallback());
        mConversationsBadgeLayoutChangeListener.enable();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reapplies mTitle after the menu is created; setTitle turns a null title into an empty
        // string.
        setTitle(mTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupToolbar();

        // The header is collapsed to action bar height only on a first creation; on recreation
        // this call is skipped.
        if (savedInstanceState == null) {
            expandToolbarEnabled(false);
        }

        // Scoped to this fragment; it stores the selected menu item and the client view data that
        // the observers below compare against.
        mClientDetailViewModel = new ViewModelProvider(this).get(ClientDetailViewModel.class);
        // The remaining models come from the activity, so other fragments of the same activity see
        // the same instances and their values.
        mClientMasterDetailViewModel = new ViewModelProvider(getActivity()).get(ClientMasterDetailViewModel.class);
        mDocumentMasterDetailViewModel = new ViewModelProvider(getActivity()).get(DocumentMasterDetailViewModel.class);
        mConversationMasterDetailViewModel = new ViewModelProvider(getActivity()).get(ConversationMasterDetailViewModel.class);
        mSharedTasksViewModel = new ViewModelProvider(getActivity()).get(SharedTasksViewModel.class);
        mConversationsUnreadCountViewModel = new ViewModelProvider(getActivity()).get(ConversationsUnreadCountViewModel.class);
      
        // Runs after the binding exists, because the adapter is attached to the binding's recycler
        // view.
        initRecyclerView();
    }

    private void setupToolbar() {

        // The activity may be null when detached; in that case no action bar is set.
        // setSupportActionBar makes getSupportActionBar return this toolbar, so the up arrow
        // applies to it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar appToolbar = mBinding.get().toolbarClientDetail;

        if (activity != null) {
            activity.setSupportActionBar(appToolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        // The list is declared fixed-size so item changes do not trigger a relayout of the
        // recycler view itself.
        mBinding.get().recyclerViewClientDetail.setHasFixedSize(true);
        ClientDetailListAdapter adapter = new ClientDetailListAdapter(new ClientDetailListAdapter.ClientDetailItemClickCallback() {
            @Override
            public void onClick(ClientItemDetailObservable item) {
                // Clicks act only while the fragment is at least STARTED and only on address rows;
                // every other item type is ignored.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                        && item.getItemType() == ClientItemDetailObservable.ItemType.Address) {
                    // Address rows carry an android.location.Address in their tag. The query is
                    // postal code, locality and first address line; for example, 1011 AB,
                    // Amsterdam and Main Street 1 give geo:0,0?q=1011 AB,Amsterdam, Main Street 1.
                    Address addr = (Address) item.getTag();
                    Uri geoLocation = Uri.parse(String.format("geo:0,0?q=%1$s,%2$s, %3$s",
                            addr.getPostalCode(),
                            addr.getLocality(),
                            addr.getAddressLine(0)));
                    Navigator.goToGoogleMaps(getContext(), geoLocation);
                }
            }

            // Same filter and query as onClick, but it builds a navigation URI, so the maps app
            // starts route guidance to the address instead of showing it on the map.
            @Override
            public void onSubActionClick(ClientItemDetailObservable item) {
                //open google maps
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                        && item.getItemType() == ClientItemDetailObservable.ItemType.Address) {
                    Address addr = (Address) item.getTag();
                    //Build the Uri for Google Maps navigation
                    Uri geoLocation = Uri.parse(String.format("google.navigation:q=%1$s,%2$s, %3$s",
                            addr.getPostalCode(),
                            addr.getLocality(),
                            addr.getAddressLine(0)));

                    //Open Google Maps for Navigation
                    Navigator.goToGoogleMaps(getContext(), geoLocation);
                }
            }
        });
        
        // Kept so the client detail observer can reach the adapter later through mAdapter.get().
        mAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewClientDetail.setAdapter(adapter);
    }

    // override CPM fragment methods.
    @Override
    protected void onShowCpmAuthContainer() {
        // Called by the base class. The flag alone does not change the content frame, so the tasks
        // view is rebuilt if tasks is the current item.
        mCanShowCpmContent = false;

        showTasksViewIfSelected();
    }

    @Override
    protected void onShowCpmContentContainer() {
        // Same as the auth case but enables CPM content, so an authorization fragment on screen is
        // replaced by the task list.
        mCanShowCpmContent = true;

        showTasksViewIfSelected();
    }

    /**
     * If the task is selected menu item then display the task content.
     * Otherwise, skip.
     */
    private void showTasksViewIfSelected() {

        // check if the tasks perspective has been selected.
        Integer selectedItem = mClientDetailViewModel != null ? mClientDetailViewModel.getSelectedItem() : null;

        // Guarded against a null view model and a null selection, since the base class may call
        // this before onActivityCreated has run. The id string is also the fragment tag used by
        // onMenuItemSelected.
        if (selectedItem != null && selectedItem == R.id.bottomMenu_client_task) {
            showFragmentTasks(String.valueOf(selectedItem));
        }
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // setup portal picasso for images based on portal credentials.
        mPicasso = portalSession.getPicasso(getContext());

        // Retry call back
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        // Flushes the binding so the retry callback is available to the principal state view at
        // once.
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        // Pushes the principal loading or error state into the layout and applies it immediately.
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPortalPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        // Stored before anything else, because menu selection and task creation check rights
        // against it.
        mPrincipalData = principalData;

        // hide menu item if not supported.
        setupBottomMenu(principalData);

        //initialize view models
        if (!mClientMasterDetailViewModel.isInitialized()) {
            // Each view model is initialized only if it is not yet initialized, so re-entering or
            // recreating this fragment reuses the existing state instead of resetting it.
            mClientMasterDetailViewModel.initialize(portalSession);
        }

        if (!mClientDetailViewModel.isInitialized()) {
            mClientDetailViewModel.initialize(portalSession, principalData);
        }

        if (!mDocumentMasterDetailViewModel.isInitialized()) {
            mDocumentMasterDetailViewModel.initialize(portalSession);
        }

        if (!mConversationMasterDetailViewModel.isInitialized()) {
            mConversationMasterDetailViewModel.initialize(portalSession, principalData);
        }
        if (!mConversationsUnreadCountViewModel.isInitialized()) {
            mConversationsUnreadCountViewModel.initialize(portalSession);
        }

        // Subscriptions are made only after every view model above is initialized. This method can
        // run again, and subscribeUi destroys its previous navigation listener before creating a
        // new one.
        subscribeUi();
        subscribeUiDocuments();
        subscribeUiConversations();
        subscribeUiTasks();
    }

    /**
     * Removes the documents, conversations and tasks items when the principal does not support the
     * feature; nothing shown here adds them back.
     */
    private void setupBottomMenu(PrincipalData principalData) {
        // hide unsupported features.
        FeatureProvider featureProvider = principalData.getFeatureProvider();

        if (!featureProvider.supportsFeature(FeatureType.CLIENT_DOCUMENTS)) {
            mBinding.get().bottomNavigationViewClientDetail.getMenu().removeItem(R.id.bottomMenu_client_documents);
        }

        if (!featureProvider.supportsFeature(FeatureType.CLIENT_CONVERSATIONS)) {
            mBinding.get().bottomNavigationViewClientDetail.getMenu().removeItem(R.id.bottomMenu_client_conversations);
        }

        if (!featureProvider.supportsFeature(FeatureType.CLIENT_TASKS)) {
            mBinding.get().bottomNavigationViewClientDetail.getMenu().removeItem(R.id.bottomMenu_client_task);
        }
    }

    /**
     * Checks per-client rights for the three content items. With a null organization id they are
     * refused, and any other item id, including the main client item, is allowed. For example,
     * choosing documents for organization 42 passes only if hasRight(DOCUMENTS, 42) is true.
     */
    private boolean hasRightToSelectMenuItem(int itemId, PrincipalData principal, String clientOrganizationId) {
        FeatureProvider featureProvider = principal.getFeatureProvider();

        switch (itemId) {
            case R.id.bottomMenu_client_documents:
                return clientOrganizationId != null && featureProvider.hasRight(ClaimIdentifier.DOCUMENTS, clientOrganizationId);
            case R.id.bottomMenu_client_task:
                return clientOrganizationId != null && featureProvider.hasRight(ClaimIdentifier.TASKS, clientOrganizationId);
            case R.id.bottomMenu_client_conversations:
                return clientOrganizationId != null && featureProvider.hasRight(ClaimIdentifier.CONVERSATIONS, clientOrganizationId);
            default:
                return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Trace logging only; onStart and onResume add no behaviour beyond the superclass.
        Timber.tag(TAG).d("OnStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("onResume");
    }

    private void subscribeUi() {

        // callback for retrying client details
        mBinding.get().setRetryCallback(mClientDetailViewModel::retry);
        // Flushes the binding so the retry callback is usable by the client error state right
        // away.
        mBinding.get().executePendingBindings();

        // populate details from master view model (selected client)
        mClientMasterDetailViewModel.getSelected().observe(getViewLifecycleOwner(), (clientViewData) -> {
            // Compares the newly selected client with the one the fragment-scoped model already
            // holds. When they are equal, for example after a rotation, the earlier menu selection
            // and data are kept.
            ClientViewData oldClientViewData = mClientDetailViewModel.getClientViewData();
            mClientViewData = oldClientViewData;
            // A null stored client always counts as a change, so the first selection resets the
            // screen.
            boolean clientChanged = oldClientViewData == null || !oldClientViewData.equals(clientViewData);
            if (clientChanged) {
                mClientViewData = clientViewData;
                setTitle(clientViewData != null ? clientViewData.getName() : null);
                mBinding.get().fabShared.setVisibility(View.GONE);
                // A different client resets the screen to the main item, so content from the
                // previous client is not kept on screen.
                mClientDetailViewModel.selectItem(R.id.bottomMenu_client_main);
                mClientDetailViewModel.setClientViewData(mClientViewData);
            }

        });

        if (mClientDetailViewModel.getClientViewData() == null) {
            //we cannot get the data from the argument
            mClientDetailViewModel.setClientViewData(mClientViewData);
        }

        // listen to changes in navigation bottom menu.
        if (mNavigationItemSelectedListener != null) {
            // Drops the listener made by an earlier call, so only one selection callback stays
            // attached to the bottom bar.
            mNavigationItemSelectedListener.destroy();
        }

        // Wraps the selection callback in a lifecycle-aware listener. Returning false rejects a
        // selection, so the bottom bar keeps its current item.
        mNavigationItemSelectedListener =
                new BottomNavigationItemSelectedListener(
                        mBinding.get().bottomNavigationViewClientDetail,
                        getLifecycle(),
                        new BottomNavigationView.OnNavigationItemSelectedListener() {
                            @Override
                            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                                final int itemId = item.getItemId();
                                // Without a selected client, no item can be chosen, not even the
                                // main item.
                                String clientOrganizationId = getClientOrganizationId();

                                if (clientOrganizationId == null) {
                                    return false;
                                }

                                // While the principal is unknown, the callback falls through to
                                // return false.
                                if (mPrincipalData != null) {
                                    // check claims against client
                                    if (!hasRightToSelectMenuItem(itemId, mPrincipalData, clientOrganizationId)) {
                                        // Explains the refused selection with a short toast; the
                                        // bar stays on its previous item.
                                        String message = getString(R.string.claim_no_permission_organization);
                                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                        return false;
                                    }

                                    // The selection is stored before the UI update, so code run
                                    // from onMenuItemSelected and later observers read the new
                                    // item.
                                    mClientDetailViewModel.selectItem(itemId);
                                    onMenuItemSelected(itemId);
                                    return true;
                                }

                                return false;
                            }
                        }
                );

        // Starts delivering selection events to the callback above.
        mNavigationItemSelectedListener.enable();

        // Falls back to the main item only when no selection is stored; a selection already kept
        // in the view model is left as is.
        if (mClientDetailViewModel.getSelectedItem() == null) {
            mClientDetailViewModel.selectItem(R.id.bottomMenu_client_main);
        }

        // LOADING emissions leave the current content untouched, but the state view at the end of
        // this observer still receives them.
        mClientDetailViewModel.getClientDetail().observe(getViewLifecycleOwner(), (resource) -> {

            if (resource != null && resource.status != Status.LOADING) {
                // When data is present it is shown even with ERROR status, and the error is then
                // reported as a snackbar over that data.
                if (resource.data != null) {
                    setTitle(resource.data.getName());
                    mBinding.get().setClientObservable(new ClientDetailObservable(resource.data, mPicasso));

                    // Reapplies the stored item, which re-runs onMenuItemSelected and rebuilds the
                    // subtitle and the content frame for the loaded client.
                    selectMenuItem(mClientDetailViewModel.getSelectedItem());

                    List<ClientItemDetailObservable> items = ClientItemDetailObservable.createList(
                            resource.data,
                            getContext());

                    mAdapter.get().submitList(items);
                    if (resource.status == Status.ERROR) {
                        // A null message means no snackbar is shown. The snackbar is anchored to
                        // the activity's coordinatorLayout_main view.
                        String errorMessage = resource.getUiErrorMessageIfNotHandled(getActivity());
                        if (errorMessage != null) {
                            Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main),
                                    errorMessage,
                                    Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                } else {
                    // init client title. Set to selected client from the cross section (master search view).
                    // Later updated on detail view model data retrival callback.
                    setTitle(mClientViewData != null ? mClientViewData.getName() : null);
                    // ClientDetail.empty() keeps the header bindings non-null while there is no
                    // data; the list is cleared and the header collapses, leaving the selected
                    // client's name as title.
                    mBinding.get().setClientObservable(new ClientDetailObservable(ClientDetail.empty(), mPicasso));
                    mAdapter.get().submitList(null);
                    expandToolbarEnabled(false);
                }
            }

            // Runs for every emission, including LOADING and a null resource, so the state view
            // always follows the latest resource.
            mBinding.get().setClientStateData(new ClientDetailStateViewData(resource));
            mBinding.get().executePendingBindings();
        });

        // The owner here is the view lifecycle, like the other observers above.
        mClientDetailViewModel.getConversationsUnreadCount().observe(getViewLifecycleOwner(), this::updateConversationsUnreadCount);
    }

    /**
     * A SUCCESS whose data asks for a fetch triggers a refresh instead of showing a count. SUCCESS
     * with null data or a null resource sets the badge to 0. LOADING and ERROR leave the badge
     * unchanged.
     */
    private void updateConversationsUnreadCount(Resource<ConversationsUnreadCount> data) {
        if (data != null) {
            if (data.status == Status.SUCCESS) {
                if (data.data != null) {
                    if (data.data.getShouldFetch()) {
                        mClientDetailViewModel.refreshConversationsUnreadCount();
                    } else {
                        // update ui based on retrieved count
                        int count = data.data.getCount();
                        mConversationBadgeObservable.setCount(count);
                    }
                } else {
                    mConversationBadgeObservable.setCount(0);
                }
            }
        } else {
            mConversationBadgeObservable.setCount(0);
        }
    }

    private void subscribeUiDocuments() {
        // Each show-detail value is handled by showDocument, which resets the event to null after
        // use.
        mDocumentMasterDetailViewModel.getShowDetailView().observe(getViewLifecycleOwner(), this::showDocument);

        mDocumentMasterDetailViewModel.getFolderName().observe(getViewLifecycleOwner(), folderName -> {
            // The folder name only affects the subtitle while documents is the selected item;
            // other items keep their own subtitle.
            Integer selectedItem = mClientDetailViewModel != null ? mClientDetailViewModel.getSelectedItem() : null;
            // update toolbar when the document view is selected or folder is selected from documents item menu.
            if (selectedItem != null && selectedItem == R.id.bottomMenu_client_documents) {
                // A null folder name falls back to the documents menu label; otherwise the
                // folder's name becomes the subtitle.
                setSubtitle(folderName == null ? getSubTitleFromMenuItem(selectedItem) : folderName);
            }
        });
    }

    private void subscribeUiConversations() {
        // callback for conversations
        mConversationMasterDetailViewModel.getShowDetailView().observe(getViewLifecycleOwner(), this::showConversation);
    }

    private void subscribeUiTasks() {
        // The event is set back to null as soon as it is used, so the same document does not
        // switch tabs again when the observer re-attaches. That null emission is then ignored by
        // the check above.
        mSharedTasksViewModel.getNavigateToDocument().observe(getViewLifecycleOwner(), (selectedDocument)  -> {
            if (selectedDocument != null) {
                // NOTE: reset previously selected document by setting to null
                mSharedTasksViewModel.navigateToDocument(null);

                // Without this check, selectMenuItem would still store the documents id in the
                // view model even though the item was removed from the menu.
                if (mBinding.get().bottomNavigationViewClientDetail.getMenu().findItem(R.id.bottomMenu_client_documents) != null) {
                    // NOTE: Fragment documents is optional, therefore guarded against fragment item id.
                    selectMenuItem(R.id.bottomMenu_client_documents);
                }
            }

        });
    }

    /**
     * Resets the event to null first, so a repeated delivery does not open the same entry twice.
     * Folders open inline under the documents tag; any other document type opens its own activity.
     */
    private void showDocument(DocumentViewData documentViewData) {
        if (documentViewData != null) {
            mDocumentMasterDetailViewModel.setShowDetailView(null);
            if (documentViewData.getDocumentType() == DocumentType.Folder) {
                showFragmentFolder(documentViewData.getDocumentId(), documentViewData.getDocumentName(),
                        String.valueOf(R.id.bottomMenu_client_documents));
            } else {
                startActivity(DocumentDetailActivity.createIntent(getContext(), documentViewData));
            }
        }
    }

    /**
     * Resets the event first, as showDocument does, and passes the current message search text to
     * the conversation activity.
     */
    private void showConversation(ConversationViewData conversationViewData) {
        if (conversationViewData != null) {
            mConversationMasterDetailViewModel.setShowDetailView(null);
            String searchText = mConversationMasterDetailViewModel.getMessageSearchText();
            startActivity(ConversationDetailActivity.createIntent(getContext(), conversationViewData, searchText));
        }
    }

    /**
     * Null until a client has been selected; the navigation callback then refuses every item.
     */
    private String getClientOrganizationId() {
        // get client id from local view data or detail view.
        return mClientViewData != null ? mClientViewData.getClientOrganizationId() : null;
    }

    private String getClientName() {
        // Null before a client is selected; the name is passed to the child list fragments.
        return mClientViewData != null ? mClientViewData.getName() : null;
    }

    // select menu item in navigation menu
    private void selectMenuItem(int menuItemId) {
        // The id is stored even if the menu no longer has that item; only an existing item is
        // checked and its content shown. This path does not go through the navigation callback, so
        // no rights check is made here.
        mClientDetailViewModel.selectItem(menuItemId);
        MenuItem item = mBinding
                .get()
                .bottomNavigationViewClientDetail
                .getMenu()
                .findItem(menuItemId);

        if (item != null){
            item.setChecked(true);
            onMenuItemSelected(menuItemId);
        }
    }

    /**
     * Update UI according to the selected menu item.
     *
     * @param selectedItem selected item menu item id.
     */
    private void onMenuItemSelected(int selectedItem) {
        // Only the main item shows the client list; every other id shows the content frame.
        boolean isClient = (selectedItem == R.id.bottomMenu_client_main);
        mBinding.get().setClientMenuSelected(isClient);
        mBinding.get().executePendingBindings();
        // Runs before the fragment lookup below. For the main item it pops and removes the content
        // fragments; for any other item it collapses the header.
        setClientContentVisible(isClient);
        String subtitle = getSubTitleFromMenuItem(selectedItem);
        setSubtitle(subtitle);

        if (isClient) {
            return;
        }

        // The menu item id in decimal form is the tag of that item's child fragment, which the
        // lookup below relies on.
        String fragmentId = String.valueOf(selectedItem);

        FragmentManager fragmentManager = getChildFragmentManager();

        // An existing fragment with this tag means the item's content is already showing. It is
        // not recreated; only the documents subtitle is refreshed from the current folder name.
        Fragment replacedFragment = fragmentManager.findFragmentByTag(fragmentId);

        if (replacedFragment == null) {

            // Hides the shared button and clears earlier content screens before the new item's
            // root fragment is added.
            mBinding.get().fabShared.setVisibility(View.GONE);
            // remove back stacked screens.
            fragmentManager.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // Any id other than these three adds nothing; the main item has already returned
            // above.
            switch (selectedItem) {
                case R.id.bottomMenu_client_conversations:
                    showFragmentConversations(fragmentId);
                    break;
                case R.id.bottomMenu_client_documents:
                    showFragmentDocuments(fragmentId);
                    break;
                case R.id.bottomMenu_client_task:
                    showFragmentTasks(fragmentId);
                    break;
            }
        } else if (selectedItem == R.id.bottomMenu_client_documents) {
            String folderName = mDocumentMasterDetailViewModel.getFolderName().getValue();
            setSubtitle(folderName == null ? getSubTitleFromMenuItem(selectedItem) : folderName);
        }
    }

    /**
     * Returns null for the main item or any unknown id, which setSubtitle turns into an empty
     * subtitle.
     */
    private String getSubTitleFromMenuItem(int selectedItem) {
        String subTitle = null;
        switch (selectedItem) {
            case R.id.bottomMenu_client_conversations:
                subTitle = getContext().getString(R.string.clientDetail_menuConversations);
                break;
            case R.id.bottomMenu_client_documents:
                subTitle = getContext().getString(R.string.clientDetail_menuDocuments);
                break;
            case R.id.bottomMenu_client_task:
                subTitle = getContext().getString(R.string.clientDetail_menuTasks);
                break;
        }
        return subTitle;
    }

    /**
     * Picks the task list or the authorization fragment by mCanShowCpmContent. It replaces the
     * frame only when there is no fragment yet or the current one no longer fits that state. For
     * example, a task list on screen is swapped for the authorization fragment when the flag turns
     * false, while a fragment that already fits is left alone.
     */
    private void showFragmentTasks(String fragmentId) {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentId);
        boolean showFragment = false;

        if (fragment == null) {
            // add new fragment
            if (mCanShowCpmContent) {
                String clientOrganizationId = getClientOrganizationId();

                // Chat and document rights stay false when the principal or the client is unknown;
                // the task list receives them as its last two flags.
                boolean supportChat = false;
                boolean supportDocuments = false;
                if (mPrincipalData != null && clientOrganizationId != null) {
                    supportChat = mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.CONVERSATIONS, clientOrganizationId);
                    supportDocuments = mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.DOCUMENTS, clientOrganizationId);
                }

                // The organization id is passed as both of the first two arguments.
                fragment = TaskListFragment.newInstance(clientOrganizationId,
                        clientOrganizationId, getClientName(), false, true, supportChat, supportDocuments);
            } else {
                fragment = CpmAuthorizationFragment.newInstance();
            }

            showFragment = true;
        } else //replace fragment when the CPM state has been updated
        {

            // Swaps the authorization fragment for the task list once CPM content may be shown.
            if (mCanShowCpmContent && fragment instanceof CpmAuthorizationFragment) {
                String clientOrganizationId = getClientOrganizationId();
                boolean supportChat = false;
                boolean supportDocuments = false;
                if (mPrincipalData != null && clientOrganizationId != null) {
                    supportChat = mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.CONVERSATIONS, clientOrganizationId);
                    supportDocuments = mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.DOCUMENTS, clientOrganizationId);
                }

                fragment = TaskListFragment.newInstance(clientOrganizationId,
                        clientOrganizationId, getClientName(), false, true, supportChat, supportDocuments);
                showFragment = true;
            } else if (!mCanShowCpmContent && fragment instanceof TaskListFragment) {
                fragment = CpmAuthorizationFragment.newInstance();
                showFragment = true;
            }
        }

        // Earlier content transactions are popped before the new one is pushed, so back from tasks
        // leads to the client and not to a stale screen.
        if (showFragment) {
            // remove back stacked screens.
            fragmentManager.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction
                    .replace(R.id.frameLayout_clientDetail_content, fragment, fragmentId)
                    .addToBackStack(BACK_STACK_ROOT_TAG)
                    .commit();
        }
    }

    // client details fragments.
    private void showFragmentDocuments(String fragmentId) {
        //add new fragment
        String clientOrganizationId = getClientOrganizationId();
        // Passes a null folder id, whereas showFragmentFolder passes the folder's id;
        // handleOnHomeButton treats a non-null folder id as a subfolder screen.
        DocumentListFragment fragment = DocumentListFragment.newInstance(null,
                clientOrganizationId, clientOrganizationId,
                getClientName());
        
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_clientDetail_content, fragment, fragmentId)
                .addToBackStack(BACK_STACK_ROOT_TAG)
                .commit();
    }

    private void showFragmentFolder(String folderId, String folderName, String fragmentId) {
        // Set before the fragment is added, so the folder-name observer updates the subtitle to
        // this folder.
        mDocumentMasterDetailViewModel.setFolderName(folderName);
        // add new fragment.
        String clientOrganizationId = getClientOrganizationId();
        DocumentListFragment fragment = DocumentListFragment.newInstance(folderId,
                clientOrganizationId,
                clientOrganizationId,
                getClientName());
        
        // Nothing is popped first here, unlike onMenuItemSelected. Each opened folder therefore
        // adds one back stack entry, and back walks up one folder at a time.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_clientDetail_content, fragment, fragmentId)
                .addToBackStack(BACK_STACK_ROOT_TAG) // support add back nav when adding folder fragments.
                .commit();
    }

    /**
     * Shows the conversation list for the current client, with organization id and name as
     * arguments; onMenuItemSelected has already cleared the content back stack.
     */
    private void showFragmentConversations(String fragmentId) {
        
        //add new fragment
        ConversationListFragment fragment = ConversationListFragment.newInstance(
                getClientOrganizationId(),
                getClientName());

        getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_clientDetail_content, fragment, fragmentId)
                .addToBackStack(BACK_STACK_ROOT_TAG)
                .commit();
    }

    /**
     * Shows either the detail list or the content frame, never both.
     */
    private void setClientContentVisible(boolean value) {
        mBinding.get().recyclerViewClientDetail.setVisibility(value ? View.VISIBLE : View.GONE);
        mBinding.get().frameLayoutClientDetailContent.setVisibility(!value ? View.VISIBLE : View.GONE);

        if (value) {
            setSubtitle(null);
            mBinding.get().fabShared.setVisibility(View.GONE);
            // clean up task fragments when navigating up to root client.
            FragmentManager fragmentManager = getChildFragmentManager();
            // The immediate pop runs synchronously, so the lookup below sees the frame after the
            // pop. Any fragment still in the frame is then removed with its own transaction.
            fragmentManager.popBackStackImmediate(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            Fragment frameFragment = fragmentManager.findFragmentById(R.id.frameLayout_clientDetail_content);
                if (frameFragment != null) {
                    fragmentManager.beginTransaction()
                        .remove(frameFragment)
                        .commit();
            }
        }

        // The header may expand only while the client list is shown; any content item collapses
        // it.
        expandToolbarEnabled(value);
    }

    /**
     * Expanded mode makes the app bar action bar height plus client_header_height and lets the
     * collapsing layout show the title. Collapsed mode shrinks the bar to action bar height, turns
     * off the collapsing title and writes title and subtitle to the plain toolbar. For example, a
     * 56 px action bar and a 200 px header give 256 px expanded.
     */
    private void expandToolbarEnabled(boolean enabled) {

        Timber.d("expandToolbarEnabled:%1$s title:%2$s subtitle:%3$s", enabled, mTitle, mSubTitle);

        AppBarLayout appBarLayoutClientDetail = mBinding.get().appBarLayoutClientDetail;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayoutClientDetail.getLayoutParams();

        int actionBarHeight = ContextUtils.getActionBarSize(getContext());

        Timber.d("expandToolbarEnabled actionBarSize:%1$s", actionBarHeight);

        if (enabled) {
            params.height = actionBarHeight + (int) getResources().getDimension(R.dimen.client_header_height);
            mBinding.get().collapsingToolbarLayoutClientDetail.setTitleEnabled(true);
            mBinding.get().collapsingToolbarLayoutClientDetail.setTitle(mTitle);
        } else {
            // Collapsed without animation before the height shrinks to the action bar size.
            appBarLayoutClientDetail.setExpanded(false, false);
            params.height = actionBarHeight;
            Timber.d("expandToolbarEnabled set title enabled:false");
            mBinding.get().collapsingToolbarLayoutClientDetail.setTitleEnabled(false);
            Timber.d("expandToolbarEnabled set title:%1$s subtitle:%2$s", mTitle, mSubTitle);
            mBinding.get().toolbarClientDetail.setTitle(mTitle);
            mBinding.get().toolbarClientDetail.setSubtitle(mSubTitle);
        }

        // The height change takes effect only once the modified params are set back on the app
        // bar.
        appBarLayoutClientDetail.setLayoutParams(params);
    }

    /**
     * A null title becomes an empty string. It is written to whichever toolbar currently shows
     * titles, and expandToolbarEnabled writes mTitle again when that changes.
     */
    private void setTitle(String title) {
        mTitle = title != null ? title : "";

        if (mBinding.get().collapsingToolbarLayoutClientDetail.isTitleEnabled()) {
            Timber.d("setTitle:%1$s", mTitle);
            mBinding.get().collapsingToolbarLayoutClientDetail.setTitle(mTitle);
        } else {
            Timber.d("setTitle:%1$s", mTitle);
            mBinding.get().toolbarClientDetail.setTitle(mTitle);
        }
    }

    private void setSubtitle(String subtitle) {
        mSubTitle = subtitle != null ? subtitle : "";
        // Only the plain toolbar shows a subtitle. In expanded mode the value is just stored, and
        // expandToolbarEnabled writes it out when the header collapses.
        if (!mBinding.get().collapsingToolbarLayoutClientDetail.isTitleEnabled()) {
            Timber.d("setSubtitle:%1$s", mSubTitle);
            mBinding.get().toolbarClientDetail.setSubtitle(mSubTitle);
        }
    }

    /**
     * Returns false on an empty child back stack so the host handles back. popBackStack is
     * asynchronous, so the count read before it decides the case. With one entry, for example the
     * documents root, the screen returns to the main client item. With more, the subtitle is reset
     * for non-document items, while documents keep the subtitle set from the folder name.
     */
    @Override
    public boolean handleOnBackStack() {

        FragmentManager fragmentManager = getChildFragmentManager();

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            return false;
        }

        fragmentManager.popBackStack();
        if (backStackEntryCount == 1) {//fragments have been removed, revert to client information
            selectMenuItem(R.id.bottomMenu_client_main);
        } else {//set the title for the selected fragment
            Integer selectedItem = mClientDetailViewModel != null ? mClientDetailViewModel.getSelectedItem() : null;
            if (selectedItem != null && selectedItem != R.id.bottomMenu_client_documents) {
                setSubtitle(getSubTitleFromMenuItem(selectedItem));
            }
        }

        return true;
    }

    @Override
    public boolean handleOnHomeButton(){
        boolean handled = false;
        
        // Home acts as back only inside a document subfolder, meaning a DocumentListFragment with
        // a folder id; otherwise false is returned and the host handles home.
        Fragment contentFragment = getChildFragmentManager().findFragmentById(R.id.frameLayout_clientDetail_content);
        
        if ((contentFragment instanceof DocumentListFragment) && (((DocumentListFragment)contentFragment).getFolderId() != null)){
            handled = handleOnBackStack();
            
        }
        return handled;
    }

    /**
     * The base class gets the first chance. If it declines, each visible child fragment that
     * supports push messages is asked in fragment manager order until one handles it.
     */
    @Override
    public boolean handleBroadcastOnReceive(PushMessage<?> message) {

        // handle message locally
        boolean handled = super.handleBroadcastOnReceive(message);

        // if not handle locally, let active fragment handle the push message.
        if (!handled) {

            FragmentManager fragmentManager = getChildFragmentManager();

            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                //if the fragment handles the navigation and the fragment is visible
                if (fragment instanceof FragmentSupportsReceivePushMessage && fragment.isVisible()) {
                    handled = ((FragmentSupportsReceivePushMessage) fragment).handleBroadcastOnReceive(message);
                    if (handled) {
                        break;
                    }
                }
            }
        }

        return handled;
    }

    /**
     * Runs on each layout of the menu icon and copies only its gravity and top margin, so the
     * badge lines up with the icon wherever the bar places it.
     */
    private class BadgeImageLayoutChangeCallback implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            // position badge based on menu image view
            FrameLayout.LayoutParams imageViewLp = (FrameLayout.LayoutParams) view.getLayoutParams();
            FrameLayout.LayoutParams badgeLp = (FrameLayout.LayoutParams) mMenuItemConversationsBadgeBinding.get().frameAlertsBadgeMenuItem.getLayoutParams();
            // The badge's own params object is changed and then set back, which requests a new
            // layout of the badge frame.
            badgeLp.gravity = imageViewLp.gravity;
            badgeLp.topMargin = imageViewLp.topMargin;

            mMenuItemConversationsBadgeBinding.get().frameAlertsBadgeMenuItem.setLayoutParams(badgeLp);
        }
    }

    /**
     * isEmpty returns false for any data, so the state view never treats client details as empty,
     * even for ClientDetail.empty().
     */
    private static class ClientDetailStateViewData extends ResourceStateViewData<ClientDetail> {
        public ClientDetailStateViewData(Resource<ClientDetail> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(ClientDetail data) {
            //never empty
            return false;
        }
    }
}
