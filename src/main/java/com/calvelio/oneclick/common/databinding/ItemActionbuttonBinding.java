/*
 * Data-binding base class for the item_actionbutton layout, exposing its image view and text view
 * and holding the bound ActionButtonObservable. The setter is abstract:
 * ItemActionbuttonBindingImpl implements it, watches the observable and pushes its values to the
 * views. Static inflate and bind factories create the binding through ViewDataBinding. Overloads
 * without a component use DataBindingUtil's default one and forward to the deprecated variants.
 */
package com.calvelio.oneclick.common.databinding;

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

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonObservable;

public abstract class ItemActionbuttonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewActionRowButton;

  @NonNull
  public final TextView textViewActionRowButton;

  @Bindable
  protected ActionButtonObservable mActionButtonObservable;

  protected ItemActionbuttonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewActionRowButton, TextView textViewActionRowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewActionRowButton = imageViewActionRowButton;
    this.textViewActionRowButton = textViewActionRowButton;
  }

  /**
   * May be null, in which case the subclass sends 0 values to the views.
   */
  public abstract void setActionButtonObservable(@Nullable ActionButtonObservable actionButtonObservable);

  @Nullable
  public ActionButtonObservable getActionButtonObservable() {
    return mActionButtonObservable;
  }

  @NonNull
  public static ItemActionbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true, the inflated row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemActionbuttonBinding)ViewDataBinding.<ItemActionbuttonBinding>inflateInternal(inflater, R.layout.item_actionbutton, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActionbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActionbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is returned unattached.
    return (ItemActionbuttonBinding)ViewDataBinding.<ItemActionbuttonBinding>inflateInternal(inflater, R.layout.item_actionbutton, null, false, component);
  }

  @NonNull
  public static ItemActionbuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionbuttonBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_actionbutton instead of inflating a new one.
    return (ItemActionbuttonBinding)bind(component, view, R.layout.item_actionbutton);
  }
}
