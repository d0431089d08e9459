/*
 * Base holder for gallery rows: each subclass binds an AttachmentGalleryItem to its view and
 * returns the item it currently shows.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AttachmentGalleryItemViewHolder extends RecyclerView.ViewHolder {

  AttachmentGalleryItemViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void bindItem(AttachmentGalleryItem item);

  public abstract AttachmentGalleryItem getItem();

}
