/*
 * Shows one chat conversation as a message list with a message editor, in-list search, an
 * attachments badge and topic actions, all driven by four view models. The conversation selected
 * in the activity-scoped master-detail view model gives the conversation id, which becomes the
 * messages query of the fragment-scoped detail view model; each messages resource it emits is
 * rendered into the list adapter and the state binding. Setup needs a fixed order: view models are
 * fetched in onActivityCreated, the menu is built in onCreateOptionsMenu, and once the principal
 * is ready the view models are initialized and subscribeUi and subscribeMenu attach the observers.
 * Search text, search results and scroll targets go through the master-detail view model and come
 * back as list positions through ScrollToItemHandler.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewExpandEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.BlobInfosViewModel;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.databinding.MenuitemImagebadgeBinding;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.ModalSelectFileDialog;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseListUpdateCallback;
import com.calvelio.oneclick.common.presentation.recyclerview.ReverseLinearScrollToPositionRunner;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToItemHandler;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.signalr.ChatMessageData;
import com.calvelio.oneclick.common.signalr.MessageData;
import com.calvelio.oneclick.common.signalr.SignalRMessage;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorAttachmentData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendAttachment;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetReadRequest;
import com.calvelio.oneclick.conversation.kotlin.presentation.AttachmentsBadgeObservable;
import com.calvelio.oneclick.conversation.model.AttachmentItem;
import com.calvelio.oneclick.conversation.model.Attachments;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Messages;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorView;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailViewData;
import com.calvelio.oneclick.conversation.presentation.gallery.AttachmentsGalleryActivity;
import com.calvelio.oneclick.conversation.presentation.recyclerview.MessageListAdapter;
import com.calvelio.oneclick.conversation.presentation.recyclerview.MessageScrollData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationMasterDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.MessageSendViewModel;
import com.calvelio.oneclick.databinding.FragmentConversationDetailBinding;
import com.calvelio.oneclick.databinding.MenuitemSearchNextBinding;
import com.calvelio.oneclick.databinding.MenuitemSearchPrevBinding;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Incoming chat messages from SignalR or push for the open conversation are consumed here rather
 * than passed on. The fragment also keeps the editor draft alive by saving it on pause and after
 * attachments are picked.
 */
public class ConversationDetailFragment extends OneClickFragment
{
    private static final String TAG = ConversationDetailFragment.class.getSimpleName();

    /**
     * Request code set on the file selection dialog. onActivityResult reads attachments only when
     * this code arrives together with RESULT_OK.
     */
    private static final int REQUEST_DIALOG_FILE = 1;

    private AutoClearedValue<FragmentConversationDetailBinding> mBinding;
    private ConversationDetailViewModel mDetailViewModel;
    private ConversationMasterDetailViewModel mMasterDetailViewModel;
    private MessageSendViewModel mMessageSendViewModel;
    private BlobInfosViewModel mBlobInfosViewModel;
    /**
     * Last selection the selected observer acted on. An emission equal to it skips the query and
     * menu updates, and only clears the conversation's notifications.
     */
    private ConversationViewData mConversationViewData;
    private PrincipalData mPrincipalData;
    private ScrollToItemHandler<MessageScrollData> mScrollToMessageHandler;
    private ReverseLinearScrollToPositionRunner mScrollToPositionRunner;
    private RecyclerViewScrollListener mScrollListener;
    private SwipeRefreshListener mSwipeRefreshListener;
    /**
     * Id of the conversation now shown. It builds messages queries, keys saved editor drafts and
     * is matched against incoming chat messages. It stays null until a selection or a retained
     * query provides it.
     */
    private String mConversationId;
    private MessageEditorView.Listener mMessageEditorViewListener;
    private PortalSession mSession;
    private AutoClearedValue<MenuitemSearchPrevBinding> mMenuitemSearchPrevBinding;
    private AutoClearedValue<MenuitemSearchNextBinding> mMenuitemSearchNextBinding;
    private MenuItemClickListener mMenuItemSearchClickListener;
    private MenuItemClickListener mMenuItemTopicClickListener;
    private MenuItemClickListener mMenuItemRelationClickListener;
    private MenuItemClickListener mMenuItemShareClickListener;
    private MenuItemClickListener mMenuItemAttachmentClickListener;
    private ClickListener mSearchPrevClickListener;
    private ClickListener mSearchNextClickListener;
    private AutoClearedValue<MessageListAdapter> mMessageListAdapter;
    private AutoClearedValue<SearchView> mSearchView;
    /**
     * Both search LiveData fields are built from search view events in onCreateOptionsMenu and
     * observed in subscribeMenu, which null-checks them because the menu may not exist yet.
     */
    private LiveData<String> mSearchTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private AutoClearedValue<MenuItem> mMenuItemEditTopic;
    private AutoClearedValue<MenuItem> mMenuItemRelation;
    private AutoClearedValue<MenuItem> mMenuItemShare;
    private AutoClearedValue<MenuItem> mMenuItemAttachments;
    private AutoClearedValue<MenuitemImagebadgeBinding> mMenuItemBadgeBindingAttachments;
    /**
     * Holds the attachments collected from the loaded messages. Its count decides whether the
     * attachments menu item is shown.
     */
    private AttachmentsBadgeObservable mAttachmentsBadgeObservable;
    private OneClickPushMessageManager mOneClickPushMessageManager;

    public static ConversationDetailFragment newInstance()
    {
        // An empty bundle is still a set of arguments, which is all the check in onCreate asks
        // for.
        ConversationDetailFragment fragment = new ConversationDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only instances built through newInstance carry an arguments bundle, so any other way of
        // construction fails here at creation.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        // Without this flag onCreateOptionsMenu is never called and none of the menu fields or
        // search LiveData get set up.
        setHasOptionsMenu(true);
        mOneClickPushMessageManager = OneClickApplication.injection().getPushMessageManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentConversationDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation_detail, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        // The pull-down gesture is turned off. The refresh spinner is set only from code: by the
        // refresh resource observer and by the forced refresh in setMessagesAdapterContent.
        binding.swipeRefreshLayoutConversationDetail.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.conversation_menu, menu);

