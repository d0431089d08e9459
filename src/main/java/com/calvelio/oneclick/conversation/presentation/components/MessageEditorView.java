/*
 * Compound view for writing a message: a text field, attachment chips in a wrapping RecyclerView,
 * an add button, a send button, and a sending state with a cancel icon. Attachments are kept in
 * two parallel sets: FileInfos, which are what gets sent, and observables, which feed the adapter.
 * addAttachments, removeAttachments, clearAttachments and replaceAttachments keep the two sets in
 * step. The send button's enabled state is recomputed through refreshSendButton after every text
 * change, attachment change or progress change. A callback, when set, replaces the view's own
 * check for whether there is something to send. The callback is attached and detached only through
 * the nested Listener, and state is carried across recreation with saveState and restoreState.
 */
package com.calvelio.oneclick.conversation.presentation.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.lifecycle.EventListener;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingStateView;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorAttachmentData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MessageEditorView extends ConstraintLayout {

    /**
     * Bundle keys used by saveState and restoreState. Each must stay distinct so values do not
     * overwrite one another.
     */
    private static final String STATE_BOOLEAN_IS_In_PROGRESS = "state_boolean_is_in_progress";
    private final static String STATE_BOOLEAN_IS_CANCELLING = "STATE_BOOLEAN_IS_CANCELLING";
    private static final String STATE_ARRAYLIST_ATTACHMENT_FILE = "state_arraylist_attachment_file";
    private static final String STATE_CHARSEQUENCE_CONTENT = "state_charsequence_content";

    public static class MessageData {
        private final String mContent;
        private final Set<FileInfo> mAttachments;

        private final boolean mHasAttachments;
        private final boolean mIsEmpty;

        /**
         * The attachment set is kept as given, not copied; getAttachments wraps that same set
         * read-only. A null set becomes an empty one.
         */
        MessageData(String content, Set<FileInfo> attachments) {
            mContent = content;
            mAttachments =
                    attachments != null
                            ? attachments
                            : new LinkedHashSet<>(0);

            // The flags are fixed at construction. isEmpty only checks TextUtils.isEmpty, so
            // content "  " with no attachments gives isEmpty false, whereas hasMessageData treats
            // blank text as no data.
            mHasAttachments = attachments != null && attachments.size() > 0;
            mIsEmpty = TextUtils.isEmpty(content) && !mHasAttachments;
        }

        public String getContent() {
            return mContent;
        }

        public Set<FileInfo> getAttachments() {
            return Collections.unmodifiableSet(mAttachments);
        }

        public boolean hasAttachments() {
            return mHasAttachments;
        }

        public boolean isEmpty() {
            return mIsEmpty;
        }

        @NonNull
        public static MessageData createFrom(Context context, MessageEditorData data) {
            if (data == null) {
                return new MessageData(null, null);
            }

            Set<FileInfo> fileInfoSet = null;

            if (data.getAttachments() != null) {
                fileInfoSet = new LinkedHashSet<>();
                for (MessageEditorAttachmentData attachmentData : data.getAttachments()) {
                    FileInfo fileInfo = UriExtKt.getFileInfo(attachmentData.getUri(), context);
                    if (fileInfo != null) {
                        fileInfoSet.add(fileInfo);
                    } else {
                        fileInfoSet.add(new FileInfo(attachmentData.getUri(), "", 0, ""));
                    }
                }
            }

            return new MessageData(data.getContent(), fileInfoSet);
        }
    }

    /**
     * Only afterTextChanged does any work: after each edit it recomputes whether the send button
     * is enabled.
     */
    private class ContentTextChangedListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSendButton();
        }
    }

    /**
     * validateSendData, when a callback is set, fully decides whether sending is allowed,
     * replacing the view's hasMessageData check.
     */
    public interface Callback {
        void onAddAttachmentClicked();

        void onRemoveAttachment(@NonNull FileInfo attachment);

        boolean validateSendData();

        void onSendMessageClicked(@NonNull MessageData messageData);

        void onCancelMessageClicked();
    }

    /**
     * Both sets are LinkedHashSets, so the adapter shows attachments in the order they were added.
     * mAttachmentItems is replaced with a new set on clear, while mAttachmentList is cleared in
     * place.
     */
    private final Set<FileInfo> mAttachmentList = new LinkedHashSet<>();
    private Set<MessageEditorFileItemObservable> mAttachmentItems = new LinkedHashSet<>();
    private Callback mCallback;

    private final RecyclerView mRecyclerView;
    private final EditText mEditText;
    private final ImageButton mButtonAdd;
    private final FloatingActionButton mFloatingActionButton;
    private final MessageEditorAdapter mAdapter;
    private final LoadingStateView mSendingView;
    private final FrameLayout mLayoutCancel;
    private final ImageView mImageCancel;

    private final ContentTextChangedListener mContentTextChangedListener = new ContentTextChangedListener();

    private boolean mIsInProgress;
    private boolean mIsCancelling;

    /**
     * Guards against the send or cancel handler being entered again while its callback is still
     * running. They are reset in finally, so they block only nested calls, not separate taps in a
     * row.
     */
    private boolean mSendButtonClicked = false;
    private boolean mCancelButtonClicked = false;

    public MessageEditorView(Context context) {
        this(context, null);
    }

    public MessageEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the merge layout into this view and looks up the child views. The adapter must
     * exist before setSendButtonEnabled runs. That call only changes the button if the inflated
     * button is not already disabled, because of the early return in setSendButtonEnabled.
     */
    public MessageEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.merge_message_editor, this, true);

        mRecyclerView = findViewById(R.id.recyclerView_messageEditor);
        mEditText = findViewById(R.id.editText_messageEditor_enterMessage);
        mButtonAdd = findViewById(R.id.button_messageEditor_addFile);
        mFloatingActionButton = findViewById(R.id.button_messageEditor_send);
        mSendingView = findViewById(R.id.loadingStateView_messageEditor_sending);
        mLayoutCancel = findViewById(R.id.layout_messageEditor_cancel);
        mImageCancel = findViewById(R.id.imageView_messageEditor_cancel);

        // Setup recycler view
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // Chips flow left to right, wrap onto new lines, and align to the start.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageEditorAdapter();
        mRecyclerView.setAdapter(mAdapter);

        setSendButtonEnabled(false);
    }

    private void clearAttachments() {
        mAttachmentList.clear();
        mAttachmentItems = new LinkedHashSet<>();
        // Passing null empties the adapter so no stale rows stay on screen.
        mAdapter.submitList(null);

        refreshSendButton();
    }

    /**
     * Clears both sets first. Then, for a non-empty input, addAttachments checks for duplicates
     * against the now-empty list, so every entry goes in except those the sets themselves treat as
     * equal.
     */
    private void replaceAttachments(Set<FileInfo> attachments) {
        mAttachmentList.clear();
        mAttachmentItems = new LinkedHashSet<>();

        // This path must submit and refresh itself, because addAttachments returns early on empty
        // input without touching the adapter. Without it, the old rows would stay visible.
        if (attachments == null || attachments.isEmpty()) {
            mAdapter.submitList(null);

            refreshSendButton();
            return;
        }

        addAttachments(attachments);
    }

    private Set<String> createAttachmentUriStrings() {
        Set<String> result = new LinkedHashSet<>();
        for (FileInfo fileInfo : mAttachmentList) {
            result.add(fileInfo.getUri().toString().toLowerCase());
        }

        return result;
    }

    public void addAttachments(Collection<FileInfo> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        // collect all attachment uris to avoid duplication
        Set<String> attachmentUriStringSet = createAttachmentUriStrings();

        for (FileInfo fileInfo : attachments) {
            if (!attachmentUriStringSet.contains(fileInfo.getUri().toString().toLowerCase())) {
                mAttachmentList.add(fileInfo);
                mAttachmentItems.add(new MessageEditorFileItemObservable(fileInfo));
            }
        }

        // Submits a fresh list copy so later edits to the set do not change the list the adapter
        // holds.
        mAdapter.submitList(new ArrayList<>(mAttachmentItems));
        refreshSendButton();
    }

    public void removeAttachment(Uri uri) {
        removeAttachments(Collections.singletonList(uri));
    }

    /**
     * Uris that match nothing are skipped. Matching entries are first collected into lists and
     * then removed with removeAll, so neither set is modified while it is being iterated. An empty
     * input returns before the adapter is touched.
     */
    public void removeAttachments(Collection<Uri> uriList) {
        if (uriList.isEmpty()) {
            return;
        }

        Set<String> attachmentUriStringSet = createAttachmentUriStrings();

        for (Uri uri : uriList) {
            String uriString = uri.toString().toLowerCase();
            if (!attachmentUriStringSet.contains(uriString)) {
                continue;
            }
            // to remove attachments, they must be removed from both adapter and attachment list.
            // they're actually two set of data
            List<MessageEditorFileItemObservable> dataItemsToRemove = new ArrayList<>();
            for (MessageEditorFileItemObservable itemObservable : mAttachmentItems) {
                if (TextUtils.equals(itemObservable.getFileInfo().getUri().toString().toLowerCase(), uriString)) {
                    dataItemsToRemove.add(itemObservable);
                }
            }

            List<FileInfo> attachmentsToRemove = new ArrayList<>();
            for (FileInfo fileInfo : mAttachmentList) {
                if (TextUtils.equals(fileInfo.getUri().toString().toLowerCase(), uriString)) {
                    attachmentsToRemove.add(fileInfo);
                }
            }

            mAttachmentList.removeAll(attachmentsToRemove);
            mAttachmentItems.removeAll(dataItemsToRemove);
        }

        // The adapter and send button are refreshed even when no Uri matched.
        mAdapter.submitList(new ArrayList<>(mAttachmentItems));
        refreshSendButton();
    }

    public void clearData() {
        mEditText.getText().clear();
        clearAttachments();
    }

    /**
     * The text is set first; with a callback attached, the text watcher refreshes the send button.
     * replaceAttachments then refreshes it again with the new attachments.
     */
    public void setData(MessageData data) {
        mEditText.setText(data.getContent());
        replaceAttachments(data.getAttachments());
    }

    public MessageData getData() {
        // The live attachment set is passed, so the returned MessageData reflects later changes to
        // the editor's attachments.
        return new MessageData(mEditText.getText().toString(), mAttachmentList);
    }

    /**
     * Returns early when the button is already in the requested state, which skips re-tinting.
     * Enabled uses the accent colour and disabled uses gray.
     */
    private void setSendButtonEnabled(boolean isEnabled) {
        if (mFloatingActionButton.isEnabled() == isEnabled) {
            return;
        }

        mFloatingActionButton.setEnabled(isEnabled);
        mFloatingActionButton.setFocusable(isEnabled);
        mFloatingActionButton.setClickable(isEnabled);

        int color = ContextCompat.getColor(
                getContext(),
                isEnabled ? R.color.colorAccent : R.color.wkcolor_gray35);

        mFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so swapping the send button for the
     * loading view and cancel layout does not shift the layout. Leaving progress also resets the
     * cancelling state. mIsInProgress is set before refreshSendButton, so the button is always
     * disabled while in progress.
     */
    public void setInProgress(boolean isInProgress) {
        mIsInProgress = isInProgress;

        mEditText.setEnabled(!isInProgress);
        mEditText.setFocusableInTouchMode(!isInProgress);
        mEditText.setFocusable(!isInProgress);
        mButtonAdd.setClickable(!isInProgress);
        mButtonAdd.setEnabled(!isInProgress);

        mFloatingActionButton.setVisibility(isInProgress ? View.INVISIBLE : View.VISIBLE);
        mSendingView.setVisibility(isInProgress ? View.VISIBLE : View.INVISIBLE);
        mLayoutCancel.setVisibility(isInProgress ? View.VISIBLE : View.INVISIBLE);

        if (!isInProgress) {
            setCancelling(false);
        }

        refreshSendButton();
    }

    public void refreshSendButton() {
        setSendButtonEnabled(!mIsInProgress && validateSendData());
    }

    /**
     * Without a callback, data counts as present when there is at least one attachment or
     * non-blank text; with a callback, its answer is used instead.
     */
    private boolean validateSendData() {
        boolean hasData = hasMessageData();
        if (mCallback != null) {
            hasData = mCallback.validateSendData();
        }

        return hasData;
    }

    /**
     * While cancelling, the cancel icon is grayed and disabled. The cancel click handler also
     * checks mIsCancelling, so a repeat request is ignored even if a click still gets through.
     */
    public void setCancelling(boolean isCancelling) {
        mIsCancelling = isCancelling;

        int cancelUnclickableColor = ContextCompat.getColor(getContext(), R.color.wkcolor_gray35);
        int cancelClickableColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        int color = isCancelling
                ? cancelUnclickableColor
                : cancelClickableColor;

        ImageViewCompat.setImageTintList(mImageCancel, ColorStateList.valueOf(color));
        mImageCancel.setClickable(!isCancelling);
        mImageCancel.setEnabled(!isCancelling);
        mImageCancel.setFocusable(!isCancelling);
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    /**
     * Attachments are stored as a parcelable list, and the text as a CharSequence taken from the
     * field's Editable.
     */
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(STATE_ARRAYLIST_ATTACHMENT_FILE, new ArrayList<>(mAttachmentList));
        outState.putCharSequence(STATE_CHARSEQUENCE_CONTENT, mEditText.getText());
        outState.putBoolean(STATE_BOOLEAN_IS_In_PROGRESS, mIsInProgress);
        outState.putBoolean(STATE_BOOLEAN_IS_CANCELLING, mIsCancelling);
    }

    /**
     * Steps run in order: attachments, text, progress, then cancelling. Cancelling comes last
     * because setInProgress(false) resets it, and the saved value must win. A null bundle leaves
     * the view unchanged.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<FileInfo> fileInfos = savedInstanceState.getParcelableArrayList(STATE_ARRAYLIST_ATTACHMENT_FILE);
            replaceAttachments(
                    fileInfos != null
                            ? new LinkedHashSet<>(fileInfos)
                            : new LinkedHashSet<>());

            mEditText.setText(savedInstanceState.getCharSequence(STATE_CHARSEQUENCE_CONTENT));
            setInProgress(savedInstanceState.getBoolean(STATE_BOOLEAN_IS_In_PROGRESS));
            setCancelling(savedInstanceState.getBoolean(STATE_BOOLEAN_IS_CANCELLING));
        }
    }

    /**
     * Reached only through Listener. A null callback removes every click handler and the text
     * watcher, so the view stops reporting events and stops refreshing the send button when text
     * changes.
     */
    private void setCallback(Callback callback) {
        mCallback = callback;

        if (callback == null) {
            mButtonAdd.setOnClickListener(null);
            mFloatingActionButton.setOnClickListener(null);
            mAdapter.setOnItemRemoveListener(null);
            mEditText.removeTextChangedListener(mContentTextChangedListener);
            mImageCancel.setOnClickListener(null);
        } else {
            mButtonAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onAddAttachmentClicked();
                    }
                }
            });

            // The data sent is built from the current text and the live attachment set. It is not
            // copied, so changes made inside the callback show through in it.
            mFloatingActionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSendButtonClicked) {
                        return;
                    }

                    mSendButtonClicked = true;
                    try {
                        if (mCallback != null) {
                            mCallback.onSendMessageClicked(
                                    new MessageData(mEditText.getText().toString(), mAttachmentList));
                        }
                    } finally {
                        mSendButtonClicked = false;
                    }
                }
            });

            mAdapter.setOnItemRemoveListener(new MessageEditorAdapter.OnItemRemoveListener() {
                @Override
                public void onRemove(@NonNull FileInfo attachment) {
                    if (mCallback != null) {
                        // Removal requests are dropped while a send is in progress, matching the
                        // disabled add button.
                        if (!mIsInProgress) {
                            mCallback.onRemoveAttachment(attachment);
                        }
                    }
                }
            });

            mImageCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelButtonClicked) {
                        return;
                    }

                    mCancelButtonClicked = true;
                    try {
                        if (mCallback != null && !mIsCancelling) {
                            mCallback.onCancelMessageClicked();
                        }
                    } finally {
                        mCancelButtonClicked = false;
                    }
                }
            });

            // Re-setting the field's own text fires the newly added watcher once. That recomputes
            // the send button now that the callback's validation is available.
            mEditText.addTextChangedListener(mContentTextChangedListener);
            mEditText.setText(mEditText.getText());
        }
    }

    public boolean hasMessageData() {
        // Text of only whitespace counts as no data. For example, "   " with no attachments gives
        // false.
        return !mAttachmentList.isEmpty() ||
                !StringUtils.isNullOrBlank(mEditText.getText());
    }

    /**
     * Connects a Callback to a view through EventListener, which receives the Lifecycle.
     * setListener attaches this callback to the view and removeListener detaches it by passing
     * null.
     */
    public static class Listener extends EventListener {
        private final MessageEditorView mView;
        private final Callback mCallback;

        public Listener(MessageEditorView view, Lifecycle lifecycle, Callback callback) {
            super(lifecycle);

            this.mView = view;
            this.mCallback = callback;
        }

        @Override
        protected void setListener() {
            this.mView.setCallback(this.mCallback);
        }

        @Override
        protected void removeListener() {
            this.mView.setCallback(null);
        }
    }
}
