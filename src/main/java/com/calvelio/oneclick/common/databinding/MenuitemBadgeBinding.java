/*
 * Data-binding base class for the menuitem_badge layout, exposing an AlertsBadgeView and its
 * FrameLayout and holding the bound AlertsBadgeData. setBadgeMenuItemData is abstract, so a
 * subclass decides how the data reaches the views. Static inflate and bind factories create the
 * binding through ViewDataBinding. Overloads without a component pass DataBindingUtil's default
 * one to the deprecated variants that take it explicitly.
 */
package com.calvelio.oneclick.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeData;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeView;

public abstract class MenuitemBadgeBinding extends ViewDataBinding {
  @NonNull
  public final AlertsBadgeView alertsBadgeMenuItem;

  @NonNull
  public final FrameLayout frameAlertsBadgeMenuItem;

  @Bindable
  protected AlertsBadgeData mBadgeMenuItemData;

  /**
   * The subclass passes the views it has looked up and the number of observables it watches as
   * _localFieldCount.
   */
  protected MenuitemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertsBadgeView alertsBadgeMenuItem, FrameLayout frameAlertsBadgeMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeMenuItem = alertsBadgeMenuItem;
    this.frameAlertsBadgeMenuItem = frameAlertsBadgeMenuItem;
  }

  /**
   * The parameter may be null, and the implementation decides what the views show in that case.
   */
  public abstract void setBadgeMenuItemData(@Nullable AlertsBadgeData badgeMenuItemData);

  @Nullable
  public AlertsBadgeData getBadgeMenuItemData() {
    return mBadgeMenuItemData;
  }

  @NonNull
  public static MenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true, the inflated badge layout is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MenuitemBadgeBinding)ViewDataBinding.<MenuitemBadgeBinding>inflateInternal(inflater, R.layout.menuitem_badge, root, attachToRoot, component);
  }

  @NonNull
  public static MenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned view itself.
    return (MenuitemBadgeBinding)ViewDataBinding.<MenuitemBadgeBinding>inflateInternal(inflater, R.layout.menuitem_badge, null, false, component);
  }

  @NonNull
  public static MenuitemBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuitemBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from menuitem_badge instead of inflating a new one; the view
    // must come from that layout.
    return (MenuitemBadgeBinding)bind(component, view, R.layout.menuitem_badge);
  }
}
