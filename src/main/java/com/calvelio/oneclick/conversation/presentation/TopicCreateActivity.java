/*
 * Hosts the new-topic screen and fills the shared content container with either an authorization
 * fragment or TopicCreateFragment, depending on the auth state the base activity reports.
 * createIntent writes the topic data as a parcelable extra, and handleOnCreate reads it. That read
 * must happen before onShowContentContainer passes the data to a new fragment. When a principal is
 * ready, the view model from ViewModelProvider is initialized only if it is not yet initialized. A
 * conversation reported by the fragment is returned to the launching screen as a RESULT_OK
 * activity result.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicCreateViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class TopicCreateActivity extends OneClickActivity implements TopicCreateFragment.Callbacks {

    /**
     * createIntent and handleOnCreate must use this same key, or the fragment receives null topic
     * data.
     */
    private static final String ARG_TOPIC_VIEW_DATA = "arg_topic_view_data";
    /**
     * Public so the launching screen can read the created conversation back from the result
     * Intent.
     */
    public static final String EXTRA_CONVERSATION_VIEW_DATA = "extra_conversation_view_data";

    // View models
    private TopicCreateViewModel mTopicCreateViewModel;

    /**
     * Taken from the launching Intent and handed unchanged to every TopicCreateFragment built by
     * onShowContentContainer.
     */
    private TopicViewData mTopicViewData;

    public static Intent createIntent(@NonNull final Context context, @NonNull final TopicViewData topicViewData) {
        final Intent intent = new Intent(context, TopicCreateActivity.class);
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
        mTopicCreateViewModel = new ViewModelProvider(this).get(TopicCreateViewModel.class);

        // getParcelableExtra returns null when the extra is absent, for example if the activity
        // was started without createIntent.
        mTopicViewData = getIntent().getParcelableExtra(ARG_TOPIC_VIEW_DATA);

        setTitle(R.string.topic_title_new);
    }

    @Override
    protected void onShowAuthContainer() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // The replace happens only when the container is empty or shows the creation fragment. An
        // authorization fragment that is already present is therefore not re-created by repeated
        // calls.
        if (currentFragment == null || currentFragment instanceof TopicCreateFragment) {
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
        // This mirrors onShowAuthContainer. An existing TopicCreateFragment is kept, so its state
        // survives repeated content notifications.
        if (currentFragment == null || currentFragment instanceof AuthorizationFragment) {
            final TopicCreateFragment topicCreateFragment = TopicCreateFragment.newInstance(mTopicViewData);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, topicCreateFragment)
                    .commit();
        }
    }

    @Override
    protected void onPrincipalReady(@NonNull final PortalSession portalSession, @NonNull final PrincipalData currentPrincipal) {
        // The view model is retained across configuration changes, so this guard stops a recreated
        // activity from initializing it a second time with a new session.
        if (!mTopicCreateViewModel.isInitialized()) {
            mTopicCreateViewModel.initialize(portalSession, currentPrincipal);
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
    }

    private void unsubscribeUi() {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow enabled in handleOnCreate arrives as android.R.id.home. It ends the screen
        // through finishWithCancel instead of normal up navigation, and returning true consumes
        // the event.
        if (item.getItemId() == android.R.id.home) {
            finishWithCancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShowConversationDetail(final ConversationViewData conversationViewData) {
        // Called by TopicCreateFragment through its Callbacks interface. The conversation goes
        // into an empty result Intent under EXTRA_CONVERSATION_VIEW_DATA before finishing.
        final Intent data = new Intent();
        data.putExtra(EXTRA_CONVERSATION_VIEW_DATA, conversationViewData);
        setResult(RESULT_OK, data);
        finish();
    }
}
