/*
 * Declares the typed binding for the menuitem_search_prev layout. It holds the search-previous
 * ImageView and a bindable visible flag, and its static inflate and bind methods create or attach
 * a binding for that layout. The overloads without a component argument pass DataBindingUtil's
 * default component to the overloads that take one. Those call ViewDataBinding's inflateInternal
 * or bind with R.layout.menuitem_search_prev. Subclasses supply setVisible and the binding logic.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public abstract class MenuitemSearchPrevBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view that the subclass located.
   */
  @NonNull
  public final ImageView searchPrevBtn;

  /**
   * Written by the subclass's setVisible; it stays false until a value is set.
   */
  @Bindable
  protected boolean mVisible;

  /**
   * _localFieldCount is the number of observable slots that the subclass tracks.
   */
  protected MenuitemSearchPrevBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchPrevBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchPrevBtn = searchPrevBtn;
  }

  public abstract void setVisible(boolean visible);

  /**
   * Returns the last value stored by setVisible, not the button's current visibility.
   */
  public boolean getVisible() {
    return mVisible;
  }

  @NonNull
  public static MenuitemSearchPrevBinding inflate(@NonNull LayoutInflater inflater,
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
  public static MenuitemSearchPrevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuitemSearchPrevBinding>inflateInternal(inflater, R.layout.menuitem_search_prev, root, attachToRoot, component);
  }

  @NonNull
  public static MenuitemSearchPrevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemSearchPrevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left detached.
    return ViewDataBinding.<MenuitemSearchPrevBinding>inflateInternal(inflater, R.layout.menuitem_search_prev, null, false, component);
  }

  @NonNull
  public static MenuitemSearchPrevBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is not recommended for most developers. Consider using {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static MenuitemSearchPrevBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from menuitem_search_prev.
    return (MenuitemSearchPrevBinding)bind(component, view, R.layout.menuitem_search_prev);
  }
}
