/*
 * Builds the screen for starting a new conversation topic with a contact organization: a subject,
 * the circles to share with, and a first message with optional attachments. The fragment reads its
 * TopicViewData from the arguments in onCreate and gets an activity-scoped TopicCreateViewModel in
 * onActivityCreated. When the principal is ready it initializes that view model, sets the editor
 * query if none exists, and calls subscribeUi. subscribeUi observes the source-and-edit data,
 * which restores any saved draft and the circle selection, and the topic create resource, which
 * drives progress, error toasts and navigation. Sending goes from createMessageSendRequest to
 * createTopic and then to the view model, and a successful send reaches the host through
 * Callbacks.onShowConversationDetail. On pause, and after attachments are added, the current input
 * is saved as a draft through createTopicEditorData.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.circle.presentation.CircleSelectDataSourceFactory;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedDialog;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.ModalSelectFileDialog;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDialogBuilder;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorAttachmentData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendAttachment;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicEditorData;
import com.calvelio.oneclick.conversation.model.AttachmentItem;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorView;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorQuery;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorSourceAndEditData;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorSourceData;
import com.calvelio.oneclick.conversation.presentation.data.TopicViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicCreateViewModel;
import com.calvelio.oneclick.databinding.FragmentTopicCreateBinding;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.organization.model.Organization;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The host activity must implement Callbacks, which onAttach enforces. The fragment must be built
 * through newInstance so that onCreate finds the TopicViewData in its arguments.
 */
public class TopicCreateFragment extends OneClickFragment {
    private static final String TAG = TopicCreateFragment.class.getSimpleName();
    private static final String ARG_TOPIC_VIEW_DATA = "arg_topic_view_data";
    /**
     * Target request code given to the file selection dialog, and matched again in
     * onActivityResult to pick up the chosen attachment URIs.
     */
    private static final int REQUEST_DIALOG_FILE = 1;
    /**
     * Default conversation circle ids of the current contact's circles. Cleared and refilled on
     * every successful source emission, and used as the fallback whenever the selection would
     * otherwise be empty.
     */
    private Set<String> mDefaultSelectedCircles = new LinkedHashSet<>();
    /**
     * Circle ids currently chosen for sharing. They go into the saved draft and into the Topic
     * that is sent, and insertion order is kept by LinkedHashSet.
     */
    private Set<String> mSelectedCircles = new LinkedHashSet<>();
    @Nullable
    private SelectDataSource mCirclesDataSource;
    private PrincipalData mPrincipalData;
    private String mOrganizationName;
    /**
     * Id of the topic that will be created. It is reset on every source emission and then restored
     * from the draft or set to a random UUID, and while empty both draft saving and topic creation
     * do nothing.
     */
    private String mTopicId;
    private boolean mSupportsCircleSelect = true;
    @Nullable
    private SelectEditButtonView.SelectClickListener mShareClickListener;
    @Nullable
    private MessageEditorView.Listener mMessageEditorViewListener;

    protected Callbacks mCallbacks;
    private @Nullable TopicViewData mTopicViewData;
    private AutoClearedValue<FragmentTopicCreateBinding> mBinding;
    private @Nullable TopicCreateViewModel mTopicCreateViewModel;
    /**
     * Source data of the last successful emission, set back to null at the start of each emission.
     * Drafts and topics are therefore built only against the contact currently loaded.
     */
    private @Nullable TopicEditorSourceData mTopicEditorSourceData;

