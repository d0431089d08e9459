/*
 * Provides typed handles to the three views of the gallery header row and the static ways to
 * create or attach it. Each inflate and bind overload delegates to ViewDataBinding with
 * R.layout.item_attachments_gallery_header, and DataBindingUtil's default component is used where
 * the caller passes none. The header observable is written into mAttachmentObservable only by the
 * subclass's setAttachmentObservable, and the getter returns it unchanged.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable;

public abstract class ItemAttachmentsGalleryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton checkBoxGalleryAttachmentHeader;

  @NonNull
  public final FrameLayout frameGalleryAttachmentHeaderToggle;

  @NonNull
  public final TextView textViewAttachmentGalleryHeaderContent;

  /**
   * Holds the header state last passed to setAttachmentObservable. It is null until that setter
   * runs.
   */
  @Bindable
  protected AttachmentGalleryItemHeaderObservable mAttachmentObservable;

  /**
   * The views come already resolved from the inflated header layout. _localFieldCount is the
   * number of observable slots, and the shown subclass passes 1.
   */
  protected ItemAttachmentsGalleryHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton checkBoxGalleryAttachmentHeader,
      FrameLayout frameGalleryAttachmentHeaderToggle, TextView textViewAttachmentGalleryHeaderContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxGalleryAttachmentHeader = checkBoxGalleryAttachmentHeader;
    this.frameGalleryAttachmentHeaderToggle = frameGalleryAttachmentHeaderToggle;
    this.textViewAttachmentGalleryHeaderContent = textViewAttachmentGalleryHeaderContent;
  }

  /**
   * In the shown implementation, this registers for header change events, stores the value and
   * schedules a rebind. Null is accepted and leaves the toggle unchecked.
   */
  public abstract void setAttachmentObservable(
      @Nullable AttachmentGalleryItemHeaderObservable attachmentObservable);

  @Nullable
  public AttachmentGalleryItemHeaderObservable getAttachmentObservable() {
    return mAttachmentObservable;
  }

  @NonNull
  public static ItemAttachmentsGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentsGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the header view is not
    // added to it.
    return ViewDataBinding.<ItemAttachmentsGalleryHeaderBinding>inflateInternal(inflater, R.layout.item_attachments_gallery_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAttachmentsGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentsGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and has no parent layout parameters.
    return ViewDataBinding.<ItemAttachmentsGalleryHeaderBinding>inflateInternal(inflater, R.layout.item_attachments_gallery_header, null, false, component);
  }

  public static ItemAttachmentsGalleryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAttachmentsGalleryHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the view to be the root of item_attachments_gallery_header, and casts the base
    // result to this type.
    return (ItemAttachmentsGalleryHeaderBinding)bind(component, view, R.layout.item_attachments_gallery_header);
  }
}
