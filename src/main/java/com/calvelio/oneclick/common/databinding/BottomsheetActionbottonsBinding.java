/*
 * Data-binding base class for the bottomsheet_actionbottons layout, holding the header frame,
 * header text, separator and action-button list as final view fields. The static inflate and bind
 * factories create the binding through ViewDataBinding, which returns the
 * BottomsheetActionbottonsBindingImpl subclass that resolves the views. The overloads without a
 * component fill in DataBindingUtil's default component and forward to the deprecated ones that
 * take it.
 */
package com.calvelio.oneclick.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.R;

public abstract class BottomsheetActionbottonsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout frameActionButtonsHeader;

  @NonNull
  public final RecyclerView recyclerViewActionButtons;

  @NonNull
  public final TextView textViewActionButtonsHeader;

  @NonNull
  public final View viewActionButtonsHeaderSeparator;

  /**
   * Called by the subclass with views it has already looked up. _localFieldCount is how many
   * observables the binding watches, which is 0 for this layout.
   */
  protected BottomsheetActionbottonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout frameActionButtonsHeader, RecyclerView recyclerViewActionButtons,
      TextView textViewActionButtonsHeader, View viewActionButtonsHeaderSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameActionButtonsHeader = frameActionButtonsHeader;
    this.recyclerViewActionButtons = recyclerViewActionButtons;
    this.textViewActionButtonsHeader = textViewActionButtonsHeader;
    this.viewActionButtonsHeaderSeparator = viewActionButtonsHeaderSeparator;
  }

  @NonNull
  public static BottomsheetActionbottonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true, the inflated layout is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetActionbottonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BottomsheetActionbottonsBinding)ViewDataBinding.<BottomsheetActionbottonsBinding>inflateInternal(inflater, R.layout.bottomsheet_actionbottons, root, attachToRoot, component);
  }

  @NonNull
  public static BottomsheetActionbottonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetActionbottonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached anywhere.
    return (BottomsheetActionbottonsBinding)ViewDataBinding.<BottomsheetActionbottonsBinding>inflateInternal(inflater, R.layout.bottomsheet_actionbottons, null, false, component);
  }

  @NonNull
  public static BottomsheetActionbottonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetActionbottonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from bottomsheet_actionbottons instead of inflating a new one.
    return (BottomsheetActionbottonsBinding)bind(component, view, R.layout.bottomsheet_actionbottons);
  }
}
