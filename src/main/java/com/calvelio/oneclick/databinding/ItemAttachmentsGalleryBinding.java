/*
 * Provides typed handles to the views of the gallery attachment item layout, plus the static ways
 * to create or attach one. All four inflate overloads and both bind overloads end in
 * ViewDataBinding with R.layout.item_attachments_gallery. Where the caller gives no component,
 * DataBindingUtil's default component is used. The nine view fields are final and set once in the
 * constructor. The attachment observable is written only by a subclass through
 * setAttachmentObservable, and the getter returns whatever that setter last stored.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable;

public abstract class ItemAttachmentsGalleryBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewGalleryAttachment;

  @NonNull
  public final ToggleButton checkBoxGalleryAttachment;

  @NonNull
  public final FrameLayout frameGalleryAttachment;

  @NonNull
  public final ImageView frameGalleryAttachmentAvatar;

  @NonNull
  public final ImageView imageViewGalleryAttachmentAvatar;

  @NonNull
  public final ConstraintLayout layoutGalleryAttachment;

  @NonNull
  public final LoadingImageView loadingImageViewGalleryAttachment;

  @NonNull
  public final TextView textViewGalleryAttachmentName;

  @NonNull
  public final TextView textViewGalleryAttachmentSize;

  /**
   * Holds the item state last handed to setAttachmentObservable. It stays null until that setter
   * runs, and getAttachmentObservable returns it unchanged.
   */
  @Bindable
  protected AttachmentGalleryItemContentObservable mAttachmentObservable;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the shown subclass
   * passes 1, for the single attachment observable. The views arrive already resolved from the
   * inflated layout and are stored as given.
   */
  protected ItemAttachmentsGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewGalleryAttachment, ToggleButton checkBoxGalleryAttachment,
      FrameLayout frameGalleryAttachment, ImageView frameGalleryAttachmentAvatar, ImageView imageViewGalleryAttachmentAvatar,
      ConstraintLayout layoutGalleryAttachment, LoadingImageView loadingImageViewGalleryAttachment,
      TextView textViewGalleryAttachmentName, TextView textViewGalleryAttachmentSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewGalleryAttachment = cardViewGalleryAttachment;
    this.checkBoxGalleryAttachment = checkBoxGalleryAttachment;
    this.frameGalleryAttachment = frameGalleryAttachment;
    this.frameGalleryAttachmentAvatar = frameGalleryAttachmentAvatar;
    this.imageViewGalleryAttachmentAvatar = imageViewGalleryAttachmentAvatar;
    this.layoutGalleryAttachment = layoutGalleryAttachment;
    this.loadingImageViewGalleryAttachment = loadingImageViewGalleryAttachment;
    this.textViewGalleryAttachmentName = textViewGalleryAttachmentName;
    this.textViewGalleryAttachmentSize = textViewGalleryAttachmentSize;
  }

  /**
   * In the shown implementation, this registers for the observable's change events, stores it and
   * schedules a rebind. Passing null is accepted, and the views then receive default values such
   * as false and null.
   */
  public abstract void setAttachmentObservable(
      @Nullable AttachmentGalleryItemContentObservable attachmentObservable);

  @Nullable
  public AttachmentGalleryItemContentObservable getAttachmentObservable() {
    return mAttachmentObservable;
  }

  @NonNull
  public static ItemAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is only used for layout parameters and the returned view is
    // not added to it.
    return ViewDataBinding.<ItemAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.item_attachments_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view is inflated detached and has no parent
    // layout parameters.
    return ViewDataBinding.<ItemAttachmentsGalleryBinding>inflateInternal(inflater, R.layout.item_attachments_gallery, null, false, component);
  }

  public static ItemAttachmentsGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAttachmentsGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view that is already inflated; the view is expected to be the root of
    // item_attachments_gallery, and the base result is cast to this type.
    return (ItemAttachmentsGalleryBinding)bind(component, view, R.layout.item_attachments_gallery);
  }
}
