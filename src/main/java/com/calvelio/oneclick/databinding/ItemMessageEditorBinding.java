/*
 * Holds the views of the item_message_editor layout and one bindable
 * MessageEditorFileItemObservable variable. The views are a preview container with an image, an
 * info layout, filename and size labels, and a text view used as a delete button. Static inflate
 * and bind helpers pass the layout resource to ViewDataBinding and cast the result to this type.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent(). Storing the
 * variable and updating views is left to the subclass through the abstract setter.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.components.MessageEditorFileItemObservable;

/**
 * Only references are kept here; the fields are final and assigned once in the constructor.
 */
public abstract class ItemMessageEditorBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonAttachmentImageDelete;

  @NonNull
  public final ImageView imageViewAttachmentPreview;

  @NonNull
  public final LinearLayout layoutAttachmentInfo;

  @NonNull
  public final ConstraintLayout layoutAttachmentPreview;

  @NonNull
  public final TextView textViewAttachmentFilename;

  @NonNull
  public final TextView textViewAttachmentImageSize;

  /**
   * Null until the subclass setter runs; the getter returns whatever was last stored.
   */
  @Bindable
  protected MessageEditorFileItemObservable mFileItemMessageObservable;

  /**
   * The subclass decides the order in which these six views are passed, taking them from its
   * mapped view array; _localFieldCount sets the number of observable slots the base class tracks.
   */
  protected ItemMessageEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonAttachmentImageDelete, ImageView imageViewAttachmentPreview,
      LinearLayout layoutAttachmentInfo, ConstraintLayout layoutAttachmentPreview,
      TextView textViewAttachmentFilename, TextView textViewAttachmentImageSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAttachmentImageDelete = buttonAttachmentImageDelete;
    this.imageViewAttachmentPreview = imageViewAttachmentPreview;
    this.layoutAttachmentInfo = layoutAttachmentInfo;
    this.layoutAttachmentPreview = layoutAttachmentPreview;
    this.textViewAttachmentFilename = textViewAttachmentFilename;
    this.textViewAttachmentImageSize = textViewAttachmentImageSize;
  }

  /**
   * Implementations have to register the observable for change events as well as store it, or
   * later property changes would not update the views.
   */
  public abstract void setFileItemMessageObservable(@Nullable MessageEditorFileItemObservable fileItemMessageObservable);

  @Nullable
  public MessageEditorFileItemObservable getFileItemMessageObservable() {
    return mFileItemMessageObservable;
  }

  @NonNull
  public static ItemMessageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Sends the default component into the explicit-component overload, so both share one
    // inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters but the inflated view is
    // not added to it.
    return ViewDataBinding.<ItemMessageEditorBinding>inflateInternal(inflater, R.layout.item_message_editor, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the root carries no parent layout parameters and must be attached
    // by the caller.
    return ViewDataBinding.<ItemMessageEditorBinding>inflateInternal(inflater, R.layout.item_message_editor, null, false, component);
  }

  @NonNull
  public static ItemMessageEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_message_editor layout; the base bind call is cast straight
    // to this type.
    return (ItemMessageEditorBinding)bind(component, view, R.layout.item_message_editor);
  }
}
