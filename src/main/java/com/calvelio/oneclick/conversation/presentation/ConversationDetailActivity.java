/*
 * Shows one conversation. The toolbar carries the partner name, the topic as subtitle and the
 * partner avatar as logo, and the screen switches between an authorization container and a content
 * container that hosts ConversationDetailFragment. The intent carries the ConversationViewData and
 * an optional search text, which is given to the view model only on first creation. After login,
 * the session's Picasso loads the avatar. Once the principal is ready, the view model is
 * initialized once and selects the conversation, and its selection is observed to refresh the
 * title and icon.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationMasterDetailViewModel;
import com.calvelio.oneclick.databinding.ActivityConversationDetailBinding;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import timber.log.Timber;

public class ConversationDetailActivity extends OneClickActivity {
    private static final String TAG = "ConversationDetailActivity";

    private static final String ARG_CONVERSATION_VIEW_DATA = "arg_conversation_view_data";
    private static final String ARG_SEARCH_TEXT = "arg_search_text";

    private ActivityConversationDetailBinding mBinding;

    private ConversationMasterDetailViewModel mMasterDetailViewModel;
    private ConversationViewData mConversationViewData;

    private String mContactName;
    private String mContactId;
    private String mInitialSearchText;
    private String mTopicName;
    private PortalPicasso mPicasso;
    /**
     * This number is passed to AvatarUtils to pick the color of the placeholder avatar.
     */
    private Double mContactColorNumber;

    public static Intent createIntent(Context context, ConversationViewData conversation) {
        return createIntent(context, conversation, null);
    }

    public static Intent createIntent(Context context, ConversationViewData conversation, String searchText) {
        Intent intent = new Intent(context, ConversationDetailActivity.class);

        intent.putExtra(ARG_CONVERSATION_VIEW_DATA, conversation);
        // An empty search text is stored as null, so handleOnCreate treats "" the same as no
        // search at all.
        intent.putExtra(ARG_SEARCH_TEXT, TextUtils.isEmpty(searchText) ? null : searchText);

        return intent;
    }

    @Override
    protected void onSetContentView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_conversation_detail);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        mMasterDetailViewModel = new ViewModelProvider(this).get(ConversationMasterDetailViewModel.class);
        mConversationViewData = getIntent().getParcelableExtra(ARG_CONVERSATION_VIEW_DATA);

        // Set initial search text
        if (savedInstanceState == null) {
            mInitialSearchText = getIntent().getStringExtra(ARG_SEARCH_TEXT);
            if (null != mInitialSearchText) {
                mMasterDetailViewModel.setMessageSearchText(mInitialSearchText);
            }
        }

        setupToolbar();

        mContactName = mConversationViewData.getPartnerName();
        mTopicName = mConversationViewData.getTitle();
        mContactId = mConversationViewData.getPartnerId();
        mContactColorNumber = mConversationViewData.getPartnerColorNumber();

        setupTitle(mContactName, mTopicName);
        // On this first call mPicasso is still null, so only the placeholder logo is set;
        // onLoggedIn calls setupIcon again to load the real image.
        setupIcon(mContactId, mContactName, mContactColorNumber);
    }

    private void setupToolbar() {
        setSupportActionBar(mBinding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onShowAuthContainer() {
        // The authorization fragment is added only if absent, and the content container is hidden
        // with its fragment removed, so the conversation fragment does not stay attached while
        // authorization is shown.
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_auth_container);
        if (fragment == null) {
            fragment = AuthorizationFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.layout_auth_container, fragment)
                    .commit();
        }

        mBinding.layoutContentContainer.setVisibility(View.GONE);
        fragment = fm.findFragmentById(R.id.frameLayout_conversationDetail_content);
        if (fragment != null) {
            fm.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        // This mirrors onShowAuthContainer: the conversation fragment is added once, and the
        // authorization fragment is removed while its container is hidden.
        mBinding.layoutContentContainer.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.frameLayout_conversationDetail_content);
        if (fragment == null) {
            fragment = ConversationDetailFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.frameLayout_conversationDetail_content, fragment)
                    .commit();
        }

        mBinding.layoutAuthContainer.setVisibility(View.GONE);
        fragment = fm.findFragmentById(R.id.layout_auth_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    protected void onPause() {
        Timber.tag(TAG).d("onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Timber.tag(TAG).d("onStop");
        super.onStop();
    }

    private void setupTitle(String contactName, String topicName) {
        setTitle(contactName);

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setSubtitle(topicName);
        }
    }

    @Override
    protected void onLoggedIn(final PortalSession portalSession) {
        // The Picasso instance comes from the session and must be set before setupIcon can load a
        // remote avatar.
        mPicasso = portalSession.getPicasso(getApplicationContext());

        setupIcon(mContactId, mContactName, mContactColorNumber);

        // initialize binding callbacks
        mBinding.setPrincipalRetryCallback(() -> retryLoadPrincipal());

        // The bindings are applied right away, so the retry callback is in place without waiting
        // for the next frame.
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData data) {
        mBinding.setPrincipalState(data);
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principal) {
        // The view model is initialized only once, since it can survive recreation and this
        // callback can run again.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(portalSession, principal);
        }

        subscribeUi();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();

        unsubscribeUi();
    }

    private void subscribeUi() {
        mMasterDetailViewModel.select(mConversationViewData);

        // Update the title and icon when the selected conversation changes
        mMasterDetailViewModel.getSelected().observe(this, conversationViewData -> {
            // A null value, or the conversation already shown, is ignored; otherwise the cached
            // partner and topic fields are replaced before the toolbar is redrawn.
            if(conversationViewData != null && !conversationViewData.equals(mConversationViewData)) {
                mConversationViewData = conversationViewData;
                mContactName = mConversationViewData.getPartnerName();
                mContactId = mConversationViewData.getPartnerId();
                mContactColorNumber = mConversationViewData.getPartnerColorNumber();
                mTopicName = mConversationViewData.getTitle();

                // The selection is written back into the intent so that a recreated activity reads
                // the newly selected conversation in handleOnCreate instead of the one it was
                // launched with.
                getIntent().putExtra(ARG_CONVERSATION_VIEW_DATA, mConversationViewData);

                setupTitle(mContactName, mTopicName);
                setupIcon(mContactId, mContactName, mContactColorNumber);
            }
        });
    }

    private void setupIcon(String partnerOrganizationId, String partnerName, Double randomColorNumber) {
        int textColor = AvatarUtils.getAvatarColor(this, randomColorNumber);
        int size = getResources().getDimensionPixelSize(R.dimen.menu_item_avatar_size);
        int textSize = getResources().getDimensionPixelSize(R.dimen.menu_item_avatar_textSize);
        // The placeholder built from the name and color is used while loading, on error, and as
        // the logo when no image can be requested.
        Drawable placeholder = AvatarUtils.getAvatarDefaultDrawable(this, partnerName, size, textSize, textColor);
        // A remote load is attempted only when a session Picasso exists and the organization id is
        // not empty.
        if (null != mPicasso && !TextUtils.isEmpty(partnerOrganizationId)) {
            mPicasso.loadOrganizationAvatar(partnerOrganizationId)
                    .resize(size, size)
                    .centerCrop()
                    .transform(new CropCircleTransformation())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(mTarget);
        } else {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setLogo(placeholder);
        }
    }

    /**
     * The Target is kept in a field because Picasso holds targets weakly; a local or anonymous
     * instance could be collected before the load completes.
     */
    private final Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // set the image as the logo
            Resources resources = getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            ActionBar actionBar = getSupportActionBar();

            // The loaded bitmap is already resized and cropped to a circle, so it is wrapped and
            // shown as-is.
            actionBar.setLogo(drawable);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
            ActionBar actionBar = getSupportActionBar();
            // On failure Picasso passes the error drawable, which here is the same placeholder.
            actionBar.setLogo(placeHolderDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setLogo(placeHolderDrawable);
        }
    };

    private void unsubscribeUi() {
        if (mMasterDetailViewModel.isInitialized()) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home (up) item finishes the activity with a cancel result and is reported as
        // handled; every other item goes to the superclass.
        if(itemId == android.R.id.home) {
            finishWithCancel();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