    /**
     * The only supported way to create this fragment, because onCreate throws when the arguments
     * bundle is missing.
     */
    public static TopicCreateFragment newInstance(TopicViewData topicViewData){
        TopicCreateFragment fragment = new TopicCreateFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TOPIC_VIEW_DATA, topicViewData);
        fragment.setArguments(args);
        return fragment;
    }

    public interface Callbacks{
        void onShowConversationDetail(@NonNull ConversationViewData conversationViewData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        // May be null if the bundle lacks the key. Later methods that read it without a check
        // depend on newInstance having supplied a value.
        mTopicViewData = args.getParcelable(ARG_TOPIC_VIEW_DATA);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentTopicCreateBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic_create,
                container, false);
        // Wrapping the binding ties its lifetime to the fragment, so every later access goes
        // through mBinding.get().
        mBinding = new AutoClearedValue<>(this, binding);
        // Removing the key listener makes the contact field read-only; its text is filled from the
        // loaded source data.
        mBinding.get().textInputEditTextTopicContact.setKeyListener(null);
        // Must run after mBinding is assigned, because the subject observer reads views through
        // the binding.
        subscribeValidateInput();
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  Callbacks){
            mCallbacks = (Callbacks)context;
        }else{
            throw new IllegalStateException("Missing implementation of 'Callbacks'." + " Context:" + context.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so initialization, the editor query and any tracked send survive
        // recreation of this fragment. Methods called later, such as onPause, onPrincipalReady and
        // saveTopicEditorData, use this field directly.
        mTopicCreateViewModel = new ViewModelProvider(getActivity()).get(TopicCreateViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the current input as a draft each time the fragment leaves the foreground.
        saveTopicEditorData();
    }

    private void saveTopicEditorData() {
        // Nothing is saved before the view model is initialized or a topic id exists. When the
        // editor holds only defaults, createTopicEditorData returns null, which is passed on so
        // the saved draft is cleared.
        if(mTopicCreateViewModel.isInitialized()
                && mTopicViewData != null
                && !TextUtils.isEmpty(mTopicId)) {
            mTopicCreateViewModel.saveTopicEditorData(mTopicId, createTopicEditorData(mTopicId));
        }
    }

    /**
     * Builds the draft to persist from the subject, the circle selection and the message editor,
     * or returns null when the input is still at its defaults. Example: the subject is empty, the
     * selection is {a, b}, the defaults are {b, a} and the message is empty, so the result is
     * null. If only {a} were selected, a TopicEditorData would be returned instead.
     */
    private @Nullable TopicEditorData createTopicEditorData(String topicId){
        // Only save the input state if there is text set in the subject or
        // message or other circles are selected, otherwise return null data
        // to clear any past saved data.
        if(mTopicViewData == null
                || mPrincipalData == null
                || mTopicEditorSourceData == null){
            return null;
        }
        String topicSubject = null;
        if(mBinding.get().textInputEditTopicSubject.getText() != null) {
            topicSubject = mBinding.get().textInputEditTopicSubject.getText().toString();
        }

        // The equal sizes plus containsAll check amounts to set equality, so the order of
        // selection does not matter.
        boolean defaultCircles = TextUtils.isEmpty(topicSubject)
                && (mSelectedCircles.size() == mDefaultSelectedCircles.size())
                && (mSelectedCircles.containsAll(mDefaultSelectedCircles));

        MessageEditorView.MessageData messageData = mBinding.get().messageEditorViewTopicEnterMessage.getData();
        if(defaultCircles
                && messageData.isEmpty()){
            // When no message or circle selection is set (equals defaults), just clear
            // any saved data and use the default topic and message view data.
            return null;
        }

        String senderOrganizationId = mPrincipalData.getOrganizationId();
        String receiverOrganizationId = mTopicEditorSourceData.getContact().getId();
        String relatedObjectId = mTopicViewData.getRelatedObjectId();

        MessageEditorData messageEditorData = null;
        // An empty message leaves messageEditorData null, which means a draft can hold only a
        // subject or a circle choice.
        if(!messageData.isEmpty()){
            Set<MessageEditorAttachmentData> messageEditorAttachmentDataSet = null;
            if(messageData.hasAttachments()){
                messageEditorAttachmentDataSet = new LinkedHashSet<>();
                for (FileInfo fileInfo : messageData.getAttachments()) {
                    messageEditorAttachmentDataSet.add(new MessageEditorAttachmentData(fileInfo.getUri()));
                }
            }
            // Store the message editor data or null when no data is set.
            messageEditorData = new MessageEditorData(topicId,
                    messageData.getContent(), null,
                    false, messageEditorAttachmentDataSet);
        }
        return new TopicEditorData(senderOrganizationId, receiverOrganizationId,
                relatedObjectId, topicSubject, topicId,
                mSelectedCircles, messageEditorData);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // The retry callback is bound only after login, so the principal error state can trigger a
        // reload of the principal.
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {
        mBinding.get().setPrincipalState(principalStateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;
        mOrganizationName = mPrincipalData.getOrganizationName();
        // Without the circle-select feature the share button is hidden. mSelectedCircles is still
        // filled from the defaults and still sent with the topic.
        mSupportsCircleSelect = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CONVERSATIONS_CIRCLE_SELECT);
        if(!mSupportsCircleSelect){
            mBinding.get().selectEditButtonViewTopicShare.setVisibility(View.GONE);
        }

        // The activity-scoped view model may already be initialized from an earlier instance of
        // this fragment, so it is initialized only once.
        if(!mTopicCreateViewModel.isInitialized()) {
            mTopicCreateViewModel.initialize(portalSession, mPrincipalData);
        }

        // Set the first topic editor request when none exists yet.
        TopicEditorQuery query = mTopicCreateViewModel.getTopicEditorQueryImmediately();
        // An existing query is kept, so recreating the fragment reloads nothing and the previous
        // editor state stays in place.
        if(query == null){
            query = newTopicEditorQuery();
            mTopicCreateViewModel.setTopicEditorDataRequest(query);
        }

        // Can run more than once; subscribeUi removes its previous observers and listeners before
        // adding new ones.
        subscribeUi();
    }

    /**
     * Returns null when createTopic does, meaning there is no topic id, no loaded source data or a
     * blank subject. Attachments get orderings 0, 1, 2, … in list order, and each one gets two
     * fresh UUIDs: one for the AttachmentItem and one for the MessageSendAttachment.
     */
    private @Nullable MessageSendRequest createMessageSendRequest(MessageEditorView.MessageData messageData){
        // To get the message send request, we first need to create a topic.
        Topic topic = createTopic();
        if(topic == null){
            return null;
        }
        // Send errors are reported through Resource status updates of the TopicCreateResource data.
        MessageSendRequest messageSendRequest = mTopicCreateViewModel.newSendMessageRequest(topic, messageData.getContent());

        // Create attachment associated with the message and add to request.
        int attachmentOrder = 0;
        for (FileInfo fileInfo : messageData.getAttachments()) {
            AttachmentItem attachmentItem = new AttachmentItem(UUID.randomUUID().toString());
            attachmentItem.setFilename(fileInfo.getName());
            attachmentItem.setFileSizeInBytes(fileInfo.getSize());
            attachmentItem.setOrdering(attachmentOrder++);
            MessageSendAttachment messageSendAttachment = new MessageSendAttachment(UUID.randomUUID().toString(),
                    fileInfo.getUri(), attachmentItem);
            messageSendRequest.getAttachments().addItem(messageSendAttachment);
        }
        return messageSendRequest;
    }

    private void subscribeUi(){
        // Asks the view model to retry after a failed load of the editor data.
        mBinding.get().setRetryCallback(() -> {
            mTopicCreateViewModel.retry();
        });
        mBinding.get().executePendingBindings();

        // Listen for clicks on the Share selection.
        if(mShareClickListener != null){
            mShareClickListener.destroy();
        }
        mShareClickListener = new SelectEditButtonView.SelectClickListener(mBinding.get().selectEditButtonViewTopicShare,
                getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleSelectDialog();
            }
        });
        // The listener is created disabled and takes effect only after enable.
        mShareClickListener.enable();

        // Listen for message editor interactions.
        if(mMessageEditorViewListener != null){
            mMessageEditorViewListener.destroy();
        }
        mMessageEditorViewListener = new MessageEditorView.Listener(mBinding.get().messageEditorViewTopicEnterMessage,
                getLifecycle(), new MessageEditorView.Callback() {
            @Override
            public void onAddAttachmentClicked() {
                // The file types the dialog offers come from the principal's allowed MIME types.
                // The result comes back through onActivityResult because this fragment is set as
                // the target with REQUEST_DIALOG_FILE.
                ModalSelectFileDialog dialog = ModalSelectFileDialog.newInstance("com.calvelio.oneclick.taxadvisor",
                        PrincipalDataExtKt.getAllowedMimeTypes(mPrincipalData),
                        true);
                dialog.setTargetFragment(TopicCreateFragment.this, REQUEST_DIALOG_FILE);
                dialog.show(getParentFragmentManager(), dialog.getTag());
            }

            @Override
            public void onRemoveAttachment(FileInfo fileInfo) {
                mBinding.get().messageEditorViewTopicEnterMessage.removeAttachment(fileInfo.getUri());
            }

            @Override
            public void onSendMessageClicked(MessageEditorView.MessageData messageData) {
                MessageSendRequest messageSendRequest = createMessageSendRequest(messageData);
                // When no request can be built, the editor is not put in progress and nothing is
                // sent.
                if(messageSendRequest != null){
                    mBinding.get().messageEditorViewTopicEnterMessage.setInProgress(true);
                    mTopicCreateViewModel.sendMessage(messageSendRequest);
                }
            }

            @Override
            public void onCancelMessageClicked() {
                // Marks the editor as cancelling until the create resource reports a status other
                // than LOADING, which resets the flag.
                mBinding.get().messageEditorViewTopicEnterMessage.setCancelling(true);
                mTopicCreateViewModel.cancelSendMessage();
            }

            @Override
            public boolean validateSendData() {
                String subject = null;
                if(mBinding.get().textInputEditTopicSubject.getText() != null) {
                    subject = mBinding.get().textInputEditTopicSubject.getText().toString();
                }
                String messageText = mBinding.get().messageEditorViewTopicEnterMessage.getData().getContent();
                return !StringUtils.isNullOrBlank(subject) && !StringUtils.isNullOrBlank(messageText);
            }
        });
        mMessageEditorViewListener.enable();

        // Listen for changes with source data and any saved topic and message editor data.
        mTopicCreateViewModel.getTopicEditorSourceAndEditData().removeObservers(getViewLifecycleOwner());
        mTopicCreateViewModel.getTopicEditorSourceAndEditData().observe(getViewLifecycleOwner(), topicEditorSourceAndEditDataResource -> {
            // The editor state view is updated for every status, so loading and error states
            // appear even when the block below is skipped.
            mBinding.get().setEditorStateData(new EditorStateViewData(topicEditorSourceAndEditDataResource));
            // Both values are cleared before the status check, so a loading or error emission
            // blocks saving and topic creation until data arrives.
            mTopicEditorSourceData = null;
            mTopicId = null;

            if (topicEditorSourceAndEditDataResource.status == Status.SUCCESS
                    && topicEditorSourceAndEditDataResource.data != null) {
                TopicEditorSourceData sourceData = topicEditorSourceAndEditDataResource.data.getSourceData();
                mTopicEditorSourceData = sourceData;
                // The topic editor data contains the edit data.
                TopicEditorData editData = topicEditorSourceAndEditDataResource.data.getEditData();
                // The defaults are empty from here until they are refilled below. So when
                // clearEditorData runs in this window it empties the selection, which the fallback
                // after the data source is built then refills.
                mDefaultSelectedCircles.clear();
                MessageEditorData messageEditorData = null;
                TopicCreateViewModel.TopicResourceQuery messageQuery = null;
                if(editData != null){
                    messageEditorData = editData.getMessageEditorData();
                    // A message query is built only when the draft carries a non-empty send id,
                    // that is, a send that was already under way.
                    if(messageEditorData != null
                            && !TextUtils.isEmpty(messageEditorData.getSendId())){
                        messageQuery = new TopicCreateViewModel.TopicResourceQuery(messageEditorData.getSendId(),
                                messageEditorData.getTopicId(), editData.getTitle());
                    }
                }

                // When a message send is already tracked by the view model,
                // go straight to the conversation detail of that message.
                TopicCreateViewModel.TopicResourceQuery trackedMessageQuery = mTopicCreateViewModel.getMessageSendInputImmediately();
                // The view model tracks a send that the draft does not describe. If that send is
                // loading or has succeeded, the screen moves to its conversation and the rest of
                // the restore is skipped. If the resource is missing or reports an error, editing
                // continues here.
                if(trackedMessageQuery != null && messageQuery == null){
                    Resource<TopicCreateViewModel.TopicMessageItem> resource = mTopicCreateViewModel.getTopicCreateResource().getValue();
                    if(resource != null && resource.status != Status.ERROR){
                        onShowConversationDetail(trackedMessageQuery.getTopicId(), trackedMessageQuery.getTitle());
                        return;
                    }
                    // Else there is no result yet or the last message was an
                    // error, so allow the user to prepare a new edit data.
                }

                // No current topic editor data detected, so reset the editor data.
                if(editData == null){
                    clearEditorData();
                }else {
                    // Allow restoring of the previously saved topic id for the message editor.
                    mTopicId = editData.getTopicId();
                    // Restores the saved subject and circles. The circles are checked against the
                    // current circle list further down.
                    mBinding.get().textInputEditTopicSubject.setText(editData.getTitle());
                    mSelectedCircles.clear();
                    mSelectedCircles.addAll(editData.getCircleIds());
                    if(messageEditorData != null) {
                        mBinding.get().messageEditorViewTopicEnterMessage.setData(MessageEditorView.MessageData.createFrom(getContext(), messageEditorData));
                        mBinding.get().messageEditorViewTopicEnterMessage.setCancelling(messageEditorData.isCancelling());
                    }else{
                        mBinding.get().messageEditorViewTopicEnterMessage.clearData();
                        mBinding.get().messageEditorViewTopicEnterMessage.setCancelling(false);
                    }
                }
                // Create new unique id for queries that have no topic id yet.
                if(TextUtils.isEmpty(mTopicId)){
                    mTopicId = UUID.randomUUID().toString();
                }

                // Pass the message send query of the saved edit data to the view model.
                mTopicCreateViewModel.setMessageSendInput(messageQuery);

                Organization organization = sourceData.getContact();
                mBinding.get().textInputEditTextTopicContact.setText(organization.getName());

                Circles circles = sourceData.getCircles();
                // Filled only now, after the draft has been restored, from the circles marked as
                // default for conversations.
                mDefaultSelectedCircles.addAll(CircleExtKt.getIds(CircleExtKt.defaultForConversations(circles)));

                // Keep only the selected circle ids that still exist.
                final Set<String> validSelectedCircles = new LinkedHashSet<>();
                for (String selectedId : mSelectedCircles){
                    if(circles.containsId(selectedId)){
                        validSelectedCircles.add(selectedId);
                    }
                }
                mSelectedCircles.clear();

                mCirclesDataSource = CircleSelectDataSourceFactory.create(circles,
                        new CircleSelectDataSourceFactory.Provider() {
                    @Override
                    public boolean setItemSelected(@NotNull CircleItem item) {
                        // Make the default message circle ids selected when
                        // no selection has yet to be set.
                        boolean selected = mDefaultSelectedCircles.contains(item.getId());
                        if(validSelectedCircles.contains(item.getId())){
                            // Then the current circle ids are selected.
                            selected = true;
                        }else if(selected && !validSelectedCircles.isEmpty()){
                            // Some circles are selected, but the default should no longer apply.
                            selected = false;
                        }
                        return selected;
                    }

                    @Override
                    public boolean isClickable(@NotNull CircleItem item) {
                        return true;
                    }
                });

                for (SelectDataItem item : mCirclesDataSource.getSelectedItems()) {
                    mSelectedCircles.add(item.getId());
                }
                // Falls back to the defaults when the data source selected nothing, so the share
                // selection is not left empty when default circles exist.
                if(mSelectedCircles.isEmpty()){
                    mSelectedCircles.addAll(mDefaultSelectedCircles);
                }
                mBinding.get().selectEditButtonViewTopicShare.setSelection(mCirclesDataSource.getSelectedItems());
            }

            mBinding.get().executePendingBindings();
        });

        // Listen for changes with the topic create request.
        mTopicCreateViewModel.getTopicCreateResource().removeObservers(getViewLifecycleOwner());
        // LOADING puts the editor in progress and disables the share button. ERROR shows a toast
        // only when the message has not already been handled. SUCCESS opens the conversation and
        // returns before any state is reset.
        mTopicCreateViewModel.getTopicCreateResource().observe(getViewLifecycleOwner(), topicMessageItemResource -> {
            if(topicMessageItemResource != null){
                boolean loading = false;
                switch (topicMessageItemResource.status){
                    case LOADING:
                        loading = true;
                        break;
                    case ERROR:
                        String errorMessage = topicMessageItemResource.getUiErrorMessageIfNotHandled(getActivity());
                        if(!TextUtils.isEmpty(errorMessage)){
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case SUCCESS:
                        // The topic id comes from the created message item and the title from the
                        // resource.
                        onShowConversationDetail(topicMessageItemResource.data.getMessageItem().getTopicId(),
                                topicMessageItemResource.data.getTopicTitle());
                        return;
                }
                // Mark the share button to be disabled while in progress.
                mShareClickListener.setEnabled(!loading);
                // Mark the message editor in progress and disabled.
                mBinding.get().messageEditorViewTopicEnterMessage.setInProgress(loading);
                if(!loading){
                    // No longer in progress, also reset any cancelling state.
                    mBinding.get().messageEditorViewTopicEnterMessage.setCancelling(false);
                }
                mBinding.get().setSaving(loading);
                mBinding.get().executePendingBindings();
            }
        });
    }

    private void onShowConversationDetail(@NonNull String topicId, @Nullable String messageTitle){
        // The contact and related object fields are copied from the fragment's TopicViewData, and
        // null is passed for the fifth argument.
        ConversationViewData conversationViewData = new ConversationViewData(topicId, messageTitle,
                mTopicViewData.getContactOrganizationName(),
                mTopicViewData.getContactOrganizationId(),
                null, mTopicViewData.getRelatedObjectId(),
                mTopicViewData.getRelatedObjectType());
        mCallbacks.onShowConversationDetail(conversationViewData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DIALOG_FILE:
                    // The dialog returns its selected URIs and selection source under these extra
                    // keys. The source is only logged as an event.
                    ArrayList<? extends Parcelable> uris = data.getParcelableArrayListExtra("extra_uri_array_list");
                    String sourceType = data.getStringExtra("extra_selection_source");
                    TimberUtil.event(TAG, "Attachment_Action_Upload_Source",
                            new EventProperties().add("source", sourceType));
                    List<FileInfo> fileInfos = new ArrayList<>();
                    for (Uri uri : (ArrayList<Uri>)uris){
                        FileInfo fileInfo = UriExtKt.getFileInfo(uri, getContext());
                        // A URI that yields no FileInfo is skipped, so only readable files become
                        // attachments.
                        if(fileInfo != null) {
                            fileInfos.add(fileInfo);
                        }
                    }
                    mBinding.get().messageEditorViewTopicEnterMessage.addAttachments(fileInfos);
                    // Save the changed editor data with the view model.
                    saveTopicEditorData();
                    break;
            }
        }
    }

    /**
     * Resets the editor to its starting state: the subject from TopicViewData, the selection from
     * the defaults, no topic id and an empty message.
     */
    private void clearEditorData(){
        mTopicId = null;
        mBinding.get().textInputEditTopicSubject.setText(mTopicViewData.getTitle());
        mSelectedCircles.clear();
        mSelectedCircles.addAll(mDefaultSelectedCircles);
        if(mCirclesDataSource != null) {
            mCirclesDataSource.setSelectedItems(mSelectedCircles);
        }
        mBinding.get().messageEditorViewTopicEnterMessage.clearData();
    }

    /**
     * The query is keyed by the principal's organization, the contact organization and the related
     * object, and the view model loads source and draft data for that key.
     */
    private TopicEditorQuery newTopicEditorQuery(){
        return new TopicEditorQuery(mPrincipalData.getOrganizationId(),
                mTopicViewData.getContactOrganizationId(),
                mTopicViewData.getRelatedObjectId());
    }

    private void subscribeValidateInput(){
        // skipInitialValue stops the subject error from showing before the user has typed
        // anything.
        LiveData<CharSequence> subjectInputLiveData = LiveDataFactory.createFromObservable(
                RxTextView.textChanges(mBinding.get().textInputEditTopicSubject)
                        .skipInitialValue());
        subjectInputLiveData.observe(getViewLifecycleOwner(), charSequence -> {
            // Always refresh the send button when the subject changes.
            mBinding.get().messageEditorViewTopicEnterMessage.refreshSendButton();
            // Validate the text, and show any error state.
            if(StringUtils.isNullOrBlank(charSequence)){
                mBinding.get().textInputLayoutTopicSubject.setError(getResources().getString(R.string.topic_subjectError));
            }else{
                mBinding.get().textInputLayoutTopicSubject.setErrorEnabled(false);
            }
        });
    }

    /**
     * Returns null until the view model is initialized, a topic id exists, source data is loaded
     * and the subject is non-blank. Because mTopicId is used, the topic keeps the id of the
     * restored draft.
     */
    private @Nullable Topic createTopic(){
        if(!mTopicCreateViewModel.isInitialized() || TextUtils.isEmpty(mTopicId)){
            return null;
        }
        String subject = null;
        if(mBinding.get().textInputEditTopicSubject.getText() != null) {
            subject = mBinding.get().textInputEditTopicSubject.getText().toString();
        }
        if(mTopicEditorSourceData == null
                || StringUtils.isNullOrBlank(subject)){
            return null;
        }
        Topic topic = new Topic(mTopicId, true);
        topic.setInitiator(true);
        topic.setInitiatorOrganizationId(mPrincipalData.getOrganizationId());
        topic.setTitle(subject);
        topic.setRelatedObjectId(mTopicViewData.getRelatedObjectId());
        // The related object type is sent as its value, or as null when TopicViewData has none.
        topic.setRelatedObjectType(mTopicViewData.getRelatedObjectType() != null ? mTopicViewData.getRelatedObjectType().getValue(): null);
        topic.setReceiverOrganizationId(mTopicEditorSourceData.getContact().getId());
        topic.getCircleIds().addAll(mSelectedCircles);
        return topic;
    }

    private void showCircleSelectDialog(){
        // Built on the current mCirclesDataSource, so selections made in the dialog are kept in
        // that data source.
        AutoClearedDialog<AlertDialog> multiSelectDialog = new AutoClearedDialog<>(this,
                SelectDialogBuilder.create(getContext(), R.string.topic_shareHint, mCirclesDataSource,
                        new SelectDialogBuilder.DialogCallback() {
                            @Override
                            public void onOk(SelectDataSource dataSource) {
                                mSelectedCircles.clear();
                                // When the user clears every circle, the default circles are
                                // marked selected again in the data source itself, so the button
                                // and the next dialog show them.
                                if(dataSource.getSelectedItems().isEmpty()){
                                    // When none are selected, select the default circles.
                                    for (SelectDataItem item : dataSource.getItems()){
                                        if(mDefaultSelectedCircles.contains(item.getId())) {
                                            item.setSelected(true);
                                        }
                                    }
                                }
                                for (SelectDataItem item : dataSource.getSelectedItems()) {
                                    mSelectedCircles.add(item.getId());
                                }
                                // Covers defaults that are missing from the dialog items, so the
                                // selection still falls back to the default ids.
                                if(mSelectedCircles.isEmpty()){
                                    mSelectedCircles.addAll(mDefaultSelectedCircles);
                                }
                                mBinding.get().selectEditButtonViewTopicShare.setSelection(dataSource.getSelectedItems());
                                mBinding.get().executePendingBindings();
                            }

                            @Override
                            public void onCancel() {
                                    //noop
                            }
                        }));

        multiSelectDialog.get().show();
    }

    /**
     * Wraps the editor resource for the state view. isEmpty always returns false, so loaded data
     * is never shown as an empty state.
     */
    private static class EditorStateViewData extends ResourceStateViewData<TopicEditorSourceAndEditData> {
        public EditorStateViewData(Resource<TopicEditorSourceAndEditData> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(TopicEditorSourceAndEditData data) {
            return false;
        }
    }
}
