/*
 * Backs the attachment list of the message editor: each row is inflated from a data-binding layout
 * and bound to one MessageEditorFileItemObservable. The row's delete button reports that item's
 * FileInfo to whichever remove listener is registered. List diffing treats rows with the same file
 * Uri as the same row and redraws them when the observables are not equal.
 */
package com.calvelio.oneclick.conversation.presentation.components;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter;
import com.calvelio.oneclick.databinding.ItemMessageEditorBinding;

import java.util.Objects;

public class MessageEditorAdapter extends DataBoundListAdapter<MessageEditorFileItemObservable, ItemMessageEditorBinding> {

    public interface OnItemRemoveListener {
        void onRemove(FileInfo attachment);
    }

    private OnItemRemoveListener mOnItemRemoveListener;

    @Override
    protected ItemMessageEditorBinding createBinding(ViewGroup parent) {
        ItemMessageEditorBinding itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_message_editor,
                parent,
                false);

        // The item is read from the binding when the click happens, not when the row is created,
        // so a recycled row reports the file it currently shows. Nothing happens if no item is
        // bound yet or no listener is set.
        itemBinding.buttonAttachmentImageDelete.setOnClickListener(v -> {
            MessageEditorFileItemObservable item = itemBinding.getFileItemMessageObservable();
            if (item != null && mOnItemRemoveListener != null) {
                mOnItemRemoveListener.onRemove(item.getFileInfo());
            }

        });

        return itemBinding;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        mOnItemRemoveListener = listener;
    }

    @Override
    protected void bind(ItemMessageEditorBinding binding, MessageEditorFileItemObservable item) {
        binding.setFileItemMessageObservable(item);

    }

    @Override
    protected boolean areItemsTheSame(MessageEditorFileItemObservable oldItem, MessageEditorFileItemObservable newItem) {
        // Identity is the exact Uri, so a new observable built for the same file keeps its row.
        // This match is case-sensitive, unlike the lower-cased Uri matching MessageEditorView uses
        // when adding and removing.
        return Objects.equals(oldItem.getFileInfo().getUri(), newItem.getFileInfo().getUri());
    }

    @Override
    protected boolean areContentsTheSame(MessageEditorFileItemObservable oldItem, MessageEditorFileItemObservable newItem) {
        // Uses the observable's equals, which compares file info, name, extension and the image
        // flag.
        return oldItem.equals(newItem);
    }
}
