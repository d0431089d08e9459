/*
 * Exposes views of the main activity layout as public final fields that the constructor fills
 * once. The two included layouts appear as their own binding objects. Every static factory ends in
 * the data binding runtime: inflateInternal to build a new hierarchy from R.layout.activity_main,
 * or bind to map an existing one.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for the main layout: the drawer with the navigation view, the coordinator holding the
 * toolbar and content_main includes, the shared button and the authorization container.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayoutMain;

  @NonNull
  public final DrawerLayout drawerLayoutMain;

  @NonNull
  public final FloatingActionButton fabShared;

  /**
   * The included content layout is reached through its own binding, so its views are read from
   * this object rather than from fields here.
   */
  @NonNull
  public final ContentMainBinding includedContentMain;

  /**
   * The toolbar include is a separate ToolbarBinding; its views are read from this object.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final FrameLayout layoutAuthContainer;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final MainNavigationView navigationViewMain;

  /**
   * The subclass must pass the views in this exact order. They follow the alphabetical order of
   * the field names, so adding a field shifts every position after it.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayoutMain, DrawerLayout drawerLayoutMain,
      FloatingActionButton fabShared, ContentMainBinding includedContentMain,
      ToolbarBinding includedToolbar, FrameLayout layoutAuthContainer, FrameLayout mainLayout,
      MainNavigationView navigationViewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.drawerLayoutMain = drawerLayoutMain;
    this.fabShared = fabShared;
    this.includedContentMain = includedContentMain;
    this.includedToolbar = includedToolbar;
    this.layoutAuthContainer = layoutAuthContainer;
    this.mainLayout = mainLayout;
    this.navigationViewMain = navigationViewMain;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated hierarchy is added to root or root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds an already inflated hierarchy using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_main for the layout id to match; the result is then
    // cast to this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
