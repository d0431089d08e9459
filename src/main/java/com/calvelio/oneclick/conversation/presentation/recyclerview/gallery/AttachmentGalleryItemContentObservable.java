/*
 * Wraps one gallery attachment as a data-binding observable row, giving the layout the author,
 * file name, size, time and avatar, and holding selection state. The selection and blob-info
 * setters call notifyChange, so every bound property is read again. Text and image values are
 * handed out as setter objects that run only when a view binds them, which lets them use that
 * view's Context for formatting and avatar loading. Thumbnail data comes from a BlobInfoObservable
 * attached after construction, and both loading getters return null until then.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.common.presentation.components.LoadingImageCallback;
import com.calvelio.oneclick.common.presentation.components.LoadingImageData;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.Date;
import java.util.Objects;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class AttachmentGalleryItemContentObservable extends BaseObservable implements AttachmentGalleryItem {

  private final GalleryAttachmentItem mItem;
  private Date mDate;
  private boolean mIsSelected;
  private boolean mIsAuthorMe;
  /**
   * Holds the avatar colour once the avatar is first bound; null means it has not been computed
   * yet. It is not compared in equals.
   */
  private Integer mAvatarColor;
  private PortalPicasso mPicasso;

  /**
   * Stays null until setBlobInfoObservable is called. Because equals compares it, attaching it
   * makes areContentsTheSame report a change.
   */
  private BlobInfoObservable mBlobInfoObservable;

  public AttachmentGalleryItemContentObservable(GalleryAttachmentItem item, Date date,
                                                boolean isSelected, boolean isAuthorMe, PortalPicasso picasso) {
    mItem = item;
    mDate = date;
    mIsSelected = isSelected;
    mIsAuthorMe = isAuthorMe;
    mPicasso = picasso;
  }

  public GalleryAttachmentItem getItem() {
    return mItem;
  }

  @Override
  public String getId() {
    return mItem.getId();
  }

  @Bindable
  public boolean isAuthorMe() {
    return mIsAuthorMe;
  }

  @Bindable
  public String getAuthor() {
    return mItem.getAuthor();
  }

  /**
   * Computes the colour from the item's random colour number on the first call and reuses it, so
   * the Context passed on later calls is ignored.
   */
  private int getAvatarColor(Context context) {
    if (mAvatarColor == null) {
      mAvatarColor = AvatarUtils.getAvatarColor(context, mItem.getRandomColorNumber());
    }
    return mAvatarColor;
  }

  @Bindable
  @Override
  public boolean isSelected() {
    return mIsSelected;
  }

  @Bindable
  @Override
  public void setSelected(boolean selected) {
    mIsSelected = selected;
    // notifyChange refreshes every bindable property, not only the selection.
    notifyChange();
  }

  public void toggleSelected() {
    setSelected(!mIsSelected);
  }

  @Override
  public Date getDate() {
    return mDate;
  }

  @Override
  public boolean areItemsTheSame(AttachmentGalleryItem newItem) {
    if (newItem.getItemType() == getItemType()) {
      // The cast assumes that every item reporting TYPE_ATTACHMENT is this class. Identity is the
      // gallery item's id, so a newly built wrapper for the same attachment still matches.
      return Objects.equals(this.mItem.getId(), ((AttachmentGalleryItemContentObservable)newItem).mItem.getId());
    }
    return false;
  }

  @Override
  public boolean areContentsTheSame(AttachmentGalleryItem newItem) {
    if (newItem.getItemType() == getItemType()) {
      // Uses full equals, so any change to selection, date, the author flag or blob info counts as
      // a content change.
      return this.equals(newItem);
    }
    return false;
  }

  public String getBlobId() {
    return mItem.getItem().getBlobId();
  }


  @Bindable
  public String getName() {
    return mItem.getItem().getFilename();
  }

  @Bindable
  public LoadingImageData getLoadingImageData() {
    // Returns null until blob info is attached, and the bound view then gets no image data.
    return mBlobInfoObservable != null ? mBlobInfoObservable.getLoadingImageData() : null;
  }

  @Bindable
  public LoadingImageCallback getLoadingImageCallback() {
    return mBlobInfoObservable != null ? mBlobInfoObservable.getLoadingImageCallback() : null;
  }

  public void setBlobInfoObservable(BlobInfoObservable blobInfoObservable) {
    mBlobInfoObservable = blobInfoObservable;
    notifyChange();
  }


  @Bindable
  public TextSetter getSizeTextSetter() {
    return new TextSetter() {
      @Override
      public void setText(TextView view) {
        // Formats with the view's Context, so the size string follows the device locale.
        view.setText(Formatter.formatFileSize(view.getContext(), mItem.getItem().getFileSizeInBytes()));
      }
    };
  }

  @Bindable
  public boolean getHasTime() {
    // False when the wrapper was built with a null date; in that case the time setter clears the
    // text.
    return mDate != null;
  }

  @Bindable
  public TextSetter getTimeTextSetter() {
    return new TextSetter() {
      @Override
      public void setText(TextView view) {
        view.setText(mDate != null ? (DateUtils.formatTime(view.getContext(), mDate.getTime())) : null);
      }
    };
  }

  @Bindable
  public ImageDrawableSetter getAvatarDrawableSetter() {
    return new ImageDrawableSetter() {
      @Override
      public void setImageDrawable(ImageView view) {
        int color = getAvatarColor(view.getContext());
        Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableListItem(
                view.getContext(), mItem.getAuthor(), color);
        String userId = mItem.getAuthorId();
        // Without an author id there is nothing to fetch, so the default drawable built from the
        // author name and colour is shown directly. With an id, that same drawable is the
        // placeholder and error image while the circle-cropped avatar loads.
        if (!TextUtils.isEmpty(userId)) {
          mPicasso.loadNetworkMemberAvatar(userId)
                  .fit().centerCrop()
                  .transform(new CropCircleTransformation())
                  .placeholder(defaultDrawable)
                  .error(defaultDrawable)
                  .into(view);
        } else {
          view.setImageDrawable(defaultDrawable);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AttachmentGalleryItemContentObservable that = (AttachmentGalleryItemContentObservable) o;
    // mAvatarColor and mPicasso are not compared. hashCode uses the same five fields, so equal
    // objects hash alike.
    return mItem.equals(that.mItem)
            && Objects.equals(mBlobInfoObservable, that.mBlobInfoObservable)
            && Objects.equals(mDate, that.mDate)
            && Objects.equals(mIsSelected, that.mIsSelected)
            && Objects.equals(mIsAuthorMe, that.mIsAuthorMe);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mItem, mBlobInfoObservable, mDate, mIsSelected, mIsAuthorMe);
  }

  @Override
  public int getItemType() {
    return TYPE_ATTACHMENT;
  }

  @Bindable
  public int getTextStyleTitle() {
    return R.style.TextAppearance_AttachmentItem_Name;
  }

}
