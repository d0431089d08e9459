/*
 * Shows a conversation's messages as data-bound rows of four kinds, chosen by each item's type
 * number: header, sent, received and event. Every list handed to submitList is first run through
 * the current search text, which marks matching messages, notifies their rows and publishes a map
 * of match positions to message ids through LiveData. Attachments of sent and received messages
 * are inflated as child rows at bind time, and binding asks the callback to load each attachment's
 * blob info. setBlobInfoResource later attaches the loaded result, whose retry and show actions go
 * back to the callback, as attachment taps do.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter;
import com.calvelio.oneclick.conversation.presentation.AttachmentItemObservable;
import com.calvelio.oneclick.conversation.presentation.BaseMessageItemObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemHeaderObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemSentObservable;
import com.calvelio.oneclick.conversation.presentation.MessageListItem;
import com.calvelio.oneclick.databinding.ItemMessageAttachmentBinding;
import com.calvelio.oneclick.databinding.ItemMessageEventBinding;
import com.calvelio.oneclick.databinding.ItemMessageHeaderBinding;
import com.calvelio.oneclick.databinding.ItemMessageReceivedBinding;
import com.calvelio.oneclick.databinding.ItemMessageSentBinding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseDataBoundListAdapter<MessageListItem, MessageListItemViewHolder> {

    public interface MessageListItemCallback {
        void onAttachmentPreviewRetry(BaseMessageItemObservable messageListItemObservable, BlobInfoQuery blobInfoQuery);
        void onAttachmentShow(BaseMessageItemObservable messageListItemObservable, AttachmentItemObservable messageListItemObservable1);
        void onLoadBlobInfo(String attachmentId);
    }

    /**
     * May be null; every use checks it first, so without it attachment taps, retries and blob
     * loads are dropped.
     */
    private final MessageListItemCallback mMessageListItemCallback;

    /**
     * Holds the last search applied; null means no search is active. It is reapplied to each newly
     * submitted list.
     */
    private String mSearchText;

    /**
     * Keys are list positions in ascending order and values are the matching message ids; the
     * value is null while no search is active.
     */
    private final MutableLiveData<Map<Integer, String>> mSearchResultLive = new MutableLiveData<>();

    public MessageListAdapter(final MessageListItemCallback messageListItemCallback, ListUpdateCallback listUpdateCallback) {
        super(listUpdateCallback);
        mMessageListItemCallback = messageListItemCallback;
    }

    /**
     * Stores the text and reruns the search over the items already shown, so the result map
     * updates without a new list.
     */
    public void searchText(String searchText){
        mSearchText = searchText;
        searchTextAndRefreshResult(mSearchText, getItems());
    }

    public LiveData<Map<Integer,String>> getSearchResultLive() {
        return mSearchResultLive;
    }

    /**
     * Both identity and content comparison are left to the items themselves.
     */
    @Override
    protected boolean areItemsTheSame(MessageListItem oldItem, MessageListItem newItem) {
        return oldItem.areItemsTheSame(newItem);
    }

    @Override
    protected boolean areContentsTheSame(MessageListItem oldItem, MessageListItem newItem) {
        return oldItem.areContentsTheSame(newItem);
    }

    /**
     * Scans every current message and replaces the blob info of each attachment whose blob id
     * equals the query's, so an attachment shared by several messages is updated in all of them.
     * Items that are not BaseMessageItemObservable have no attachments and are skipped. This
     * method sends no row notification itself.
     */
    public void setBlobInfoResource(BlobInfoQuery blobInfoQuery, Resource<BlobInfo> blobInfoResource){

        for (MessageListItem item : this.getItems()) {
            if (item instanceof BaseMessageItemObservable) {
                BaseMessageItemObservable messageListItem = (BaseMessageItemObservable)item;
                for (AttachmentItemObservable attachment : messageListItem.getAttachments()) {
                    if (attachment.getBlobId().equals(blobInfoQuery.getBlobId())) {
                        attachment.setBlobInfoObservable(createBlobInfoObservable(messageListItem, attachment, blobInfoQuery, blobInfoResource));
                    }
                }
            }
        }
    }

    /**
     * Sizes the preview with a fixed dimension resource and wires its actions to the owning
     * message. Retry reports the query to onAttachmentPreviewRetry, while show ignores the
     * BlobInfo passed in and reports the message and attachment to onAttachmentShow.
     */
    private BlobInfoObservable createBlobInfoObservable(BaseMessageItemObservable messageListItem, AttachmentItemObservable attachment, BlobInfoQuery blobInfoQuery, Resource<BlobInfo> blobInfoResource) {
        return new BlobInfoObservable(
            R.dimen.conversion_attachmentRow_image_size,
            attachment.getName(),
            blobInfoQuery,
            blobInfoResource,
            new BlobInfoObservable.Callback() {
                public void retry(BlobInfoQuery blobInfoQuery) {
                    if (mMessageListItemCallback != null) {
                        mMessageListItemCallback.onAttachmentPreviewRetry(messageListItem, blobInfoQuery);
                    }
                }

                public void show(BlobInfo blobInfo) {
                    if (mMessageListItemCallback != null) {
                        mMessageListItemCallback.onAttachmentShow(messageListItem, attachment);
                    }
                }
            }
        );
    }

    /**
     * The type number returned here picks the layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        MessageListItem messageListItem = getItem(position);
        return messageListItem.getItemType();
    }

    /**
     * Returns the first item whose id equals the given one, found by a linear scan, or null; a
     * null id matches an item whose id is null.
     */
    public MessageListItem findItemById(String id) {
        for (MessageListItem item : getItems()) {
            if (TextUtils.equals(id, item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a boxed Integer so that an unknown id gives null instead of a position.
     */
    public Integer findItemPositionById(String id) {
        MessageListItem messageListItem = findItemById(id);
        if (messageListItem != null) {
            return findItemPosition(messageListItem);
        }
        return null;
    }

    @Override
    public MessageListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a header, 2 a sent message, 3 a received message and 4 an event. The layouts
        // are inflated with attachToParent false because RecyclerView adds the item view itself.
        switch (viewType) {

            // Header
            case 1: {
                ItemMessageHeaderBinding itemMessageHeaderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_message_header,
                        parent,
                        false);
                return new HeaderMessageItemViewHolder(itemMessageHeaderBinding);
            }

            // Sent message
            case 2: {
                ItemMessageSentBinding itemMessageSentBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_message_sent,
                        parent,
                        false);
                return new SentMessageItemViewHolder(itemMessageSentBinding);
            }

            // Received message
            case 3: {
                ItemMessageReceivedBinding itemMessageReceivedBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_message_received,
                        parent,
                        false);
                return new ReceivedMessageItemViewHolder(itemMessageReceivedBinding);
            }

            // Event
            case 4: {
                ItemMessageEventBinding itemMessageEventBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_message_event,
                        parent,
                        false);
                return new EventMessageItemViewHolder(itemMessageEventBinding);
            }

            // Any other type number returns no holder.
            default: {
                return null;
            }


        }
    }

    @Override
    public void onBindViewHolder(MessageListItemViewHolder messageListItemViewHolder, int position) {
        MessageListItem item = getItem(position);
        // A null item leaves the holder's previous content in place.
        if (item != null) {
            messageListItemViewHolder.bindItem(item);
        }
    }

    private class SentMessageItemViewHolder extends MessageListItemViewHolder {

        public ItemMessageSentBinding binding;

        public SentMessageItemViewHolder(ItemMessageSentBinding itemMessageSentBinding) {
            super(itemMessageSentBinding.getRoot());
            this.binding = itemMessageSentBinding;
        }

        public void bindItem(final MessageListItem item) {
            // The cast relies on type 2 items being MessageItemSentObservable instances.
            final MessageItemSentObservable messageItemSentObservable = (MessageItemSentObservable)item;
            // A recycled holder still carries the attachment rows of the message it showed before;
            // clearing them first keeps them from piling up across rebinds.
            binding.layoutMessageSentAttachments.removeAllViews();
            if (messageItemSentObservable.getHasAttachments()) {
                for (final AttachmentItemObservable attachmentItemObservable : messageItemSentObservable.getAttachments()) {
                    ViewGroup layoutMessageSentAttachments = binding.layoutMessageSentAttachments;
                    // The container is passed only to give the inflated row its layout params; the
                    // addView call below attaches the row.
                    ItemMessageAttachmentBinding itemMessageAttachmentBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(layoutMessageSentAttachments.getContext()),
                            R.layout.item_message_attachment,
                            layoutMessageSentAttachments,
                            false
                    );
                    binding.layoutMessageSentAttachments.addView(itemMessageAttachmentBinding.getRoot());
                    itemMessageAttachmentBinding.setAttachmentObservable(attachmentItemObservable);
                    // Blob info is requested on every bind, including rebinds caused by search
                    // refreshes, so the callback may see the same blob id many times.
                    if (mMessageListItemCallback != null) {
                        mMessageListItemCallback.onLoadBlobInfo(attachmentItemObservable.getBlobId());
                    }
                    // Each tap reports this message together with this particular attachment.
                    itemMessageAttachmentBinding.layoutMessageAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mMessageListItemCallback != null) {
                                mMessageListItemCallback.onAttachmentShow(messageItemSentObservable, attachmentItemObservable);
                            }
                        }
                    });
                }
            }
            // The message is bound after its attachment rows are built, and executePendingBindings
            // applies it at once so the row is complete before it is drawn.
            binding.setMessageItemObservable(messageItemSentObservable);
            binding.executePendingBindings();
        }

        public MessageListItem getItem() {
            return binding.getMessageItemObservable();
        }
    }

    private class ReceivedMessageItemViewHolder extends MessageListItemViewHolder {

        public ItemMessageReceivedBinding binding;

        public ReceivedMessageItemViewHolder(ItemMessageReceivedBinding itemMessageReceivedBinding) {
            super(itemMessageReceivedBinding.getRoot());
            this.binding = itemMessageReceivedBinding;
        }

        public void bindItem(final MessageListItem item) {
            // Follows the same steps as the sent row: cast, clear old attachment rows, inflate and
            // bind one row per attachment, request its blob info, then bind the message.
            final MessageItemReceivedObservable messageItemReceivedObservable = (MessageItemReceivedObservable)item;
            binding.layoutMessageReceivedAttachments.removeAllViews();
            if (messageItemReceivedObservable.getHasAttachments()) {
                for (final AttachmentItemObservable attachmentItemObservable : messageItemReceivedObservable.getAttachments()) {

                    ViewGroup layoutMessageReceivedAttachments = binding.layoutMessageReceivedAttachments;
                    ItemMessageAttachmentBinding itemMessageAttachmentBinding = DataBindingUtil.inflate(
                            LayoutInflater.from(layoutMessageReceivedAttachments.getContext()),
                            R.layout.item_message_attachment,
                            layoutMessageReceivedAttachments,
                            false
                    );
                    binding.layoutMessageReceivedAttachments.addView(itemMessageAttachmentBinding.getRoot());

                    itemMessageAttachmentBinding.setAttachmentObservable(attachmentItemObservable);
                    if (mMessageListItemCallback != null) {
                        mMessageListItemCallback.onLoadBlobInfo(attachmentItemObservable.getBlobId());
                    }
                    itemMessageAttachmentBinding.layoutMessageAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mMessageListItemCallback != null) {
                                mMessageListItemCallback.onAttachmentShow(messageItemReceivedObservable, attachmentItemObservable);
                            }
                        }
                    });
                }
            }
            binding.setMessageItemObservable(messageItemReceivedObservable);
            binding.executePendingBindings();
        }

        public MessageListItem getItem() {
            return binding.getMessageItemObservable();
        }
    }

    private class HeaderMessageItemViewHolder extends MessageListItemViewHolder {

        public ItemMessageHeaderBinding binding;

        public HeaderMessageItemViewHolder(ItemMessageHeaderBinding itemMessageHeaderBinding) {
            super(itemMessageHeaderBinding.getRoot());
            this.binding = itemMessageHeaderBinding;
        }

        public void bindItem(final MessageListItem item) {
            // Header rows have no attachments; binding sets the observable and applies it at once.
            final MessageItemHeaderObservable messageItemHeaderObservable = (MessageItemHeaderObservable)item;
            binding.setMessageItemObservable(messageItemHeaderObservable);
            binding.executePendingBindings();
        }

        public MessageListItem getItem() {
            return binding.getMessageItemObservable();
        }
    }

    private class EventMessageItemViewHolder extends MessageListItemViewHolder {

        public ItemMessageEventBinding binding;

        public EventMessageItemViewHolder(ItemMessageEventBinding itemMessageEventBinding) {
            super(itemMessageEventBinding.getRoot());
            this.binding = itemMessageEventBinding;
        }

        public void bindItem(final MessageListItem item) {
            // Event rows are bound the same way as headers.
            final MessageItemEventObservable messageItemEventObservable = (MessageItemEventObservable)item;
            binding.setMessageItemObservable(messageItemEventObservable);
            binding.executePendingBindings();
        }

        public MessageListItem getItem() {
            return binding.getMessageItemObservable();
        }
    }

    /**
     * The search runs before the base class receives the list, so the new items already carry the
     * search text and the result map describes the new list.
     */
    @Override
    public void submitList(List<MessageListItem> list) {
        searchTextAndRefreshResult(mSearchText, list);
        super.submitList(list);
    }

    /**
     * Same as above, with the commit callback passed on unchanged.
     */
    @Override
    public void submitList(List<MessageListItem> list, Runnable commitCallback) {
        searchTextAndRefreshResult(mSearchText, list);
        super.submitList(list, commitCallback);
    }

    /**
     * Goes through the overridden submitList, so while a search is active the result map becomes
     * empty rather than null.
     */
    public void resetItems() {
        submitList(null);
    }

    /**
     * Applies the search text to every message, refreshes those rows and
     * publishes the positions of messages that match.
     */
    private void searchTextAndRefreshResult(String searchText, List<MessageListItem> list) {
        // LinkedHashMap keeps keys in insertion order, which here is ascending position.
        Map<Integer, String> searchResultMap = new LinkedHashMap<>();
        if (list != null) {
            // Starts at -1 so that the increment at the top of the loop gives the first item index
            // 0. Every item is counted, not only messages, so keys are true list positions.
            // Example: header, matching A, event, non-matching B, matching C yields {1: A's id, 4:
            // C's id} and change notifications for positions 1, 3 and 4.
            int i = -1;
            for (MessageListItem item : list) {
                i++;
                if (item instanceof BaseMessageItemObservable) {
                    BaseMessageItemObservable messageListItem = (BaseMessageItemObservable)item;
                    messageListItem.setSearchText(searchText);
                    if (messageListItem.hasTextSearchResults()) {
                        searchResultMap.put(i, messageListItem.getId());
                    }
                    // Each message row is notified whether it matches or not, so rows that stopped
                    // matching are rebound as well.
                    notifyItemChanged(i);
                }
            }
        }
        // No result map while no search is active
        mSearchResultLive.setValue(
            searchText == null ?
                null :
                searchResultMap
        );
    }
}
