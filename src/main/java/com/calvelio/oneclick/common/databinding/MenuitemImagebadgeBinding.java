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
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView;
import com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData;

/**
 * Base type for the image badge menu item layout: exposes the badge image and its frame, plus the
 * badge data variable.
 */
public abstract class MenuitemImagebadgeBinding extends ViewDataBinding {
  @NonNull
  public final AlertsBadgeImageView alertsBadgeMenuItem;

  @NonNull
  public final FrameLayout frameAlertsBadgeMenuItem;

  @Bindable
  protected ImageAlertsBadgeData mBadgeMenuItemData;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   */
  protected MenuitemImagebadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlertsBadgeImageView alertsBadgeMenuItem, FrameLayout frameAlertsBadgeMenuItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertsBadgeMenuItem = alertsBadgeMenuItem;
    this.frameAlertsBadgeMenuItem = frameAlertsBadgeMenuItem;
  }

  /**
   * Implementations must observe the new data, store it and request a rebind.
   */
  public abstract void setBadgeMenuItemData(ImageAlertsBadgeData badgeMenuItemData);

  public ImageAlertsBadgeData getBadgeMenuItemData() {
    return mBadgeMenuItemData;
  }

  @NonNull
  public static MenuitemImagebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemImagebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses layout menuitem_imagebadge; the returned binding is cast to this type.
    return ViewDataBinding.<MenuitemImagebadgeBinding>inflateInternal(inflater, R.layout.menuitem_imagebadge, root, attachToRoot, component);
  }

  @NonNull
  public static MenuitemImagebadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemImagebadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<MenuitemImagebadgeBinding>inflateInternal(inflater, R.layout.menuitem_imagebadge, null, false, component);
  }

  @NonNull
  public static MenuitemImagebadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemImagebadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from menuitem_imagebadge, or the cast to this type fails.
    return (MenuitemImagebadgeBinding)bind(component, view, R.layout.menuitem_imagebadge);
  }
}
