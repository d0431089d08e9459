/*
 * Holds typed references to the views of the received-message row and the
 * MessageItemReceivedObservable bound to it, and offers static ways to inflate
 * R.layout.item_message_received or wrap a view already inflated from it. The inflate and bind
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to their deprecated
 * twins, which call into ViewDataBinding. ItemMessageReceivedBindingImpl fills the view fields
 * through the constructor. Its setMessageItemObservable stores into mMessageItemObservable and
 * schedules the rebind that writes the views.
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
import com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable;

/**
 * Binding for R.layout.item_message_received: a message from another member, with its attachments.
 */
public abstract class ItemMessageReceivedBinding extends ViewDataBinding {
  /**
   * ItemMessageReceivedBindingImpl passes isFirstInGroup to showGone for this view, the header
   * space and the name view, and sets its drawable from avatarDrawableSetter.
   */
  @NonNull
  public final ImageView imageViewMessageReceivedAvatar;

  /**
   * Held in slot 10 of the implementation's view array, which no binding expression writes to.
   */
  @NonNull
  public final LinearLayout layoutMessageReceivedAttachments;

  /**
   * Held in slot 9 and, like the attachments container, never written by executeBindings.
   */
  @NonNull
  public final ConstraintLayout layoutMessageReceivedContent;

  @NonNull
  public final ConstraintLayout layoutMessageReceivedMessageAttachment;

  @NonNull
  public final ConstraintLayout layoutMessageReceivedMessageContent;

  /**
   * Its showGone flag is hasAttachments ? hasContent : false, so it is true only when both are
   * true.
   */
  @NonNull
  public final Space spaceMessageReceivedContent;

  @NonNull
  public final Space spaceMessageReceivedHeader;

  @NonNull
  public final TextView textViewMessageReceivedContent;

  @NonNull
  public final TextView textViewMessageReceivedName;

  /**
   * Uses the same hasContent flag as layoutMessageReceivedMessageContent, so the two always get
   * the same value.
   */
  @NonNull
  public final TextView textViewMessageReceivedTime;

  /**
   * Written only by the subclass setter, which pairs it with variable id 90 in setVariable and
   * notifyPropertyChanged.
   */
  @Bindable
  protected MessageItemReceivedObservable mMessageItemObservable;

  /**
   * _localFieldCount sizes the observable slots in ViewDataBinding, and
   * ItemMessageReceivedBindingImpl passes 1. The views arrive cast from the array that mapBindings
   * returns.
   */
  protected ItemMessageReceivedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewMessageReceivedAvatar,
      LinearLayout layoutMessageReceivedAttachments,
      ConstraintLayout layoutMessageReceivedContent,
      ConstraintLayout layoutMessageReceivedMessageAttachment,
      ConstraintLayout layoutMessageReceivedMessageContent,
      Space spaceMessageReceivedContent,
      Space spaceMessageReceivedHeader,
      TextView textViewMessageReceivedContent,
      TextView textViewMessageReceivedName,
      TextView textViewMessageReceivedTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewMessageReceivedAvatar = imageViewMessageReceivedAvatar;
    this.layoutMessageReceivedAttachments = layoutMessageReceivedAttachments;
    this.layoutMessageReceivedContent = layoutMessageReceivedContent;
    this.layoutMessageReceivedMessageAttachment = layoutMessageReceivedMessageAttachment;
    this.layoutMessageReceivedMessageContent = layoutMessageReceivedMessageContent;
    this.spaceMessageReceivedContent = spaceMessageReceivedContent;
    this.spaceMessageReceivedHeader = spaceMessageReceivedHeader;
    this.textViewMessageReceivedContent = textViewMessageReceivedContent;
    this.textViewMessageReceivedName = textViewMessageReceivedName;
    this.textViewMessageReceivedTime = textViewMessageReceivedTime;
  }

  /**
   * The implementation moves its listener to the new value, sets dirty bit 0 and requests a
   * rebind. Null is accepted, and every view then gets null or false.
   */
  public abstract void setMessageItemObservable(@Nullable MessageItemReceivedObservable messageItemObservable);

  @Nullable
  public MessageItemReceivedObservable getMessageItemObservable() {
    // Null until the first setter call. After that, it returns the last value stored, with no
    // copy.
    return mMessageItemObservable;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; otherwise root, if given, only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageReceivedBinding>inflateInternal(inflater, R.layout.item_message_received, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and false, so the row is inflated detached with no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageReceivedBinding>inflateInternal(inflater, R.layout.item_message_received, null, false, component);
  }

  @NonNull
  public static ItemMessageReceivedBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from item_message_received.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageReceivedBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which is cast to this type.
    return (ItemMessageReceivedBinding)bind(component, view, R.layout.item_message_received);
  }
}
