/*
 * Holds the single text view of the item_message_event layout and one bindable
 * MessageItemEventObservable variable. Every inflate and bind helper passes that layout resource
 * to ViewDataBinding and casts the result to this type. Variants without a component use
 * DataBindingUtil.getDefaultComponent(). Registering the variable for change events and updating
 * the text view is left to the subclass through the abstract setter.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable;

/**
 * Holds the view reference and the variable; reading the observable into the text view is the
 * subclass's job.
 */
public abstract class ItemMessageEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewMessageEventContent;

  /**
   * Null until the subclass setter stores a value; the getter hands back exactly that reference.
   */
  @Bindable
  protected MessageItemEventObservable mMessageItemObservable;

  /**
   * _localFieldCount is passed straight to the base class, which uses it to size its observable
   * listener slots.
   */
  protected ItemMessageEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewMessageEventContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewMessageEventContent = textViewMessageEventContent;
  }

  /**
   * An implementation must register the observable as well as store it, or later changes to its
   * properties would not reach the text view.
   */
  public abstract void setMessageItemObservable(@Nullable MessageItemEventObservable messageItemObservable);

  @Nullable
  public MessageItemEventObservable getMessageItemObservable() {
    return mMessageItemObservable;
  }

  @NonNull
  public static ItemMessageEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemMessageEventBinding>inflateInternal(inflater, R.layout.item_message_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root view to a hierarchy.
    return ViewDataBinding.<ItemMessageEventBinding>inflateInternal(inflater, R.layout.item_message_event, null, false, component);
  }

  @NonNull
  public static ItemMessageEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_message_event layout for the cast to this type to hold.
    return (ItemMessageEventBinding)bind(component, view, R.layout.item_message_event);
  }
}
