/*
 * Shows conversations as data-bound rows. Each ConversationItem is wrapped in a
 * ConversationItemObservable that carries the shared PortalPicasso and an optional search text,
 * and the resulting list goes to the base list adapter, which compares items by conversation id
 * and then by equals. initialize must run once before lists are submitted, because the Picasso
 * instance it stores is read while items are wrapped. Row taps read the item currently bound to
 * the row and pass it to the click callback. The lookup methods scan the adapter's current items.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter;
import com.calvelio.oneclick.conversation.model.ConversationItem;
import com.calvelio.oneclick.conversation.presentation.ConversationItemObservable;
import com.calvelio.oneclick.databinding.ItemConversationBinding;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class ConversationListAdapter extends BaseDataBoundListAdapter<ConversationItemObservable, ConversationViewHolder> {

    private static final String TAG = "ConversationListAdapter";
    private final ConversationItemClickCallback mConversationItemClickCallback;

    /**
     * Stays null until initialize runs; replaceWithClone hands whatever it holds to every
     * observable it builds.
     */
    private PortalPicasso mPicasso;
    private boolean mIsInitialized;

    public ConversationListAdapter(final ConversationItemClickCallback conversationItemClickCallback, ListUpdateCallback listUpdateCallback) {
        super(listUpdateCallback);
        mConversationItemClickCallback = conversationItemClickCallback;
    }

    public interface ConversationItemClickCallback {
        void onClick(final ConversationItem conversationItem);
    }

    /**
     * Can be called only once: a second call throws IllegalStateException from
     * ensureNotInitialized before anything is changed.
     */
    public void initialize(PortalPicasso picasso) {
        ensureNotInitialized();
        mIsInitialized = true;
        mPicasso = picasso;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ConversationListAdapter is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ConversationListAdapter is already initialized");
        }
    }

    /**
     * Identity is the conversation id alone, and Objects.equals also treats two null ids as the
     * same item.
     */
    @Override
    protected boolean areItemsTheSame(ConversationItemObservable oldItem, ConversationItemObservable newItem) {
        return Objects.equals(oldItem.getConversationId(), newItem.getConversationId());
    }

    /**
     * Content equality is whatever ConversationItemObservable.equals decides.
     */
    @Override
    protected boolean areContentsTheSame(ConversationItemObservable oldItem, ConversationItemObservable newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemConversationBinding itemConversationBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_conversation,
                        parent,
                        false
                );
        // The listener reads the binding when the row is tapped, not when the holder is created,
        // so a recycled holder reports the item bound to it now. A tap on a row with no
        // observable, no item or no callback does nothing.
        itemConversationBinding.getRoot().setOnClickListener(
                view -> {
                    ConversationItemObservable conversationItemObservable = itemConversationBinding.getConversationItemObservable();
                    ConversationItem conversationItem = conversationItemObservable != null
                            ? conversationItemObservable.getItem()
                            : null;
                    if (conversationItem != null) {
                        if (mConversationItemClickCallback != null) {
                            mConversationItemClickCallback.onClick(conversationItem);
                        }
                    }
                }
        );
        return new ConversationViewHolder(itemConversationBinding);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        ConversationItemObservable item = getItem(position);
        // A null item leaves the holder showing what it last bound.
        if (item != null) {
            holder.bindItem(item);
        }
    }

    /**
     * Submitting null clears the list.
     */
    public void resetItems() {
        submitList(null);
    }

    public void replaceWithClone(List<ConversationItem> items, String searchText) {
        replaceWithClone(items, searchText, null);
    }

    public void replaceWithClone(
            List<ConversationItem> items,
            String searchText,
            Runnable commitCallback) {
        // Stays null when items is null, so a null input clears the adapter just as resetItems
        // does.
        List<ConversationItemObservable> conversationItemObservables = null;
        if (items != null) {
            conversationItemObservables = new ArrayList<>();
            for (ConversationItem conversationItem : items) {
                // The observable wraps the item's cloneTyped() result rather than the caller's
                // object. For three items and search text "ab", three observables are built, each
                // with "ab" set; a null or empty search text leaves the search text unset.
                ConversationItemObservable conversationItemObservable = new ConversationItemObservable(conversationItem.cloneTyped(), mPicasso);
                if (!TextUtils.isEmpty(searchText)) {
                    conversationItemObservable.setSearchText(searchText);
                }
                conversationItemObservables.add(
                        conversationItemObservable
                );
            }
        }
        Timber.tag(TAG).d("replaceWithClone %s", conversationItemObservables != null ? conversationItemObservables.size() : "null");
        if (commitCallback != null) {
            submitList(conversationItemObservables, commitCallback);
        } else {
            submitList(conversationItemObservables);
        }
    }

    /**
     * Scans the current items in order and returns the first id match, or null. TextUtils.equals
     * lets a null id match a conversation whose id is null.
     */
    public ConversationItemObservable findItemById(String id) {
        for (ConversationItemObservable conversation : getItems()) {
            if (TextUtils.equals(id, conversation.getConversationId())) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * Returns a boxed Integer so that an unknown id yields null instead of a position.
     */
    public Integer findItemPositionById(String id) {
        ConversationItemObservable conversation = findItemById(id);
        if (conversation != null) {
            return findItemPosition(conversation);
        }
        return null;
    }

    /**
     * Marks every row changed so each one rebinds; for example, 12 rows gives
     * notifyItemRangeChanged(0, 12). An empty list sends no notification.
     */
    public void refreshAvatar() {
        int count = getItemCount();
        if (count > 0) {
            notifyItemRangeChanged(0, count);
        }
    }
}
