/*
 * Documents tab of the attachments gallery. It connects the shared gallery screen to the view
 * model's document-specific stream, selection setter and list builder, and supplies the documents
 * empty-state text.
 */
package com.calvelio.oneclick.conversation.presentation.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.conversation.model.GalleryAttachments;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItem;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttachmentsGalleryDocumentsFragment extends
        AttachmentsGalleryFragment {
    /**
     * Always construct through this factory. It attaches the Bundle from createArguments, and
     * without arguments the base onCreate throws IllegalStateException.
     */
    public static AttachmentsGalleryDocumentsFragment newInstance() {
        AttachmentsGalleryDocumentsFragment fragment = new AttachmentsGalleryDocumentsFragment();
        fragment.setArguments(createArguments());
        return fragment;
    }

    @Override
    protected LiveData<Resource<Entity<Map<Long, GalleryAttachments>>>> getAttachments() {
        // Reads the activity-scoped view model set in the base onActivityCreated, so this must not
        // run before that.
        return this.mAttachmentsGalleryViewModel.getAttachmentsDocument();
    }

    @Override
    protected ResourceStateViewData<Entity<Map<Long, GalleryAttachments>>> createAttachmentsResourceStateData(Resource<Entity<Map<Long, GalleryAttachments>>> resource) {
        return new AttachmentsResourceStateData(resource);
    }

    @Override
    protected void setSelectedAttachments(Set<GalleryAttachmentItem> selected) {
        // Selection is stored in the view model's documents-specific slot.
        this.mAttachmentsGalleryViewModel.setSelectedItemsDocuments(selected);
    }

    @Override
    protected List<AttachmentGalleryItem> createList(Map<Long, GalleryAttachments> dateGroupedList) {
        // getContext() is passed straight through and is null if the fragment is detached at that
        // moment.
        return this.mAttachmentsGalleryViewModel.createListDocuments(dateGroupedList, getContext());
    }

    /**
     * Empty-state description for the documents list: a text message and no image.
     */
    private static class AttachmentsResourceStateData
            extends ResourceStateViewData<Entity<Map<Long, GalleryAttachments>>> {

        public AttachmentsResourceStateData(Resource<Entity<Map<Long, GalleryAttachments>>> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(Entity<Map<Long, GalleryAttachments>> resource) {
            // Empty means the loaded map has no entries. getData() must be non-null here, or this
            // throws.
            return resource.getData().size() == 0;
        }

        @Override
        public int getEmptyDrawableRes() {
            // Returns 0 here and null below, so this state supplies no image of its own.
            return 0;
        }

        @Override
        public String getEmptyText(Context context) {
            return context.getString(R.string.attachments_gallery_documents_emptyText);
        }

        @Override
        public Drawable getEmptyDrawable(Context context) {
            return null;
        }
    }
}
