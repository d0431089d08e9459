/*
 * Declares the four typed view handles and the single bindable ClientItemDetailObservable variable
 * for the item_client_detail row layout, with static inflate and bind entry points. Every overload
 * reaches the data binding library with R.layout.item_client_detail. The library builds the
 * concrete subclass, which passes the located views to the constructor here and implements
 * setClientItemDetailObservable. Overloads without a component argument use DataBindingUtil's
 * default component, and the deprecated ones take it explicitly.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.ClientItemDetailObservable;

public abstract class ItemClientDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewClientDetailRowIcon;

  @NonNull
  public final ImageView imageViewClientDetailRowIconSub;

  @NonNull
  public final TextView textViewClientDetailRowDetail;

  @NonNull
  public final TextView textViewClientDetailRowTitle;

  /**
   * Null until setClientItemDetailObservable is called; the getter returns whatever was last set,
   * including null.
   */
  @Bindable
  protected ClientItemDetailObservable mClientItemDetailObservable;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks for change callbacks;
   * the view arguments are stored as-is in the final fields.
   */
  protected ItemClientDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewClientDetailRowIcon, ImageView imageViewClientDetailRowIconSub,
      TextView textViewClientDetailRowDetail, TextView textViewClientDetailRowTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewClientDetailRowIcon = imageViewClientDetailRowIcon;
    this.imageViewClientDetailRowIconSub = imageViewClientDetailRowIconSub;
    this.textViewClientDetailRowDetail = textViewClientDetailRowDetail;
    this.textViewClientDetailRowTitle = textViewClientDetailRowTitle;
  }

  /**
   * Implemented by the subclass, which decides how the detail object's properties reach the four
   * views.
   */
  public abstract void setClientItemDetailObservable(
      @Nullable ClientItemDetailObservable clientItemDetailObservable);

  @Nullable
  public ClientItemDetailObservable getClientItemDetailObservable() {
    return mClientItemDetailObservable;
  }

  /**
   * root supplies layout params for the inflated row, which is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ItemClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClientDetailBinding>inflateInternal(inflater, R.layout.item_client_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the row's root view gets no layout params
   * from a container here.
   */
  @NonNull
  public static ItemClientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemClientDetailBinding>inflateInternal(inflater, R.layout.item_client_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated item_client_detail layout; the cast relies on the library
   * returning a binding of this type for that layout id.
   */
  public static ItemClientDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClientDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemClientDetailBinding)bind(component, view, R.layout.item_client_detail);
  }
}
