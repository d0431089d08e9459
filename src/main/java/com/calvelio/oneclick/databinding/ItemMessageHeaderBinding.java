/*
 * Declares the typed text view and the single bindable variable of the message header item layout,
 * together with factories that inflate R.layout.item_message_header or wrap a view already built
 * from it.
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
import com.calvelio.oneclick.conversation.presentation.MessageItemHeaderObservable;

/**
 * Binding for R.layout.item_message_header: the date row above the messages of one day.
 */
public abstract class ItemMessageHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewMessageHeaderContent;

  /**
   * Assigned by ItemMessageHeaderBindingImpl.setMessageItemObservable, which also registers for
   * the observable's changes; null until then.
   */
  @Bindable
  protected MessageItemHeaderObservable mMessageItemObservable;

  /**
   * ItemMessageHeaderBindingImpl calls this with one observable slot and the TextView cast from
   * index 1 of its mapped bindings.
   */
  protected ItemMessageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewMessageHeaderContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewMessageHeaderContent = textViewMessageHeaderContent;
  }

  public abstract void setMessageItemObservable(@Nullable MessageItemHeaderObservable messageItemObservable);

  @Nullable
  public MessageItemHeaderObservable getMessageItemObservable() {
    return mMessageItemObservable;
  }

  /**
   * With attachToRoot true the item view is added to root; with false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageHeaderBinding>inflateInternal(inflater, R.layout.item_message_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned view carries no container layout parameters.
   */
  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageHeaderBinding>inflateInternal(inflater, R.layout.item_message_header, null, false, component);
  }

  /**
   * Wraps an existing view using the default component, null unless one was registered.
   */
  @NonNull
  public static ItemMessageHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from R.layout.item_message_header.
    return (ItemMessageHeaderBinding)bind(component, view, R.layout.item_message_header);
  }
}
