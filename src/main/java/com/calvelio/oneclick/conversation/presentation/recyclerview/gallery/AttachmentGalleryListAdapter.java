/*
 * Feeds a RecyclerView a flat list that mixes date header rows with attachment rows, and tracks
 * multi-selection across them. Each submitted list is grouped by date into attachment rows and one
 * header per date before it goes to the base adapter. Those groups let a header checkbox select
 * its whole date, and let each row selection change recompute whether its header is checked. Taps,
 * long presses, checkbox clicks and preview show/retry actions either toggle selection or go to
 * the callback, depending on the force-select flag. Every selection change reports the full
 * selected set, and preview data is attached later by blob id through setBlobInfoResource.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.databinding.ItemAttachmentsGalleryBinding;
import com.calvelio.oneclick.databinding.ItemAttachmentsGalleryHeaderBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttachmentGalleryListAdapter extends BaseDataBoundListAdapter<AttachmentGalleryItem, AttachmentGalleryItemViewHolder> {

    /**
     * May be null; every call through it is null-checked, so a null callback only drops the
     * events.
     */
    private final AttachmentListItemCallback mAttachmentListItemCallback;
    /**
     * When true, a plain tap or a preview show/retry toggles selection instead of opening or
     * retrying the attachment.
     */
    private boolean mForceSelectMode = false;
    /**
     * Attachment rows grouped by their date, rebuilt on every submitList; keys compare by
     * Date.equals, so rows join a group only when their times match to the millisecond.
     */
    private Map<Date, List<AttachmentGalleryItemContentObservable>> mListMap = new HashMap<>();
    /**
     * At most one header per date, the first one met in the submitted list; used to sync the
     * header checkbox with its group.
     */
    private Map<Date, AttachmentGalleryItemHeaderObservable> mHeaderMap = new HashMap<>();

    public AttachmentGalleryListAdapter(AttachmentListItemCallback attachmentListItemCallback) {
        mAttachmentListItemCallback = attachmentListItemCallback;
    }

    /**
     * Holder for an attachment row; its listeners read the observable captured at bind time, so
     * each rebind installs fresh ones.
     */
    public class ContentAttachmentsGalleryItemViewHolder extends AttachmentGalleryItemViewHolder {

        public ItemAttachmentsGalleryBinding binding;

        public ContentAttachmentsGalleryItemViewHolder(ItemAttachmentsGalleryBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        @Override
        public void bindItem(final AttachmentGalleryItem item) {
            // Asks the callback for blob info on every bind, so scrolling a row back into view
            // requests it again.
            final AttachmentGalleryItemContentObservable itemObservable = (AttachmentGalleryItemContentObservable) item;
            if (mAttachmentListItemCallback != null) {
                mAttachmentListItemCallback.onLoadBlobInfo(itemObservable.getBlobId());
            }

            binding.layoutGalleryAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while the item's action state reports it is in action; a
                    // null action state counts as idle.
                    if (itemObservable.getItem().getActionState()==null || !itemObservable.getItem().getActionState().isInAction()) {
                        if (mForceSelectMode) {
                            itemObservable.toggleSelected();
                            refreshSelectHeaderItem(itemObservable.getDate());
                            if (mAttachmentListItemCallback!=null) {
                                mAttachmentListItemCallback.onSelectionChanged(getSelectedItems());
                            }
                        } else {
                            if (mAttachmentListItemCallback != null) {
                                mAttachmentListItemCallback.onAttachmentShow(itemObservable);
                            }
                        }
                    }
                }
            });

            // A long press always toggles selection, whatever the force-select flag, so it is the
            // way into selection from normal mode; it returns true to consume the event.
            binding.layoutGalleryAttachment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemObservable.getItem().getActionState()==null || !itemObservable.getItem().getActionState().isInAction()) {
                        itemObservable.toggleSelected();
                        refreshSelectHeaderItem(itemObservable.getDate());
                        if (mAttachmentListItemCallback != null) {
                            mAttachmentListItemCallback.onSelectionChanged(getSelectedItems());
                        }
                    }
                    return true;
                }
            });

            // Forwards long presses on the image view to the row layout, so pressing the image
            // behaves like pressing the row.
            binding.loadingImageViewGalleryAttachment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return binding.layoutGalleryAttachment.performLongClick();
                }
            });


            binding.setAttachmentObservable(itemObservable);
            binding.executePendingBindings();
        }

        @Override
        public AttachmentGalleryItem getItem() {
            // Returns the observable last set on the binding, not a fresh lookup by position.
            return binding.getAttachmentObservable();
        }
    }

    /**
     * Holder for a date header row; the checkbox listener is attached once in onCreateViewHolder
     * rather than on each bind.
     */
    private class HeaderAttachmentsGalleryItemViewHolder extends AttachmentGalleryItemViewHolder {

        public ItemAttachmentsGalleryHeaderBinding binding;

        public HeaderAttachmentsGalleryItemViewHolder(ItemAttachmentsGalleryHeaderBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        @Override
        public void bindItem(AttachmentGalleryItem item) {
            final AttachmentGalleryItemHeaderObservable itemObservable = (AttachmentGalleryItemHeaderObservable) item;
            binding.setAttachmentObservable(itemObservable);
            binding.executePendingBindings();
        }

        @Override
        public AttachmentGalleryItem getItem() {
            return binding.getAttachmentObservable();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The item decides its own view type, which onCreateViewHolder uses to pick the header or
        // attachment layout.
        return getItem(position).getItemType();
    }

    @Override
    public AttachmentGalleryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttachmentGalleryItemViewHolder result;
        // view type 1 is the date header row
        if(viewType == 1){
            final ItemAttachmentsGalleryHeaderBinding headerBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_attachments_gallery_header, parent, false);
            // Registered once per created holder and reads the binding's current observable at
            // click time, so it follows whatever item the holder was last bound to; the null check
            // covers a holder never bound.
            headerBinding.checkBoxGalleryAttachmentHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AttachmentGalleryItemHeaderObservable headerObservable = headerBinding.getAttachmentObservable();
                    if (headerObservable != null) {
                        boolean selecte = headerObservable.isSelected();
                        headerObservable.setSelected(!selecte);
                        // Pushes the header's new state to every attachment row of the same date,
                        // e.g. checking a header over 4 rows selects all 4, and unchecking clears
                        // them all.
                        setContentItemsSelected(headerObservable.getDate(), !selecte);
                        Set<GalleryAttachmentItem> selectedItems = getSelectedItems();
                        if (mAttachmentListItemCallback!=null) {
                            mAttachmentListItemCallback.onSelectionChanged(selectedItems);
                        }
                    }
                }
            });
            result = new HeaderAttachmentsGalleryItemViewHolder(headerBinding);

        } else{
            final ItemAttachmentsGalleryBinding contentBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_attachments_gallery, parent, false);

            // Like the header listener, this reads the observable at click time; after flipping
            // the row it recomputes the header for that date before reporting.
            contentBinding.checkBoxGalleryAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AttachmentGalleryItemContentObservable observable = contentBinding.getAttachmentObservable();
                    if (observable != null) {
                        observable.setSelected(!observable.isSelected());
                        refreshSelectHeaderItem(observable.getDate());
                        Set<GalleryAttachmentItem> selectedItems = getSelectedItems();
                        if (mAttachmentListItemCallback!=null) {
                            mAttachmentListItemCallback.onSelectionChanged(selectedItems);
                        }
                    }
                }
            });

            result = new ContentAttachmentsGalleryItemViewHolder(contentBinding);
        }

        return result;
    }

    /**
     * Affects taps and preview callbacks only; it does not clear or change the current selection.
     */
    public void setForceSelectMode(boolean forceSelectMode) {
        mForceSelectMode = forceSelectMode;
    }

    @Override
    public void onBindViewHolder(AttachmentGalleryItemViewHolder holder, int position) {
        AttachmentGalleryItem item = getItem(position);
        // Positions without an item are left unbound.
        if (item != null) {
            holder.bindItem(item);
        }
    }


    /**
     * Submitting null also clears both date maps through refreshMaps.
     */
    public void resetItems(){
        submitList(null);
    }

    @Override
    public void submitList(List<AttachmentGalleryItem> list) {
        // Maps are rebuilt before the base adapter gets the list, so selection code works on the
        // groups of the newest submission.
        refreshMaps(list);
        super.submitList(list);
    }

    @Override
    public void submitList(List<AttachmentGalleryItem> list, Runnable commitCallback) {
        refreshMaps(list);
        super.submitList(list, commitCallback);
    }

    /**
     * Clears both maps, then walks the list once: rows with a null date are skipped, attachment
     * rows are appended to their date's list in list order, and only the first header for each
     * date is kept.
     */
    private void refreshMaps(List<AttachmentGalleryItem> list){
        mHeaderMap.clear();
        mListMap.clear();
        if (list != null) {
            Date date;
            for (AttachmentGalleryItem item: list) {
                date = item.getDate();
                if (date != null) {
                    if (item instanceof AttachmentGalleryItemContentObservable) {
                        List<AttachmentGalleryItemContentObservable> list2;
                        list2 = mListMap.get(date);
                        if (list2 == null) {
                            list2 = new ArrayList<>();
                        }
                        list2.add((AttachmentGalleryItemContentObservable) item);
                        mListMap.put(item.getDate(), list2);
                    } else if (item instanceof AttachmentGalleryItemHeaderObservable) {
                        AttachmentGalleryItemHeaderObservable header = mHeaderMap.get(item.getDate());
                        if (header == null) {
                            mHeaderMap.put(item.getDate(), (AttachmentGalleryItemHeaderObservable) item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the flag on headers and attachment rows alike, but does not call onSelectionChanged,
     * so the callback must be updated separately if needed.
     */
    public void removeSelection() {
        for (AttachmentGalleryItem item: getItems()) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Only attachment rows count; returns their underlying GalleryAttachmentItem values in adapter
     * order, since LinkedHashSet keeps insertion order.
     */
    private Set<GalleryAttachmentItem> getSelectedItems(){
        Set<GalleryAttachmentItem> set = new LinkedHashSet<>();
        for (AttachmentGalleryItem item: getItems()) {
            if (item instanceof AttachmentGalleryItemContentObservable) {
                if (((AttachmentGalleryItemContentObservable)item).isSelected()) {
                    set.add(((AttachmentGalleryItemContentObservable)item).getItem());
                }
            }
        }
        return set;
    }

    /**
     * A header is checked only when its date has a group and every row in it is selected; e.g.
     * with 3 rows and 2 selected, the loop finds the unselected one and sets false. A date with no
     * header does nothing.
     */
    private void refreshSelectHeaderItem(Date date) {
        AttachmentGalleryItemHeaderObservable header = date != null ? mHeaderMap.get(date) : null;
        if (header != null) {
            boolean value  = true;
            List<AttachmentGalleryItemContentObservable> contentItems = mListMap.get(date);
            // A header with no attachment rows for its date is always shown unchecked.
            if (contentItems == null) {
                value = false;
            } else {
                for (AttachmentGalleryItemContentObservable item : contentItems) {
                    if (!item.isSelected()) {
                        value = false;
                    }
                }
            }
            header.setSelected(value);
        }
    }

    private void setContentItemsSelected(Date date,  boolean value) {
        // A null date or a date with no group leaves all rows unchanged.
        List<AttachmentGalleryItemContentObservable> contentItems = date != null ? mListMap.get(date) : null;
        if (contentItems != null) {
            for (AttachmentGalleryItemContentObservable item : contentItems) {
                item.setSelected(value);
            }
        }
    }

    /**
     * Every attachment row whose blob id equals the query's id gets a new BlobInfoObservable, so
     * duplicates of the same blob all receive the result.
     */
    public void setBlobInfoResource(final BlobInfoQuery blobInfoQuery, final Resource<BlobInfo> blobInfoResource) {
        AttachmentGalleryItemContentObservable attachmentGalleryItemContentObservable;

        for (AttachmentGalleryItem item: getItems()) {
            if (item instanceof AttachmentGalleryItemContentObservable) {
                attachmentGalleryItemContentObservable = (AttachmentGalleryItemContentObservable) item;
                if (attachmentGalleryItemContentObservable.getBlobId().equals(blobInfoQuery.getBlobId())) {
                    attachmentGalleryItemContentObservable.setBlobInfoObservable(createBlobInfoObservable(attachmentGalleryItemContentObservable,blobInfoQuery,blobInfoResource));
                }
            }
        }


    }

    @Override
    protected boolean areItemsTheSame(AttachmentGalleryItem oldItem, AttachmentGalleryItem newItem) {
        // Used by the base adapter's diffing; identity and content checks are left to the items
        // themselves.
        return oldItem.areItemsTheSame(newItem);
    }

    @Override
    protected boolean areContentsTheSame(AttachmentGalleryItem oldItem, AttachmentGalleryItem newItem) {
        return oldItem.areContentsTheSame(newItem);
    }



    // region callback

    private BlobInfoObservable createBlobInfoObservable(final AttachmentGalleryItemContentObservable attachment,
                                                        BlobInfoQuery blobInfoQuery,
                                                        Resource<BlobInfo> blobInfoResource) {


        // Passes the row image size as a dimension resource id, not pixels, together with the
        // attachment name shown with the preview.
        return new BlobInfoObservable(R.dimen.conversion_attachmentRow_image_size,
                attachment.getName(),
                blobInfoQuery,
                blobInfoResource,
                new BlobInfoObservable.Callback() {
                    @Override
                    public void show(BlobInfo blobInfo) {
                        // Mirrors the row tap: in select mode it toggles and re-syncs the header,
                        // otherwise it opens the attachment.
                        if (mForceSelectMode) {
                            attachment.toggleSelected();
                            refreshSelectHeaderItem(attachment.getDate());
                            if (mAttachmentListItemCallback!=null) {
                                mAttachmentListItemCallback.onSelectionChanged(getSelectedItems());
                            }
                        } else {
                            if (mAttachmentListItemCallback != null) {
                                mAttachmentListItemCallback.onAttachmentShow(attachment);
                            }
                        }
                    }

                    @Override
                    public void retry(BlobInfoQuery blobInfoQuery) {
                        // In select mode a retry tap also toggles selection instead of retrying,
                        // so failed previews can still be picked; otherwise the query is passed on
                        // to reload.
                        if (mForceSelectMode) {
                            attachment.toggleSelected();
                            refreshSelectHeaderItem(attachment.getDate());
                            if (mAttachmentListItemCallback!=null) {
                                mAttachmentListItemCallback.onSelectionChanged(getSelectedItems());
                            }
                        } else {
                            if (mAttachmentListItemCallback != null) {
                                mAttachmentListItemCallback.onAttachmentPreviewRetry(blobInfoQuery);
                            }
                        }
                    }
                });
    }

    // endregion callback



    // region interface

    public interface AttachmentListItemCallback {

        /**
         * Called on each bind of an attachment row with that row's blob id.
         */
        void onLoadBlobInfo(String blobId);

        /**
         * Called when an attachment row or its preview is tapped outside force-select mode.
         */
        void onAttachmentShow(AttachmentGalleryItemContentObservable attachment);

        /**
         * Receives the query from the preview's retry action when not in force-select mode.
         */
        void onAttachmentPreviewRetry(BlobInfoQuery blobInfoQuery);

        /**
         * Receives the full current selection after each change, never a difference; an empty set
         * means nothing is selected.
         */
        void onSelectionChanged(Set<GalleryAttachmentItem> set);
    }

    // endregion interface

}
