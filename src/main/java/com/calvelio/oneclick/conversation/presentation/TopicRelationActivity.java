/*
 * Resolves a document or task passed in the launch intent to its conversation. It asks the topics
 * view model for topics tied to that object's id, then opens the first matching conversation or
 * starts topic creation. handleIntent fills the relation fields during create, and
 * onPrincipalReady uses them to build the TopicsQuery before subscribeUi routes each topics
 * resource through handleTopicsResource. A topic created in TopicCreateActivity comes back through
 * onActivityResult and is opened the same way. The activity finishes after opening
 * ConversationDetailActivity, and cancels on load errors or when topic creation does not return
 * RESULT_OK.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.conversation.kotlin.model.TopicsQuery;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicsViewModel;
import com.calvelio.oneclick.databinding.ActivityTopicRelationBinding;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.tasks.model.TaskItem;

import java.util.List;

public class TopicRelationActivity extends OneClickActivity {

    private static final String ARG_CONTACT_ORGANIZATION_ID = "arg_contact_organization_id";
    private static final String ARG_CONTACT_ORGANIZATION_NAME = "arg_contact_organization_name";
    /**
     * Holds either a Document or a TaskItem parcelable, and ARG_RELATION_TYPE tells handleIntent
     * which one to read it as.
     */
    private static final String ARG_RELATION_OBJECT = "arg_relation_object";
    private static final String ARG_RELATION_TYPE = "arg_relation_type";

    /**
     * Request code for TopicCreateActivity, matched in onActivityResult to pick up the created
     * conversation.
     */
    private static final int REQUEST_CREATE_TOPIC = 1;

    private ActivityTopicRelationBinding mBinding;
    private TopicsViewModel mTopicsViewModel;

    /**
     * After handleIntent, only the object matching mRelationType is non-null; the other stays
     * null.
     */
    private TaskItem mTaskItem;
    private Document mDocument;
    private RelatedObjectType mRelationType;
    private String mContactOrganizationId;
    private String mContactOrganizationName;
    /**
     * Set in onPrincipalReady; its network member id decides whether a query kept by the view
     * model can be reused.
     */
    private PrincipalData mPrincipalData;

    /**
     * The relation type is cast to Parcelable so the Parcelable putExtra overload is used,
     * matching getParcelableExtra in handleIntent.
     */
    public static Intent createIntent(Context context,
                                      String contactOrganizationId,
                                      String contactOrganizationName,
                                      Document document) {
        final Intent intent = createIntent(context, contactOrganizationId, contactOrganizationName);
        intent.putExtra(ARG_RELATION_OBJECT, document);
        intent.putExtra(ARG_RELATION_TYPE, (Parcelable) RelatedObjectType.Document);
        return intent;
    }

    public static Intent createIntent(Context context,
                                      String contactOrganizationId,
                                      String contactOrganizationName,
                                      TaskItem taskItem) {
        final Intent intent = createIntent(context, contactOrganizationId, contactOrganizationName);
        intent.putExtra(ARG_RELATION_OBJECT, taskItem);
        intent.putExtra(ARG_RELATION_TYPE, (Parcelable) RelatedObjectType.Task);
        return intent;
    }

    /**
     * Shared base for both public builders, which add the relation object and its type.
     */
    private static Intent createIntent(Context context,
                                       String contactOrganizationId,
                                       String contactOrganizationName) {
        final Intent intent = new Intent(context, TopicRelationActivity.class);
        intent.putExtra(ARG_CONTACT_ORGANIZATION_ID, contactOrganizationId);
        intent.putExtra(ARG_CONTACT_ORGANIZATION_NAME, contactOrganizationName);
        return intent;
    }

    @Override
    protected void onSetContentView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_topic_relation);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        // The view model is scoped to this activity, so a query set earlier can still be present
        // when onPrincipalReady runs again.
        mTopicsViewModel = new ViewModelProvider(this).get(TopicsViewModel.class);

        handleIntent();
    }

    @Override
    protected void onShowAuthContainer() {
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        mBinding.layoutContentContainer.setVisibility(View.GONE);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses an AuthorizationFragment already in the container, such as one restored by the
        // fragment manager, so a second copy is not added.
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
        // Both objects are reset first so a stale object of the other type cannot survive a second
        // call.
        mTaskItem = null;
        mDocument = null;

        mContactOrganizationId = getIntent().getStringExtra(ARG_CONTACT_ORGANIZATION_ID);
        mContactOrganizationName = getIntent().getStringExtra(ARG_CONTACT_ORGANIZATION_NAME);
        mRelationType = getIntent().getParcelableExtra(ARG_RELATION_TYPE);
        // Any relation type other than Document or Task cancels the activity; each listed case
        // reads the object extra as the type its createIntent stored.
        switch (mRelationType) {
            default:
                finishWithCancel();
                break;
            case Document:
                mDocument = getIntent().getParcelableExtra(ARG_RELATION_OBJECT);
                break;
            case Task:
                mTaskItem = getIntent().getParcelableExtra(ARG_RELATION_OBJECT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CREATE_TOPIC:
                if (resultCode == RESULT_OK) {
                    // TopicCreateActivity returns the new conversation under this key, and it is
                    // opened directly without querying topics again.
                    final ConversationViewData viewData = data.getParcelableExtra(
                            "extra_conversation_view_data");
                    onShowConversation(viewData);
                } else {
                    finishWithCancel();
                }
                break;
        }
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        // If the principal fails to load, no query can be built, so the activity is cancelled.
        if (stateViewData.hasError()) {
            finishWithCancel();
        }
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;

        // Initialization happens only once per view model, because the view model can outlive this
        // callback.
        if (!mTopicsViewModel.isInitialized()) {
            mTopicsViewModel.initialize(portalSession);
        }

        TopicsQuery query = mTopicsViewModel.getQuery();
        // Drops a kept query that belongs to another network member, so topics loaded for a
        // previous member are not used.
        if (query != null && !query.getMemberId().equals(mPrincipalData.getNetworkMemberId())) {
            mTopicsViewModel.setQuery(null);
            query = null;
        }
        if (query == null) {
            final String id;
            // The query is keyed by the principal's organization, its network member and the
            // related object's id; the default case yields a null id.
            switch (mRelationType) {
                default:
                    id = null;
                    break;
                case Document:
                    id = mDocument.getId();
                    break;
                case Task:
                    id = mTaskItem.getId();
                    break;
            }
            mTopicsViewModel.setQuery(new TopicsQuery(mPrincipalData.getOrganizationId(),
                    mPrincipalData.getNetworkMemberId(),
                    id));
        }

        subscribeUi();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();
        unsubscribeUi();
    }

    private void subscribeUi() {
        // The query is read when each resource arrives, so once handleTopicsResource clears it,
        // later emissions are ignored.
        mTopicsViewModel.getTopics().observe(this,
                topicsResource -> handleTopicsResource(mTopicsViewModel.getQuery(), topicsResource));
        mTopicsViewModel.getRefreshResource().observe(this, resource -> {
        });
    }

    private void unsubscribeUi() {
        // Skips removal when the view model was never initialized, e.g. logout before
        // onPrincipalReady ran.
        if (!mTopicsViewModel.isInitialized()) return;
        mTopicsViewModel.getTopics().removeObservers(this);
    }

    private void handleTopicsResource(TopicsQuery query, Resource<Entity<List<Topic>>> resource) {
        if (query == null || resource == null) return;
        if (resource.status == Status.LOADING) return;

        // A successful but stale resource keeps the query so the follow-up emission is still
        // handled. Example: a cached SUCCESS with shouldFetch true keeps the query and calls
        // refresh(); the next SUCCESS with shouldFetch false clears it and picks a conversation.
        final boolean isStale = resource.status == Status.SUCCESS
                && resource.data != null && resource.data.getShouldFetch();
        if (!isStale) {
            mTopicsViewModel.setQuery(null);
        }
        // Errors cancel the activity, and anything other than ERROR or SUCCESS is ignored once
        // past the LOADING check.
        if (resource.status == Status.ERROR) {
            finishWithCancel();
        } else if (resource.status == Status.SUCCESS) {
            final boolean shouldRefresh = resource.data != null && resource.data.getShouldFetch();
            if (shouldRefresh) {
                mTopicsViewModel.refresh();
            } else if (resource.data == null || resource.data.getData().isEmpty()) {
                onShowNewConversation();
            } else {
                final List<Topic> topics = resource.data.getData();
                // Only the first topic is opened when several are linked to the object.
                onShowConversation(topics.get(0));
            }
        }
    }

    private void onShowNewConversation() {
        // Dispatches to the overload for the current relation type; any other type does nothing.
        switch(mRelationType) {
            default:
                break;
            case Document:
                onShowNewConversation(mDocument);
                break;
            case Task:
                onShowNewConversation(mTaskItem);
                break;
        }
    }

    private void onShowConversation(Topic topic) {
        switch(mRelationType) {
            default:
                break;
            case Document:
                onShowConversation(topic, mDocument);
                break;
            case Task:
                onShowConversation(topic, mTaskItem);
                break;
        }
    }

    private void onShowNewConversation(Document document) {
        // The third argument is null and the document name serves as the label for the new topic.
        final TopicViewData viewData = new TopicViewData(mContactOrganizationId,
                mContactOrganizationName,
                null,
                document.getId(),
                RelatedObjectType.Document,
                document.getName());
        final Intent intent = TopicCreateActivity.createIntent(this, viewData);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    private void onShowNewConversation(TaskItem taskItem) {
        // For tasks, the process name serves as the label for the new topic.
        final TopicViewData viewData = new TopicViewData(mContactOrganizationId,
                mContactOrganizationName,
                null,
                taskItem.getId(),
                RelatedObjectType.Task,
                taskItem.getProcessName());
        final Intent intent = TopicCreateActivity.createIntent(this, viewData);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    private void onShowConversation(Topic topic, Document document) {
        // The conversation data comes from the topic itself (id, title, related object id and
        // type) plus the contact organization; the fifth argument is null.
        final ConversationViewData viewData = new ConversationViewData(topic.getTopicId(),
                topic.getTitle(),
                mContactOrganizationName,
                mContactOrganizationId,
                null,
                topic.getRelatedObjectId(),
                RelatedObjectType.get(topic.getRelatedObjectType()));
        onShowConversation(viewData);
    }

    private void onShowConversation(Topic topic, TaskItem taskItem) {
        final ConversationViewData viewData = new ConversationViewData(topic.getTopicId(),
                topic.getTitle(),
                mContactOrganizationName,
                mContactOrganizationId,
                null,
                topic.getRelatedObjectId(),
                RelatedObjectType.get(topic.getRelatedObjectType()));
        onShowConversation(viewData);
    }

    /**
     * Finishes after starting the conversation, so going back from it does not return to this
     * screen.
     */
    private void onShowConversation(ConversationViewData viewData) {
        final Intent intent = ConversationDetailActivity.createIntent(this, viewData);
        startActivity(intent);
        finish();
    }
}
