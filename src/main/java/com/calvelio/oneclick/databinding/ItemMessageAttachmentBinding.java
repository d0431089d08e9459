/*
 * Holds the views of the item_message_attachment layout together with one bindable
 * AttachmentItemObservable variable. The views are a container, an image view that loads content
 * through a callback, and size and time labels. Every static inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or bind with that layout resource and casts the result to this
 * type. Overloads that take no component pass DataBindingUtil.getDefaultComponent(). The setter
 * stays abstract, so the subclass decides how a new variable is registered for change events and
 * when views are refreshed.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.conversation.presentation.AttachmentItemObservable;

/**
 * Holds view references and the current variable only; reading the observable and writing the
 * views is done by the subclass.
 */
public abstract class ItemMessageAttachmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutMessageAttachment;

  @NonNull
  public final LoadingImageView loadingImageViewMessageAttachment;

  @NonNull
  public final TextView textViewMessageAttachmentSize;

  @NonNull
  public final TextView textViewMessageAttachmentTime;

  /**
   * Stays null until the subclass setter stores a value; the getter returns it unchanged.
   */
  @Bindable
  protected AttachmentItemObservable mAttachmentObservable;

  /**
   * _localFieldCount tells the base class how many observable slots to track for change listeners;
   * the concrete subclass passes 1, for this single variable.
   */
  protected ItemMessageAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutMessageAttachment, LoadingImageView loadingImageViewMessageAttachment,
      TextView textViewMessageAttachmentSize, TextView textViewMessageAttachmentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMessageAttachment = layoutMessageAttachment;
    this.loadingImageViewMessageAttachment = loadingImageViewMessageAttachment;
    this.textViewMessageAttachmentSize = textViewMessageAttachmentSize;
    this.textViewMessageAttachmentTime = textViewMessageAttachmentTime;
  }

  /**
   * An implementation must register the observable for change callbacks before storing it, so that
   * later property changes lead to a rebind.
   */
  public abstract void setAttachmentObservable(@Nullable AttachmentItemObservable attachmentObservable);

  @Nullable
  public AttachmentItemObservable getAttachmentObservable() {
    return mAttachmentObservable;
  }

  @NonNull
  public static ItemMessageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload, so the default and explicit-component paths share
    // one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageAttachmentBinding>inflateInternal(inflater, R.layout.item_message_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ItemMessageAttachmentBinding>inflateInternal(inflater, R.layout.item_message_attachment, null, false, component);
  }

  @NonNull
  public static ItemMessageAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed must be the root of an item_message_attachment layout for the cast to this
    // type to hold.
    return (ItemMessageAttachmentBinding)bind(component, view, R.layout.item_message_attachment);
  }
}
