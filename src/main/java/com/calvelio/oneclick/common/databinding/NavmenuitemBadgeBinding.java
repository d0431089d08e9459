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

/**
 * Binding for the navmenuitem_badge layout. The generated subclass does the rebinding; this
 * type only exposes the two views and the bound data.
 */
public abstract class NavmenuitemBadgeBinding extends ViewDataBinding {
  @NonNull
  public final AlertsBadgeView alertsBadgeMenuItem;

  @NonNull
  public final FrameLayout frameAlertsBadgeMenuItem;

  /**
   * Holds the last value given to setBadgeMenuItemData. It is null until one is set.
   */
  @Bindable
  protected AlertsBadgeData mBadgeMenuItemData;

  protected NavmenuitemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertsBadgeView alertsBadgeMenuItem, FrameLayout frameAlertsBadgeMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeMenuItem = alertsBadgeMenuItem;
    this.frameAlertsBadgeMenuItem = frameAlertsBadgeMenuItem;
  }

  /**
   * Passing null clears the data, and the badge then shows a count of 0.
   */
  public abstract void setBadgeMenuItemData(@Nullable AlertsBadgeData badgeMenuItemData);

  @Nullable
  public AlertsBadgeData getBadgeMenuItemData() {
    return mBadgeMenuItemData;
  }

  @NonNull
  public static NavmenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static NavmenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavmenuitemBadgeBinding>inflateInternal(inflater, R.layout.navmenuitem_badge, root, attachToRoot, component);
  }

  @NonNull
  public static NavmenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static NavmenuitemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<NavmenuitemBadgeBinding>inflateInternal(inflater, R.layout.navmenuitem_badge, null, false, component);
  }

  public static NavmenuitemBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NavmenuitemBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a navmenuitem_badge layout, because the cast relies on
    // that layout's generated binding.
    return (NavmenuitemBadgeBinding)bind(component, view, R.layout.navmenuitem_badge);
  }
}