        // search item with custom menu layout
        MenuItem menuItem = menu.findItem(R.id.menuItem_search);
        // The menu can be built again while the fragment lives, so the listener bound to the old
        // item is destroyed before one is made for the new item. The same pattern is used for
        // every menu listener below.
        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.destroy();
        }
        // The search listener only consumes the click. Whether it is enabled is decided in
        // subscribeMenu.
        mMenuItemSearchClickListener = new MenuItemClickListener(menuItem, getLifecycle(), new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final MenuItem item)
            {
                return true;
            }
        });


        // get custom layout with prev/next buttons from menu item
        SearchView searchView = (SearchView) menuItem.getActionView();
        mSearchView = new AutoClearedValue<>(this, searchView);

        // customize view (get close button, add prev + next btn)
        LinearLayout searchLayout = searchView.findViewById(R.id.search_plate);
        // The search view's own close button is taken out of its search plate, and the prev and
        // next buttons are then appended to that same layout.
        ImageView closeBtn = searchLayout.findViewById(R.id.search_close_btn);
        searchLayout.removeView(closeBtn);

        // inflate prev + next buttons
        MenuitemSearchPrevBinding menuitemPrevBinding = DataBindingUtil.inflate(LayoutInflater.from(mSearchView.get().getContext()),
                R.layout.menuitem_search_prev, searchLayout, true);
        mMenuitemSearchPrevBinding = new AutoClearedValue<>(this, menuitemPrevBinding);
        if (mSearchPrevClickListener != null) {
            mSearchPrevClickListener.destroy();
        }
        // Both search buttons are bound here but enabled only when search is open with text, here
        // or by the expand event below.
        mSearchPrevClickListener = new ClickListener(mMenuitemSearchPrevBinding.get().searchPrevBtn, getLifecycle(), v -> {
            goToPrevSearchResult();
        });

        MenuitemSearchNextBinding menuitemNextBinding = DataBindingUtil.inflate(LayoutInflater.from(mSearchView.get().getContext()),
                R.layout.menuitem_search_next, searchLayout, true);
        mMenuitemSearchNextBinding = new AutoClearedValue<>(this, menuitemNextBinding);

        if (mSearchNextClickListener != null) {
            mSearchNextClickListener.destroy();
        }
        mSearchNextClickListener = new ClickListener(mMenuitemSearchNextBinding.get().searchNextBtn, getLifecycle(), v -> {
            goToNextSearchResult();
        });


        // restore search text and expand search view if LiveData contains one
        String messageSearchText = mMasterDetailViewModel.getMessageSearchText();
        if (messageSearchText != null) {
            menuItem.expandActionView();
            if (messageSearchText.length() > 0) {
                mSearchView.get().setQuery(messageSearchText, false);
                mMenuitemSearchPrevBinding.get().setVisible(true);
                mMenuitemSearchNextBinding.get().setVisible(true);
                mMenuitemSearchPrevBinding.get().executePendingBindings();
                mMenuitemSearchNextBinding.get().executePendingBindings();
                mSearchPrevClickListener.enable();
                mSearchNextClickListener.enable();
            }
        }


        // create a searchText LiveData
        mSearchTextChanges = LiveDataFactory.createFromObservable(
                RxSearchView.queryTextChanges(mSearchView.get())
                        .skipInitialValue()
                        .debounce(500, TimeUnit.MILLISECONDS) // throttle search request
                        .distinctUntilChanged()
                        .filter(charSequence -> {
                            // only update text, when search menu item is visible
                            return menuItem.isActionViewExpanded();
                        })
                        .map(CharSequence::toString));

        // create an observable for search actionView collapse
        mSearchViewCollapse = LiveDataFactory.createFromObservable(
                RxMenuItem.actionViewEvents(menuItem)
                        .doOnNext(menuItemActionViewEvent -> {
                            // Stays null for any other event type, and then the buttons are left
                            // as they are.
                            Boolean visible = null;
                            if (menuItemActionViewEvent instanceof MenuItemActionViewCollapseEvent) {
                                visible = false;
                            } else if (menuItemActionViewEvent instanceof MenuItemActionViewExpandEvent) {
                                visible = true;
                            }
                            if (visible != null) {
                                mMenuitemSearchPrevBinding.get().setVisible(visible);
                                mMenuitemSearchNextBinding.get().setVisible(visible);
                                mMenuitemSearchPrevBinding.get().executePendingBindings();
                                mMenuitemSearchNextBinding.get().executePendingBindings();
                                mSearchPrevClickListener.setEnabled(visible);
                                mSearchNextClickListener.setEnabled(visible);
                            }
                        })
                        .filter(menuItemActionViewEvent -> menuItemActionViewEvent instanceof MenuItemActionViewCollapseEvent)
                        .map(e -> Unit.INSTANCE)
        );

        // search end

        MenuItem editItem = menu.findItem(R.id.menuItem_conversation_edit);
        mMenuItemEditTopic = new AutoClearedValue<>(this, editItem);
        if (mMenuItemTopicClickListener != null) {
            mMenuItemTopicClickListener.destroy();
        }
        mMenuItemTopicClickListener = new MenuItemClickListener(editItem, getLifecycle(), new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final MenuItem item)
            {
                openTopic();
                return true;
            }
        });

        MenuItem relationItem = menu.findItem(R.id.menuItem_conversation_relation);
        mMenuItemRelation = new AutoClearedValue<>(this, relationItem);
        if (mMenuItemRelationClickListener != null) {
            mMenuItemRelationClickListener.destroy();
        }
        mMenuItemRelationClickListener = new MenuItemClickListener(relationItem, getLifecycle(), new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final MenuItem item)
            {
                openRelation();
                return true;
            }
        });

        MenuItem shareItem = menu.findItem(R.id.menuItem_share);
        mMenuItemShare = new AutoClearedValue<>(this, shareItem);
        if (mMenuItemShareClickListener != null) {
            mMenuItemShareClickListener.destroy();
        }
        mMenuItemShareClickListener = new MenuItemClickListener(shareItem, getLifecycle(), new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final MenuItem item)
            {
                onShareTopic();
                return true;
            }
        });

        // The badge is set up before subscribeMenu because subscribeMenu sets the enabled state of
        // the attachment listener made here.
        setupAttachmentsBadge(menu);

        // Applies the current selection to the freshly built items. It returns early until the
        // principal is ready, and onPrincipalReady calls it again.
        subscribeMenu();
    }

    /**
     * Binds the attachments item's action view to a new badge observable and gives the item a
     * listener that opens the attachments gallery for the selected conversation.
     */
    private void setupAttachmentsBadge(Menu menu)
    {
        MenuItem menuItem = menu.findItem(R.id.menuItem_attachments);
        mMenuItemAttachments = new AutoClearedValue<>(this, menuItem);
        // The item's action view is the image badge; a tap on it runs the item's click listener.
        mAttachmentsBadgeObservable = new AttachmentsBadgeObservable();
        // Binds the existing action view rather than inflating a new one, so the badge layout
        // comes from the menu resource.
        MenuitemImagebadgeBinding badgeBinding = DataBindingUtil.bind(menuItem.getActionView());
        badgeBinding.setBadgeMenuItemData(mAttachmentsBadgeObservable);
        badgeBinding.getRoot().setOnClickListener(v -> menu.performIdentifierAction(R.id.menuItem_attachments, 0));
        mMenuItemBadgeBindingAttachments = new AutoClearedValue<>(this, badgeBinding);
        if (mMenuItemAttachmentClickListener != null) {
            mMenuItemAttachmentClickListener.destroy();
        }
        mMenuItemAttachmentClickListener = new MenuItemClickListener(menuItem, getLifecycle(), new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(final MenuItem item)
            {
                // A tap is consumed but does nothing unless a conversation is selected, the detail
                // view model is initialized and the messages resource is a SUCCESS whose data
                // needs no further fetch. So the gallery opens only over a settled list, never
                // while loading or before a forced refresh is done.
                ConversationViewData conversationViewData = mMasterDetailViewModel.getSelected().getValue();
                if (conversationViewData == null || !mDetailViewModel.isInitialized()) {
                    return true;
                }

                Resource<Entity<Messages>> response = mDetailViewModel.getMessages().getValue();
                if (response == null || response.status != Status.SUCCESS || response.data == null || response.data.getShouldFetch()) {
                    return true;
                }

                Intent i = AttachmentsGalleryActivity.createIntent(getContext(), conversationViewData);
                startActivity(i);
                return true;
            }
        });
    }

    private void openTopic()
    {
        // Each menu action reads the selection from the master-detail view model at click time and
        // does nothing when none is selected.
        ConversationViewData viewData = mMasterDetailViewModel.getSelected().getValue();
        if (viewData == null) {
            return;
        }
        Intent i = TopicDetailActivity.createIntent(
                getContext(),
                new TopicDetailViewData(viewData.getConversationId(), viewData.getPartnerName(), viewData.getTitle()));
        startActivity(i);
    }

    private void openRelation()
    {
        ConversationViewData viewData = mMasterDetailViewModel.getSelected().getValue();
        if (viewData == null) {
            return;
        }
        RelatedObjectType type = viewData.getRelatedObjectType();
        String id = viewData.getRelatedObjectId();
        // Both a relation type and a non-empty id are needed; for a conversation without a related
        // object the tap is ignored.
        if (type == null || TextUtils.isEmpty(id)) {
            return;
        }
        // A relation the user may not open gives a short toast instead of navigation.
        if (hasRightToOpenRelation(type, viewData.getPartnerId()) == false) {
            String noPermissionMessage = getString(R.string.claim_no_permission);
            Toast.makeText(getContext(), noPermissionMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = TopicRelationNavigationActivity.createIntent(
                getContext(), viewData.getRelatedObjectId(), type, viewData.getPartnerId(), viewData.getPartnerName());
        startActivity(i);
    }

    /**
     * Builds a target file named after the topic title in a per-conversation download directory
     * and asks the detail view model to render the topic as PDF there. The result arrives through
     * getTopicAsPdfLiveData in subscribeUi, which then shares the file. It does nothing before the
     * principal is known.
     */
    private void onShareTopic()
    {
        ConversationViewData viewData = mMasterDetailViewModel.getSelected().getValue();
        if (viewData == null || mPrincipalData == null) {
            return;
        }

        File downloadDirectory = FileUtils.getOrCreateDownloadDirectory(getContext(), viewData.getConversationId());
        String filename = viewData.getTitle();
        if (filename != null) {
            // remove non alphanumeric chars and replace them with underscore
            filename = filename.trim().replaceAll("[^\\p{L}\\p{N}\\s]", "_");
        }
        if (TextUtils.isEmpty(filename)) {
            // A null title, or one that is blank after trimming, falls back to "chat.pdf". A title
            // such as "!!!" becomes "___" and is kept.
            filename = "chat";
        }
        File topicFile = new File(downloadDirectory, filename + ".pdf");
        Uri topicFileUri = Uri.fromFile(topicFile);

        mDetailViewModel.downloadTopicAsPdf(new TopicAsPdfRequest(mPrincipalData.getOrganizationId(),
                mPrincipalData.getNetworkMemberId(), viewData.getConversationId(), topicFileUri.toString()));
    }

    /**
     * Client apps only need the plain feature for the type. Other apps also need a partner
     * organization, the client feature and the matching claim for that organization.
     */
    private boolean hasRightToOpenRelation(RelatedObjectType type, String partnerOrganizationId)
    {
        switch (type) {
            case Task:
                // check if user has right to open task in current org context
                if (AppConfiguration.APP_TYPE.isClient()) {
                    return mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.TASKS);
                }

                // The checks short-circuit, so a null partner id returns false without asking the
                // feature provider. For example, a task in a partner's conversation opens only if
                // CLIENT_TASKS is supported and the TASKS right is held for that partner's
                // organization id.
                return (partnerOrganizationId != null) &&
                        mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_TASKS) &&
                        mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.TASKS, partnerOrganizationId);
            case Document:
                // check if user has right to open document in current org context
                if (AppConfiguration.APP_TYPE.isClient()) {
                    return mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS);
                }

                return (partnerOrganizationId != null) &&
                        mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_DOCUMENTS) &&
                        mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.DOCUMENTS, partnerOrganizationId);
        }
        // Relation types other than Task and Document need no check.
        return true;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onStop()
    {
        Timber.tag(TAG).d("onStop");
        super.onStop();
    }

    /**
     * Called from both onCreateOptionsMenu and onPrincipalReady, so whichever runs last applies
     * the state. It does nothing until the master-detail view model is initialized. Each menu
     * field is null-checked because the principal may be ready before the menu exists.
     */
    private void subscribeMenu()
    {
        if (!mMasterDetailViewModel.isInitialized()) {
            return;
        }
        if (mMenuItemTopicClickListener != null) {
            ConversationViewData viewData = mMasterDetailViewModel.getSelected().getValue();
            // Topic, attachments and share actions are enabled exactly when a conversation is
            // selected. The attachments listener is later narrowed again by
            // updateMenuBadgeAttachments.
            mMenuItemTopicClickListener.setEnabled(viewData != null);
        }
        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.enable();
        }

        ConversationViewData viewData = mMasterDetailViewModel.getSelected().getValue();
        if (mMenuItemAttachmentClickListener != null) {
            mMenuItemAttachmentClickListener.setEnabled(viewData != null);
        }
        if (mSearchTextChanges != null) {
            // Debounced search text goes to the view model, which feeds it back to the adapter
            // through getMessageSearchTextLive in subscribeUi.
            mSearchTextChanges.observe(getViewLifecycleOwner(), s -> mMasterDetailViewModel.setMessageSearchText(s));
        }

        if (mSearchViewCollapse != null) {
            // A collapse clears the stored search text to null, which a later menu build reads as
            // search closed.
            mSearchViewCollapse.observe(getViewLifecycleOwner(), unit -> mMasterDetailViewModel.setMessageSearchText(null));
        }

        if (mMenuItemRelation != null) {
            refreshRelationMenuItem(viewData);
        }

        if (mMenuItemShareClickListener != null) {
            mMenuItemShareClickListener.setEnabled(viewData != null);
        }
    }

    /**
     * Returns early before the menu exists. Otherwise it collects the attachments of all given
     * messages into the badge observable. With a count of zero the item is hidden and its listener
     * disabled; with any attachment both are on.
     */
    private void updateMenuBadgeAttachments(List<MessageItem> messageItemList)
    {
        if (mMenuItemAttachments == null) {
            return;
        }

        Attachments attachments = MessageExtKt.allAttachments(messageItemList);
        mAttachmentsBadgeObservable.setAttachments(attachments);

        boolean visible = mAttachmentsBadgeObservable.getCount() > 0;
        mMenuItemAttachments.get().setVisible(visible);
        mMenuItemAttachmentClickListener.setEnabled(visible);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The detail view model is scoped to this fragment. The other three are scoped to the
        // activity, so the selection, search text, scroll target and editor drafts outlive a
        // recreation of this fragment.
        mDetailViewModel = new ViewModelProvider(this).get(ConversationDetailViewModel.class);
        mMasterDetailViewModel = new ViewModelProvider(getActivity()).get(ConversationMasterDetailViewModel.class);
        mMessageSendViewModel = new ViewModelProvider(getActivity()).get(MessageSendViewModel.class);
        mBlobInfosViewModel = new ViewModelProvider(getActivity()).get(BlobInfosViewModel.class);

        // Must run after the view models are fetched, because the scroll handler made there reads
        // the master-detail view model's scroll target.
        initMessageRecyclerView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The draft is saved under the conversation id so that switching away or rotating does not
        // lose typed text or picked files. It is skipped until the send view model is set up and a
        // conversation is known.
        if (mMessageSendViewModel.isInitialized() && !TextUtils.isEmpty(mConversationId)) {
            mMessageSendViewModel.saveMessageEditorData(
                    mConversationId, createMessageEditorData(mBinding.get().messageEditorViewConversationDetailEnterMessage.getData()));
        }
    }

    /**
     * Turns the editor contents into a saveable draft. It returns null for an empty editor, so an
     * empty draft is saved as null. Attachment URIs are kept in a LinkedHashSet in the editor's
     * order.
     */
    private MessageEditorData createMessageEditorData(MessageEditorView.MessageData data)
    {
        if (data.isEmpty()) {
            return null;
        }
        Set<MessageEditorAttachmentData> attachmentData = null;
        if (data.hasAttachments()) {
            attachmentData = new LinkedHashSet<>();
            for (FileInfo info : data.getAttachments()) {
                attachmentData.add(new MessageEditorAttachmentData(info.getUri()));
            }
        }
        return new MessageEditorData(mConversationId, data.getContent(), null, false, attachmentData);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession)
    {
        // The session is kept for handleReceivedMessage, which reaches the conversation repository
        // through it.
        mSession = portalSession;
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData)
    {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData principalData)
    {
        // Each view model is initialized only once; later calls, such as after a view recreation,
        // skip straight to attaching observers to the new view.
        mPrincipalData = principalData;

        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(session, mPrincipalData);
        }
        if (!mDetailViewModel.isInitialized()) {
            mDetailViewModel.initialize(session, mPrincipalData);
        }
        if (!mMessageSendViewModel.isInitialized()) {
            mMessageSendViewModel.initialize(session, mPrincipalData);
        }
        if (!mBlobInfosViewModel.isInitialized()) {
            mBlobInfosViewModel.initialize(session);
        }

        subscribeUi();
        subscribeMenu();
    }

    /**
     * Returns null while the principal is unknown. The query combines the principal's organization
     * and network member with the current conversation id.
     */
    private MessagesQuery newMessagesQuery()
    {
        if (mPrincipalData == null) {
            return null;
        }
        return new MessagesQuery(mPrincipalData.getOrganizationId(), mPrincipalData.getNetworkMemberId(), mConversationId);
    }

    /**
     * Blob lookups use the parent organization or the principal's own, as picked by
     * getParentOrMeOrganizationId. A null organization id gives no query, and callers then skip
     * loading.
     */
    private BlobInfoQuery newBlobInfoQuery(String blobId)
    {
        String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
        if (organizationId == null) {
            return null;
        }
        return new BlobInfoQuery(organizationId, blobId);
    }

    /**
     * Each attachment gets two fresh random ids, one for its AttachmentItem and one for the send
     * attachment, and its index as ordering. For example, three picked files get orderings 0, 1
     * and 2 in the order the editor lists them.
     */
    private MessageSendRequest createMessageSendRequest(MessageEditorView.MessageData messageData)
    {
        MessageSendRequest request = mMessageSendViewModel.newSendMessageRequest(mConversationId, messageData.getContent());
        int i = 0;
        for (FileInfo info : messageData.getAttachments()) {
            AttachmentItem item = new AttachmentItem(UUID.randomUUID().toString());
            item.setFilename(info.getName());
            item.setFileSizeInBytes(info.getSize());
            item.setOrdering(i);
            MessageSendAttachment messageSendAttachment = new MessageSendAttachment(UUID.randomUUID().toString(), info.getUri(), item);
            request.getAttachments().addItem(messageSendAttachment);
            i++;
        }
        return request;
    }

    /**
     * Runs on every principal-ready call, so listeners are torn down before being rebuilt and
     * every LiveData is observed with the view lifecycle owner.
     */
    private void subscribeUi()
    {
        if (mMessageEditorViewListener != null) {
            mMessageEditorViewListener.destroy();
        }
        mMessageEditorViewListener = new MessageEditorView.Listener(
                mBinding.get().messageEditorViewConversationDetailEnterMessage, getLifecycle(), new MessageEditorView.Callback()
        {
            @Override
            public void onAddAttachmentClicked()
            {
                // The dialog's result comes back to onActivityResult with REQUEST_DIALOG_FILE
                // because this fragment is set as its target. The selectable types come from the
                // principal's allowed MIME types.
                ModalSelectFileDialog dialog = ModalSelectFileDialog.newInstance("com.calvelio.oneclick.taxadvisor",
                        PrincipalDataExtKt.getAllowedMimeTypes(mPrincipalData), true);
                dialog.setTargetFragment(ConversationDetailFragment.this, REQUEST_DIALOG_FILE);
                dialog.show(getParentFragmentManager(), dialog.getTag());
            }

            @Override
            public void onRemoveAttachment(FileInfo fileInfo)
            {
                mBinding.get().messageEditorViewConversationDetailEnterMessage.removeAttachment(fileInfo.getUri());
            }

            @Override
            public void onSendMessageClicked(MessageEditorView.MessageData messageData)
            {
                // The in-progress state is set before sending and cleared by the send resource
                // observer once the send is no longer loading.
                mBinding.get().messageEditorViewConversationDetailEnterMessage.setInProgress(true);
                mMessageSendViewModel.sendMessage(createMessageSendRequest(messageData));
            }

            @Override
            public void onCancelMessageClicked()
            {
                mBinding.get().messageEditorViewConversationDetailEnterMessage.setCancelling(true);
                mMessageSendViewModel.cancelSendMessage();
            }

            @Override
            public boolean validateSendData()
            {
                return mBinding.get().messageEditorViewConversationDetailEnterMessage.hasMessageData();
            }
        });
        mMessageEditorViewListener.enable();

        // Retry reloads the messages and also refreshes the selected conversation's view data, so
        // both the list and the relation data can recover.
        mBinding.get().setRetryCallback(() -> {
            mDetailViewModel.retry();
            mMasterDetailViewModel.refreshConversationViewData();
        });
        mBinding.get().executePendingBindings();

        // A stored draft fills the editor and restores its cancelling state; a draft with a send
        // id also passes that id to setMessageSendInput. A null draft empties the editor.
        mMessageSendViewModel.getMessageEditorData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                mBinding.get().messageEditorViewConversationDetailEnterMessage
                        .setData(MessageEditorView.MessageData.createFrom(getContext(), data));
                mBinding.get().messageEditorViewConversationDetailEnterMessage.setCancelling(data.isCancelling());
                if (!TextUtils.isEmpty(data.getSendId())) {
                    mMessageSendViewModel.setMessageSendInput(data.getSendId());
                }
            } else {
                mBinding.get().messageEditorViewConversationDetailEnterMessage.clearData();
                mBinding.get().messageEditorViewConversationDetailEnterMessage.setCancelling(false);
            }
        });

        // Acts only on a non-null selection that differs from the last one handled.
        mMasterDetailViewModel.getSelected().observe(getViewLifecycleOwner(), conversationViewData -> {
            if (conversationViewData != null && !conversationViewData.equals(mConversationViewData)) {
                if (mMenuItemTopicClickListener != null) {
                    mMenuItemTopicClickListener.setEnabled(conversationViewData != null);
                }
                if (mMenuItemAttachmentClickListener != null) {
                    mMenuItemAttachmentClickListener.setEnabled(conversationViewData != null);
                }
                if (mMenuItemShareClickListener != null) {
                    mMenuItemShareClickListener.setEnabled(conversationViewData != null);
                }
                // The fragment-scoped view model can still hold a query after recreation, so its
                // topic id is compared first. Example: with a retained query for topic "A",
                // selecting "A" again keeps the query and the loaded list, while selecting "B"
                // sets a new query and requests B's saved draft.
                mConversationId = mDetailViewModel.getQuery() != null ? mDetailViewModel.getQuery().getTopicId() : null;
                mConversationViewData = conversationViewData;
                String conversationId = conversationViewData != null ? conversationViewData.getConversationId() : null;
                if (mConversationId == null || !mConversationId.equals(conversationId)) {
                    mConversationId = conversationId;
                    mDetailViewModel.setQuery(newMessagesQuery());

                    mMessageSendViewModel.setMessageEditorDataRequest(mConversationId);
                }
                // Runs for every new selection, even when the query is kept, so the relation icon
                // and listener follow fields such as a partner id that arrived later.
                refreshRelationMenuItem(conversationViewData);
            }
            // Notifications for the open conversation are cleared on every emission, including
            // repeats of the same selection.
            if (mConversationId != null) {
                mOneClickPushMessageManager.removeNotificationChat(getContext(), mConversationId);
            }
        });

        // If a conversation id is already known but the detail view model has no query yet, the
        // query and the draft request are made here without waiting for a new selection.
        if (mDetailViewModel.getQuery() == null && mConversationId != null) {
            MessagesQuery query = newMessagesQuery();
            mDetailViewModel.setQuery(query);

            mMessageSendViewModel.setMessageEditorDataRequest(mConversationId);
        }

        mDetailViewModel.getMessages().observe(getViewLifecycleOwner(), this::renderMessages);
        mDetailViewModel.getRefreshResource().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }

            // While a refresh is loading, scroll requests are held back, since positions may
            // change when the new list arrives.
            if (response.status == Status.LOADING) {
                mScrollToMessageHandler.disable();
            }

            mBinding.get().swipeRefreshLayoutConversationDetail.setRefreshing(response.status == Status.LOADING);

            // On a refresh error that is not handled elsewhere, the scroll handler is re-evaluated
            // so waiting scroll requests can run on the current list, and a long snackbar shows
            // the message.
            if (response.status == Status.ERROR) {
                String uiErrorMessage = response.getUiErrorMessageIfNotHandled(getActivity());
                if (uiErrorMessage != null) {
                    setScrollMessageHandlerEnabled();
                    Snackbar.make(getActivity().findViewById(android.R.id.content), uiErrorMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        mMessageSendViewModel.getSendMessageResource().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }
            boolean isLoading;
            switch (response.status) {
                case LOADING:
                    isLoading = true;
                    break;
                case SUCCESS:
                    mBinding.get().messageEditorViewConversationDetailEnterMessage.clearData();
                    // After a successful send the editor is cleared and a forced scroll to the new
                    // message's id is requested; the scroll runs once the list has that item.
                    mMasterDetailViewModel.scrollToMessage(
                            new MessageScrollData(response.data.getMessageId(), ScrollData.ScrollBehavior.FORCE_POSITION));
                    isLoading = false;
                    break;
                case ERROR:
                    String errorMessage = response.getUiErrorMessageIfNotHandled(getActivity());
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    isLoading = false;
                    break;
                default:
                    isLoading = false;
                    break;
            }
            // Editor progress follows the loading state. Every state other than LOADING also ends
            // any cancelling state, including SUCCESS, ERROR and unknown states.
            mBinding.get().messageEditorViewConversationDetailEnterMessage.setInProgress(isLoading);
            if (!isLoading) {
                mBinding.get().messageEditorViewConversationDetailEnterMessage.setCancelling(false);
            }
        });

        // The search text, including null after a collapse, is handed to the adapter, whose search
        // result comes back through registerMessageSearchResult.
        mMasterDetailViewModel.getMessageSearchTextLive()
                .observe(getViewLifecycleOwner(), s -> mMessageListAdapter.get().searchText(s));

        mDetailViewModel.getTopicAsPdfLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                mBinding.get().progressFrameConversationDetailShare.setVisibility(View.GONE);
                return;
            }

            // IN_PROGRESS shows the share overlay. SUCCESS hides it and opens the share flow for
            // the written file. ERROR hides it and shows an unhandled error as a snackbar. After
            // SUCCESS or ERROR downloadTopicAsPdf is called with null, and a null response hides
            // the overlay.
            switch (response.status) {
                case IN_PROGRESS:
                    mBinding.get().progressFrameConversationDetailShare.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    mBinding.get().progressFrameConversationDetailShare.setVisibility(View.GONE);

                    shareTopicAsPdf(response.data.data);

                    mDetailViewModel.downloadTopicAsPdf(null);
                    break;
                case ERROR:
                    mBinding.get().progressFrameConversationDetailShare.setVisibility(View.GONE);
                    String uiErrorMessage = response.getUiErrorMessageIfNotHandled(getContext());
                    if (uiErrorMessage != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), uiErrorMessage, Snackbar.LENGTH_LONG)
                                .show();
                    }

                    mDetailViewModel.downloadTopicAsPdf(null);
                    break;
            }
        });
    }

    /**
     * A failure to share is only logged; the user sees no message.
     */
    private void shareTopicAsPdf(Uri fileUri)
    {
        try {
            Navigator.shareFile(getContext(), fileUri);
        } catch (IOException e) {
            Timber.tag(TAG).e(e);
        }
    }

    /**
     * Scrolls to the next search hit below the visible part of the list. The search result maps
     * adapter positions to message ids. Hits above the first visible position are ignored, hits in
     * the visible range go to the on-screen list and hits after it to the off-screen list.
     * Example: hits {3:a, 7:b, 12:c} with positions 5 to 10 visible give on=[b], off=[c], so c is
     * the target. With 5 to 15 visible, off is empty and the last on-screen hit c is used.
     */
    private void goToNextSearchResult()
    {
        if (!mMasterDetailViewModel.isInitialized()) {
            return;
        }
        Map<Integer, String> searchResult = mMasterDetailViewModel.getMessageSearchResult();
        if (searchResult == null || searchResult.isEmpty()) {
            return;
        }

        ContextUtils.hideKeyboard(getActivity());

        // determine visible message ids
        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.get().recyclerViewConversationDetailMessages.getLayoutManager();
        // These calls count partly visible items too. Either returns -1 when nothing is laid out,
        // and then both lists stay empty and no scroll is requested.
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        ArrayList<String> onVisibleMessageIds = new ArrayList<>();
        ArrayList<String> offVisibleMessageIds = new ArrayList<>();
        if (firstCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition >= 0) {
            for (Map.Entry<Integer, String> entry : searchResult.entrySet()) {
                if (entry.getKey() >= firstCompletelyVisibleItemPosition) { // on first visible position or bigger
                    if (entry.getKey() <= lastCompletelyVisibleItemPosition) { // on last visible position or smaller
                        onVisibleMessageIds.add(entry.getValue());
                    } else {
                        offVisibleMessageIds.add(entry.getValue());
                    }
                }
            }
        }

        // store message id which should be navigated to
        MessageScrollData messageScrollData = null;
        if (offVisibleMessageIds.size() > 0) {
            // get first off-screen message
            messageScrollData = new MessageScrollData(offVisibleMessageIds.get(0), ScrollData.ScrollBehavior.FORCE_POSITION);
        } else if (onVisibleMessageIds.size() > 0) {
            // get last on-screen message (no off screen result)
            messageScrollData =
                    new MessageScrollData(onVisibleMessageIds.get(onVisibleMessageIds.size() - 1), ScrollData.ScrollBehavior.FORCE_POSITION);
        }
        // The request goes through the view model's scroll target, and the scroll handler set up
        // in initMessageRecyclerView performs it.
        if (messageScrollData != null) {
            mMasterDetailViewModel.scrollToMessage(messageScrollData);
        }

        // go to next search result (see #scrollToMessage())
    }

    /**
     * Mirror of goToNextSearchResult toward the top. Hits below the last visible position are
     * ignored, visible hits go to the on-screen list and hits above the first visible position to
     * the off-screen list. Example: hits {3:a, 7:b, 12:c} with positions 5 to 10 visible give
     * off=[a], on=[b], so a, the last off-screen entry, is the target. With 2 to 10 visible, off
     * is empty and the first on-screen hit a is used.
     */
    private void goToPrevSearchResult()
    {
        if (!mMasterDetailViewModel.isInitialized()) {
            return;
        }
        Map<Integer, String> searchResult = mMasterDetailViewModel.getMessageSearchResult();
        if (searchResult == null || searchResult.isEmpty()) {
            return;
        }

        ContextUtils.hideKeyboard(getActivity());

        // determine visible message ids
        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.get().recyclerViewConversationDetailMessages.getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        ArrayList<String> onVisibleMessageIds = new ArrayList<>();
        ArrayList<String> offVisibleMessageIds = new ArrayList<>();
        if (firstCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition >= 0) {
            for (Map.Entry<Integer, String> entry : searchResult.entrySet()) {
                if (entry.getKey() >= firstCompletelyVisibleItemPosition) { // on first visible position or bigger
                    if (entry.getKey() <= lastCompletelyVisibleItemPosition) { // on last visible position or smaller
                        onVisibleMessageIds.add(entry.getValue());
                    }
                } else {
                    offVisibleMessageIds.add(entry.getValue());
                }
            }
        }

        // store message id which should be navigated to
        MessageScrollData messageScrollData = null;
        // The last element of the off-screen list is the one taken as the hit before the visible
        // range.
        int offVisibleMessageIdsSize = offVisibleMessageIds.size();
        if (offVisibleMessageIdsSize > 0) {
            // get last off-screen result before the visible ones
            --offVisibleMessageIdsSize;
            messageScrollData =
                    new MessageScrollData(offVisibleMessageIds.get(offVisibleMessageIdsSize), ScrollData.ScrollBehavior.FORCE_POSITION);
        } else if (onVisibleMessageIds.size() > 0) {
            // get first on-screen message (no off screen result)
            messageScrollData = new MessageScrollData(onVisibleMessageIds.get(0), ScrollData.ScrollBehavior.FORCE_POSITION);
        }
        if (messageScrollData != null) {
            mMasterDetailViewModel.scrollToMessage(messageScrollData);
        }

        // go to previous search result (see #scrollToMessage())
    }

    /**
     * A read-only conversation hides the message editor and the edit-topic menu item; otherwise
     * both are shown.
     */
    private void setReadOnly(boolean readOnly)
    {
        if (readOnly) {
            mBinding.get().messageEditorViewConversationDetailEnterMessage.setVisibility(View.GONE);
        } else {
            mBinding.get().messageEditorViewConversationDetailEnterMessage.setVisibility(View.VISIBLE);
        }

        refreshReadOnlyMenuItems(readOnly);
    }

    private void refreshReadOnlyMenuItems(boolean readOnly)
    {
        if (mMenuItemEditTopic != null) {
            mMenuItemEditTopic.get().setVisible(!readOnly);
        }
    }

    /**
     * The relation item is shown only when the selection has a related object type; its icon is
     * set before it is made visible. Does nothing before the menu exists.
     */
    private void refreshRelationMenuItem(ConversationViewData viewData)
    {
        if (mMenuItemRelation == null) {
            return;
        }

        boolean show = viewData != null && viewData.getRelatedObjectType() != null;
        if (show) {
            mMenuItemRelation.get().setIcon(getRelationIcon(viewData.getRelatedObjectType()));
        }
        refreshRelationClickListenerEnabled(viewData);

        mMenuItemRelation.get().setVisible(show);
    }

    /**
     * No relation type disables the listener. A relation with a partner id enables it. A relation
     * without a partner id leaves the listener as it is and asks for a refresh of the selection's
     * view data, but only when that resource is missing or failed, so a refresh already loaded or
     * in flight is not started again.
     */
    private void refreshRelationClickListenerEnabled(ConversationViewData viewData)
    {
        boolean enabled = viewData != null && viewData.getRelatedObjectType() != null;
        if (!enabled) {
            mMenuItemRelationClickListener.disable();
        } else if (TextUtils.isEmpty(viewData.getPartnerId())) {
            if (mMasterDetailViewModel.isInitialized()) {
                Resource<?> resource = mMasterDetailViewModel.getConversationViewDataResource().getValue();
                if (resource == null || resource.status == Status.ERROR) {
                    mMasterDetailViewModel.refreshConversationViewData();
                }
            }
        } else {
            mMenuItemRelationClickListener.enable();
        }
    }

    private Drawable getRelationIcon(RelatedObjectType relatedObjectType)
    {
        // Document relations get the document preview icon; every other type gets the task icon.
        int resource = relatedObjectType == RelatedObjectType.Document ? R.drawable.ic_menu_document_preview : R.drawable.ic_menu_task;
        return AppCompatResources.getDrawable(getContext(), resource);
    }

    private void initMessageRecyclerView()
    {
        mBinding.get().recyclerViewConversationDetailMessages.setHasFixedSize(true);
        ((LinearLayoutManager) mBinding.get().recyclerViewConversationDetailMessages.getLayoutManager()).setStackFromEnd(true);

        if (mScrollToMessageHandler != null) {
            mScrollToMessageHandler.destroy();
        }
        // Scroll targets from the master-detail view model are turned into positions in
        // scrollToMessage. A null target, set after each completed scroll, is ignored.
        mScrollToMessageHandler = new ScrollToItemHandler<>(mMasterDetailViewModel.getScrollToMessage(), getLifecycle(), data -> {
            if (data != null) {
                scrollToMessage(data);
            }
        });

        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
        // The runner gets list updates through BaseListUpdateCallback and also performs the
        // scrolls posted by scrollToMessage; it is disposed in onDestroy.
        mScrollToPositionRunner = new ReverseLinearScrollToPositionRunner(mBinding.get().recyclerViewConversationDetailMessages);

        MessageListAdapter.MessageListItemCallback messageListItemCallback = new MessageListAdapter.MessageListItemCallback()
        {
            @Override
            public void onAttachmentPreviewRetry(final BaseMessageItemObservable messageListItem, final BlobInfoQuery query)
            {
                mBlobInfosViewModel.retry(query);
            }

            @Override
            public void onAttachmentShow(
                    final BaseMessageItemObservable messageListItem, final AttachmentItemObservable attachmentItem)
            {
                String name = attachmentItem.getName();
                // A missing name gives FileType.Other and an empty file name; the preview opens
                // only when an organization id can be found.
                FileType fileType = name != null ? FileUtils.getFileType(name) : FileType.Other;
                String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
                if (organizationId != null) {
                    FileViewData fileViewData;
                    fileViewData = new FileViewData(organizationId, attachmentItem.getBlobId(), name != null ? name : "", fileType,
                            attachmentItem.getItem().getFileSizeInBytes(), "attachment", null);

                    showAttachment(fileViewData);
                }
            }

            @Override
            public void onLoadBlobInfo(final String blobInfoId)
            {
                // fetch blob info data
                BlobInfoQuery query = newBlobInfoQuery(blobInfoId);
                if (query != null) {
                    LiveData<Resource<BlobInfo>> result = mBlobInfosViewModel.getBlobInfo(query);

                    // remove old Observer
                    result.removeObservers(getViewLifecycleOwner());
                    Resource<BlobInfo> response = result.getValue();
                    if (response != null && response.status == Status.ERROR) {
                        // retry load request
                        mBlobInfosViewModel.retry(query);
                    }

                    // add new Observer
                    result.observe(getViewLifecycleOwner(), new Observer<Resource<BlobInfo>>()
                    {
                        @Override
                        public void onChanged(final Resource<BlobInfo> blobInfoResource)
                        {
                            // Each blob info update is handed to the adapter under the query that
                            // requested it.
                            mMessageListAdapter.get().setBlobInfoResource(query, blobInfoResource);
                        }
                    });
                }
            }
        };

        MessageListAdapter adapter =
                new MessageListAdapter(messageListItemCallback, new BaseListUpdateCallback(mScrollToPositionRunner));
        mMessageListAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewConversationDetailMessages.setAdapter(adapter);

        if (mScrollListener != null) {
            mScrollListener.destroy();
        }
        mScrollListener = new RecyclerViewScrollListener(mBinding.get().recyclerViewConversationDetailMessages, getLifecycle(),
                new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        // reset SearchResult position (scroll to message)
                        if (dy > 0 && mMasterDetailViewModel.isInitialized()) {
                            mMasterDetailViewModel.scrollToMessage(null);
                        }
                    }
                });
        mScrollListener.enable();

        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        mSwipeRefreshListener = new SwipeRefreshListener(mBinding.get().swipeRefreshLayoutConversationDetail, getLifecycle(),
                new SwipeRefreshLayout.OnRefreshListener()
                {
                    @Override
                    public void onRefresh()
                    {
                        // Reached only through the listener; the layout's gesture is off, so
                        // refreshes are mostly started in code.
                        mDetailViewModel.refresh();
                    }
                });
        mSwipeRefreshListener.enable();
    }

    /**
     * Re-enables the scroll handler only when nothing is loading. The messages resource must be
     * absent, failed, or a SUCCESS with data that needs no fetch, and the refresh resource must
     * not be loading. Example: a SUCCESS with shouldFetch true leaves the handler as it is,
     * because a forced refresh follows. An ERROR re-enables it if the list has items.
     */
    private void setScrollMessageHandlerEnabled()
    {
        RecyclerView.Adapter adapter = mMessageListAdapter != null ? mMessageListAdapter.get() : null;
        if (adapter == null || !mDetailViewModel.isInitialized()) {
            return;
        }
        Resource<Entity<Messages>> messagesResource = mDetailViewModel.getMessages().getValue();
        Resource<?> refreshResouce = mDetailViewModel.getRefreshResource().getValue();
        boolean handleScroll = (messagesResource == null ||
                (messagesResource.status != Status.LOADING &&
                        (messagesResource.status != Status.SUCCESS ||
                                (messagesResource.data != null && !messagesResource.data.getShouldFetch())))) &&
                (refreshResouce == null || refreshResouce.status != Status.LOADING);
        if (handleScroll) {
            // With an empty adapter the handler stays disabled, since there is no position to
            // scroll to.
            mScrollToMessageHandler.setEnabled(adapter.getItemCount() > 0);
        }
    }

    /**
     * Runs after the adapter has committed a new list, so scroll positions and search results
     * refer to the rows now shown.
     */
    private void onMessageListAdapterCommitCallback()
    {
        setScrollMessageHandlerEnabled();
        registerMessageSearchResult();
    }

    private void registerMessageSearchResult()
    {
        MessageListAdapter adapter = mMessageListAdapter.get();
        if (adapter != null) {
            // unregister observers, when new life cycle owner is set
            adapter.getSearchResultLive().removeObservers(getViewLifecycleOwner());
            adapter.getSearchResultLive().observe(getViewLifecycleOwner(), searchResult -> {
                mMasterDetailViewModel.setMessageSearchResult(searchResult);
            });
        }
    }

    private void unregisterMessageSearchResult()
    {
        MessageListAdapter adapter = mMessageListAdapter.get();
        if (adapter != null) {
            // remove observer for message search result
            adapter.getSearchResultLive().removeObservers(getViewLifecycleOwner());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
    }

    private void showAttachment(FileViewData fileViewData)
    {
        if (fileViewData == null) {
            return;
        }
        Intent i = AttachmentDownloadActivity.createIntent(getContext(), fileViewData);
        startActivity(i);
    }

    private void renderMessages(Resource<Entity<Messages>> response)
    {
        Timber.tag(TAG).d("Activity FINISHING: %s", getActivity().isFinishing());
        if (getActivity().isFinishing()) {
            return;
        }

        // Scroll requests and search result updates are paused while a new resource is applied.
        // The commit callback of a settled list turns both on again.
        mScrollToMessageHandler.disable();
        unregisterMessageSearchResult();
        if (response != null && response.status == Status.SUCCESS && response.data != null && !response.data.getShouldFetch()) {
            // Each settled SUCCESS refreshes the attachments badge and marks the topic as read for
            // the current principal.
            updateMenuBadgeAttachments(new ArrayList<>(response.data.getData().getItems()));
            mDetailViewModel.setTopicRead(
                    new TopicSetReadRequest(mPrincipalData.getOrganizationId(), mPrincipalData.getNetworkMemberId(), mConversationId));
        }
        setMessagesAdapterContent(response);
        mBinding.get().setMessagesStateData(new MessageListResourceStateData(response, mDetailViewModel.getQuery()));
        mBinding.get().executePendingBindings();
    }

    private void setMessagesAdapterContent(Resource<Entity<Messages>> response)
    {
        // LOADING results are not submitted, so the list keeps showing its previous rows until
        // data arrives.
        if (response == null || response.status == Status.LOADING) {
            return;
        }

        List<MessageListItem> listData = response.data != null ? mDetailViewModel.createList(response.data.getData(), getContext()) : null;
        boolean forceRefresh = response.data != null && response.data.getShouldFetch();
        // A result that still needs a fetch is submitted without a commit callback, so scroll and
        // search stay paused until the forced refresh brings settled data.
        mMessageListAdapter.get().submitList(listData, forceRefresh ? null : this::onMessageListAdapterCommitCallback);
        // Only an error that still carries data gets a snackbar here.
        if (response.data != null && response.status == Status.ERROR) {
            String uiErrorMessage = response.getUiErrorMessageIfNotHandled(getActivity());
            if (uiErrorMessage != null) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), uiErrorMessage, Snackbar.LENGTH_LONG).show();
            }
        }

        // Cached data flagged for fetching is shown at once, and a server refresh starts with the
        // spinner on. Its result comes back through getMessages and the refresh resource.
        if (response.status == Status.SUCCESS && forceRefresh) {
            // force refresh from server
            mBinding.get().swipeRefreshLayoutConversationDetail.setRefreshing(true);
            mDetailViewModel.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DIALOG_FILE) {
            // The dialog returns the picked URIs and the selection source, which is logged as an
            // event. URIs with no file info are skipped, and the rest are added to the editor and
            // saved as a draft right away.
            List<Uri> uris = data.getParcelableArrayListExtra("extra_uri_array_list");
            String source = data.getStringExtra("extra_selection_source");
            TimberUtil.event(TAG, "Attachment_Action_Upload_Source",
                    new EventProperties().add("source", source));
            List<FileInfo> attachments = new ArrayList<>();
            for (Uri uri : uris) {
                FileInfo info = UriExtKt.getFileInfo(uri, getContext());
                if (info != null) {
                    attachments.add(info);
                }
            }
            mBinding.get().messageEditorViewConversationDetailEnterMessage.addAttachments(attachments);
            if (mMessageSendViewModel.isInitialized() && !TextUtils.isEmpty(mConversationId)) {
                mMessageSendViewModel.saveMessageEditorData(
                        mConversationId, createMessageEditorData(mBinding.get().messageEditorViewConversationDetailEnterMessage.getData()));
            }
        }
    }

    /**
     * For SignalR only added chat messages are handled here, and the result of
     * handleReceivedMessage is returned directly, without calling super. Every other message goes
     * to the base class.
     */
    @Override
    public boolean handleBroadcastOnReceive(SignalRMessage<?> message)
    {
        if (message.getData() instanceof ChatMessageData) {
            ChatMessageData data = (ChatMessageData) message.getData();

            if (data.getModificationType() == MessageData.ModificationType.ADDED) {
                return handleReceivedMessage(data.getPropertyBag().getTopicId(), data.getItemId());
            }
        }
        return super.handleBroadcastOnReceive(message);
    }

    @Override
    public boolean handleBroadcastOnReceive(PushMessage<?> pushMessage)
    {
        if (pushMessage.getData() instanceof ChatPushMessageData) {
            ChatPushMessageData data = (ChatPushMessageData) pushMessage.getData();
            // Every chat push is answered by handleReceivedMessage without calling super; other
            // pushes go to the base class.
            return handleReceivedMessage(data.getTopicId(), data.getMessageId());
        }
        return super.handleBroadcastOnReceive(pushMessage);
    }

    /**
     * Returns true only for the open conversation while both the principal state and the message
     * state show data. In that case the message id is handed to the conversation repository, and a
     * sound plays only when that call reports the message as newly stored. Any other chat id, or a
     * screen that is not showing data, returns false.
     */
    private boolean handleReceivedMessage(String chatId, String messageId)
    {
        if (mConversationId != null && mConversationId.equals(chatId)) {
            LoadingAndErrorStateViewData principalState = mBinding.get().getPrincipalState();
            DataStateViewData messageState = mBinding.get().getMessagesStateData();
            if (mSession != null && principalState != null && principalState.showData() && messageState != null && messageState.showData()) {
                if (mSession.getConversationRepository().setIgnorePushMessage(messageId)) {
                    // new chat message stored
                    ContextUtils.playMessageSound(getContext());
                }

                // message belongs to this chat, message is already handled, so don't broadcast
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean getSupportsSignalR()
    {
        return true;
    }

    /**
     * A scroll target carrying the fixed id string compared here scrolls to the last adapter
     * position. Any other id is looked up in the adapter. The ONLY_IF_NEAR_CURRENT behavior is
     * passed to the runner as a flag.
     */
    private void scrollToMessage(MessageScrollData messageScrollData)
    {
        Integer position;
        if ("9216e1dc-8800-4315-abf4-847178dbf813".equals(messageScrollData.getData())) {
            // get position of last item
            position = mMessageListAdapter.get().getItemCount() - 1;
        } else {
            // get position of given message id
            position = mMessageListAdapter.get().findItemPositionById(messageScrollData.getData());
        }
        if (position != null) {
            // The target is cleared only after a position was found. An id not yet in the list
            // leaves the target in place, and the handler can fire it again after a later list
            // commit.
            mScrollToPositionRunner.post(position, messageScrollData.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT);
            // reset for re-use
            mMasterDetailViewModel.scrollToMessage(null);
        }
    }

    /**
     * Gives the messages state binding its empty-state rules: a message list of size zero counts
     * as empty, with the messages empty text and 0 as drawable id. The query is stored next to the
     * resource.
     */
    private static class MessageListResourceStateData extends ResourceStateViewData<Entity<Messages>>
    {
        private MessagesQuery mQuery;

        public MessageListResourceStateData(Resource<Entity<Messages>> resource, MessagesQuery query)
        {
            super(resource);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(Entity<Messages> data)
        {
            return data.getData().size() == 0;
        }

        @Override
        public int getEmptyDrawableRes()
        {
            return 0;
        }

        @Override
        public String getEmptyText(Context context)
        {
            return context.getString(R.string.messages_emptyText);
        }
    }
}
