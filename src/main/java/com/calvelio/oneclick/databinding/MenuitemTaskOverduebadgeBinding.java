/*
 * Declares the typed binding for the menuitem_task_overduebadge layout. It holds the layout's
 * AlertsBadgeImageView and the FrameLayout that contains it, plus a bindable ImageAlertsBadgeData.
 * Its static inflate and bind methods create or attach a binding for that layout. The overloads
 * without a component argument pass DataBindingUtil's default component to the overloads that take
 * one, which call ViewDataBinding's inflateInternal or bind with
 * R.layout.menuitem_task_overduebadge. Subclasses supply setBadgeMenuItemData and the work of
 * keeping the badge view in step with the data.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView;
import com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData;

public abstract class MenuitemTaskOverduebadgeBinding extends ViewDataBinding {
  /**
   * The badge view that receives the count and drawable setter from the bound data.
   */
  @NonNull
  public final AlertsBadgeImageView alertsBadgeMenuItem;

  /**
   * The frame that contains the badge view.
   */
  @NonNull
  public final FrameLayout frameAlertsBadgeMenuItem;

  /**
   * Written only by the subclass's setBadgeMenuItemData; it stays null until data is set.
   */
  @Bindable
  protected ImageAlertsBadgeData mBadgeMenuItemData;

  /**
   * _localFieldCount is the number of observable slots that the subclass tracks.
   */
  protected MenuitemTaskOverduebadgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AlertsBadgeImageView alertsBadgeMenuItem,
      FrameLayout frameAlertsBadgeMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeMenuItem = alertsBadgeMenuItem;
    this.frameAlertsBadgeMenuItem = frameAlertsBadgeMenuItem;
  }

  public abstract void setBadgeMenuItemData(ImageAlertsBadgeData badgeMenuItemData);

  public ImageAlertsBadgeData getBadgeMenuItemData() {
    return mBadgeMenuItemData;
  }

  @NonNull
  public static MenuitemTaskOverduebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used as the parent for layout params and, if attachToRoot is true, the inflated view
    // is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemTaskOverduebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuitemTaskOverduebadgeBinding>inflateInternal(inflater, R.layout.menuitem_task_overduebadge, root, attachToRoot, component);
  }

  @NonNull
  public static MenuitemTaskOverduebadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemTaskOverduebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached.
    return ViewDataBinding.<MenuitemTaskOverduebadgeBinding>inflateInternal(inflater, R.layout.menuitem_task_overduebadge, null, false, component);
  }

  @NonNull
  public static MenuitemTaskOverduebadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemTaskOverduebadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from menuitem_task_overduebadge.
    return (MenuitemTaskOverduebadgeBinding)bind(component, view, R.layout.menuitem_task_overduebadge);
  }
}
