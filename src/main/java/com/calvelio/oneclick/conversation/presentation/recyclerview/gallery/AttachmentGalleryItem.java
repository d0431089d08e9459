/*
 * Contract shared by gallery rows, either date headers or attachments: a stable id, a date,
 * selection state, and checks for whether two rows are the same entry and whether it changed.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview.gallery;

import java.util.Date;

public interface AttachmentGalleryItem {

  int TYPE_HEADER = 1;
  int TYPE_ATTACHMENT = 2;

  String getId();

  int getItemType();

  boolean isSelected();

  void setSelected(boolean selected);

  Date getDate();

  boolean areItemsTheSame(AttachmentGalleryItem newItem);

  boolean areContentsTheSame(AttachmentGalleryItem newItem);

}
