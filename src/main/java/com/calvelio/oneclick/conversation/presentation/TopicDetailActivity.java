/*
 * Hosts the topic edit screen and fills the content container with either an authorization
 * fragment or TopicDetailFragment, according to auth state. The toolbar title and subtitle follow
 * a title held in a shared view model. A successful topic save ends the screen with the saved
 * topic as a conversation result. On login, the save view model is initialized once with the
 * session and both LiveData sources are observed. On logout, those observers are removed.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.SharedTopicDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicSaveViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

public class TopicDetailActivity extends OneClickActivity {

    private static final String ARG_TOPIC_VIEW_DATA = "arg_topic_view_data";
    public static final String EXTRA_CONVERSATION_VIEW_DATA = "extra_conversation_view_data";

    // View models
    private SharedTopicDetailViewModel mSharedTopicViewModel;
    /**
     * Initialized with the session in onLoggedIn; its save result drives the finish path in
     * subscribeUi.
     */
    private TopicSaveViewModel mTopicSaveViewModel;

    /**
     * Parcelable launch data. It seeds the title, builds each TopicDetailFragment, and supplies
     * the organization name for the result.
     */
    private TopicDetailViewData mTopicViewData;

    public static Intent createIntent(@NonNull final Context context, @NonNull final TopicDetailViewData topicViewData) {
        final Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(ARG_TOPIC_VIEW_DATA, topicViewData);
        return intent;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(final Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        // Display the back arrow in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get view models
        mSharedTopicViewModel = new ViewModelProvider(this).get(SharedTopicDetailViewModel.class);
        // Both view models are scoped to this activity, so they outlive configuration changes
        // together.
        mTopicSaveViewModel = new ViewModelProvider(this).get(TopicSaveViewModel.class);

        // A missing extra leaves this null, and the next block would then fail on getTitle when
        // the shared title is still unset.
        mTopicViewData = getIntent().getParcelableExtra(ARG_TOPIC_VIEW_DATA);

        // The title is seeded from the launch data only while the shared view model holds none.
        // After recreation, a title already stored there is kept instead of being reset.
        if (mSharedTopicViewModel.getTitle().getValue() == null) {
            // The contact organization name becomes the toolbar subtitle through
            // TitleData.getSubTitle in setupTitle.
            final SharedTopicDetailViewModel.TitleData titleData = new SharedTopicDetailViewModel.TitleData(mTopicViewData.getTitle(), mTopicViewData.getContactOrganizationName());
            mSharedTopicViewModel.setTitle(titleData);
        }
    }

    @Override
    protected void onShowAuthContainer() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // The authorization fragment replaces the container only when it is empty or shows the
        // detail fragment, so an existing authorization fragment is not rebuilt.
        if (currentFragment == null || currentFragment instanceof TopicDetailFragment) {
            final AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, authorizationFragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // The detail fragment is created only from an empty container or over the authorization
        // fragment, so an open detail fragment keeps its state.
        if (currentFragment == null || currentFragment instanceof AuthorizationFragment) {
            final TopicDetailFragment topicDetailFragment = TopicDetailFragment.newInstance(mTopicViewData);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, topicDetailFragment)
                    .commit();
        }
    }

    @Override
    protected void onLoggedIn(@NonNull final PortalSession portalSession) {
        if (!mTopicSaveViewModel.isInitialized()) {
            // The guard stops a retained view model from being initialized again when the activity
            // is recreated and logs in afresh.
            mTopicSaveViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
        unsubscribeUi();
    }

    // SUBSCRIBEUI, UNSUBSCRIBEUI

    private void subscribeUi() {
        // Every change to the shared title, including null, is pushed to the toolbar through
        // setupTitle.
        mSharedTopicViewModel.getTitle().observe(this, this::setupTitle);
        mTopicSaveViewModel.getSaveTopicResult().observe(this, saveTopicResource -> {
            // Only a non-null resource whose status is SUCCESS ends the screen; any other status
            // leaves it open.
            if (saveTopicResource != null && saveTopicResource.status == Status.SUCCESS) {
                final Intent data = new Intent();
                // The result combines the saved topic's id and title from the save response with
                // the organization name from the launch data.
                data.putExtra(EXTRA_CONVERSATION_VIEW_DATA, new ConversationViewData(saveTopicResource.data.getTopicId(), saveTopicResource.data.getTitle(), mTopicViewData.getContactOrganizationName()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void setupTitle(final SharedTopicDetailViewModel.TitleData titleData) {
        // A null title falls back to the edit-topic string resource, with a null subtitle that
        // clears any previous one.
        if (titleData != null) {
            setupTitle(titleData.getTitle(), titleData.getSubTitle());
        } else {
            final String title = getResources().getString(R.string.topic_title_edit);
            setupTitle(title, null);
        }
    }

    /**
     * The title is always set. The subtitle is applied only when an action bar exists, because
     * getSupportActionBar can return null.
     */
    private void setupTitle(final String title, final String subtitle) {
        setTitle(title);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    private void unsubscribeUi() {
        // Observers are removed only from view models that report being initialized; uninitialized
        // ones are left alone.
        if (mSharedTopicViewModel.isInitialized()) {
            mSharedTopicViewModel.getTitle().removeObservers(this);
        }
        if (mTopicSaveViewModel.isInitialized()) {
            mTopicSaveViewModel.getSaveTopicResult().removeObservers(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow set up in handleOnCreate cancels the screen through finishWithCancel, and
        // returning true marks the event handled.
        if (item.getItemId() == android.R.id.home) {
            finishWithCancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
