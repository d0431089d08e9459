/*
 * Holds typed references to the views of the sent-message row and the MessageItemSentObservable
 * bound to it, plus static ways to inflate R.layout.item_message_sent or bind a view already
 * inflated from it. The inflate and bind overloads without a component forward to the deprecated
 * overloads with DataBindingUtil.getDefaultComponent(), and those call into ViewDataBinding. The
 * constructor is protected, so a subclass supplies the views and implements
 * setMessageItemObservable. That setter stores into mMessageItemObservable, which the getter
 * returns.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.MessageItemSentObservable;

/**
 * Binding for R.layout.item_message_sent: a message this member sent, with its attachments.
 */
public abstract class ItemMessageSentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewMessageSentAvatar;

  @NonNull
  public final LinearLayout layoutMessageSentAttachments;

  @NonNull
  public final ConstraintLayout layoutMessageSentContent;

  @NonNull
  public final ConstraintLayout layoutMessageSentMessageAttachment;

  @NonNull
  public final ConstraintLayout layoutMessageSentMessageContent;

  @NonNull
  public final Space spaceMessageSentContent;

  @NonNull
  public final Space spaceMessageSentHeader;

  @NonNull
  public final TextView textViewMessageSentContent;

  @NonNull
  public final TextView textViewMessageSentName;

  @NonNull
  public final TextView textViewMessageSentTime;

  /**
   * Null until the subclass setter stores a value.
   */
  @Bindable
  protected MessageItemSentObservable mMessageItemObservable;

  /**
   * Each view argument is stored in the field of the same name without checks, and
   * _localFieldCount goes to ViewDataBinding to size its observable slots.
   */
  protected ItemMessageSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewMessageSentAvatar,
      LinearLayout layoutMessageSentAttachments,
      ConstraintLayout layoutMessageSentContent,
      ConstraintLayout layoutMessageSentMessageAttachment,
      ConstraintLayout layoutMessageSentMessageContent,
      Space spaceMessageSentContent,
      Space spaceMessageSentHeader,
      TextView textViewMessageSentContent,
      TextView textViewMessageSentName,
      TextView textViewMessageSentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewMessageSentAvatar = imageViewMessageSentAvatar;
    this.layoutMessageSentAttachments = layoutMessageSentAttachments;
    this.layoutMessageSentContent = layoutMessageSentContent;
    this.layoutMessageSentMessageAttachment = layoutMessageSentMessageAttachment;
    this.layoutMessageSentMessageContent = layoutMessageSentMessageContent;
    this.spaceMessageSentContent = spaceMessageSentContent;
    this.spaceMessageSentHeader = spaceMessageSentHeader;
    this.textViewMessageSentContent = textViewMessageSentContent;
    this.textViewMessageSentName = textViewMessageSentName;
    this.textViewMessageSentTime = textViewMessageSentTime;
  }

  /**
   * Abstract here: the subclass decides how a new value reaches the views and whether null is
   * accepted beyond the annotation.
   */
  public abstract void setMessageItemObservable(@Nullable MessageItemSentObservable messageItemObservable);

  @Nullable
  public MessageItemSentObservable getMessageItemObservable() {
    // Returns the stored reference as is, or null if nothing was set.
    return mMessageItemObservable;
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used. attachToRoot true adds the row to root; with false, root only
    // lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through unchanged, and the layout id fixes which XML is inflated.
    return ViewDataBinding.<ItemMessageSentBinding>inflateInternal(inflater, R.layout.item_message_sent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageSentBinding>inflateInternal(inflater, R.layout.item_message_sent, null, false, component);
  }

  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View view) {
    // The view must be the root of an item_message_sent layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageSentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the base bind returns to this type.
    return (ItemMessageSentBinding)bind(component, view, R.layout.item_message_sent);
  }
}
