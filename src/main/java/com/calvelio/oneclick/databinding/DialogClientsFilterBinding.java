/*
 * Declares the view references and three bindable values for the clients filter dialog layout,
 * leaving the setters to a subclass that marks changes and rebinds. A concrete instance comes from
 * the static inflate or bind methods, which hand the layout id to ViewDataBinding. ViewDataBinding
 * builds the subclass, whose constructor locates the views and passes them up here. Getters return
 * the stored fields directly, so they reflect only what the subclass setters have written.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * The constructor is protected, so outside code obtains instances through the static factories
 * below.
 */
public abstract class DialogClientsFilterBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor; the NonNull annotation states the
   * expectation that the layout supplies every view.
   */
  @NonNull
  public final MaterialButton buttonClientsFilterReset;

  @NonNull
  public final Chip chipClientsFilterOrderByName;

  @NonNull
  public final Chip chipClientsFilterOrderByNumber;

  @NonNull
  public final Chip chipClientsFilterSelectionAll;

  @NonNull
  public final Chip chipClientsFilterSelectionMy;

  @NonNull
  public final Chip chipClientsFilterStateActive;

  @NonNull
  public final Chip chipClientsFilterStateDeactivated;

  @NonNull
  public final ChipGroup chipGroupClientsFilterOrderBy;

  @NonNull
  public final ChipGroup chipGroupClientsFilterSelection;

  @NonNull
  public final ChipGroup chipGroupClientsFilterState;

  /**
   * The included toolbar is held as its own binding rather than as a view, so its views and state
   * are reached through that object.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ScrollView scrollViewConversationsFilter;

  @NonNull
  public final TextView textViewClientsFilterOrderByHeader;

  @NonNull
  public final TextView textViewClientsFilterSelectionHeader;

  @NonNull
  public final TextView textViewClientsFilterStateHeader;

  /**
   * These three fields are written by the subclass setters and read back by the getters below;
   * they start as null.
   */
  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Parameters are assigned one-to-one in declaration order, and _localFieldCount tells
   * ViewDataBinding how many observed fields this binding has.
   */
  protected DialogClientsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonClientsFilterReset, Chip chipClientsFilterOrderByName,
      Chip chipClientsFilterOrderByNumber, Chip chipClientsFilterSelectionAll,
      Chip chipClientsFilterSelectionMy, Chip chipClientsFilterStateActive,
      Chip chipClientsFilterStateDeactivated, ChipGroup chipGroupClientsFilterOrderBy,
      ChipGroup chipGroupClientsFilterSelection, ChipGroup chipGroupClientsFilterState,
      ToolbarBinding includedToolbar, LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ScrollView scrollViewConversationsFilter, TextView textViewClientsFilterOrderByHeader,
      TextView textViewClientsFilterSelectionHeader,
      TextView textViewClientsFilterStateHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClientsFilterReset = buttonClientsFilterReset;
    this.chipClientsFilterOrderByName = chipClientsFilterOrderByName;
    this.chipClientsFilterOrderByNumber = chipClientsFilterOrderByNumber;
    this.chipClientsFilterSelectionAll = chipClientsFilterSelectionAll;
    this.chipClientsFilterSelectionMy = chipClientsFilterSelectionMy;
    this.chipClientsFilterStateActive = chipClientsFilterStateActive;
    this.chipClientsFilterStateDeactivated = chipClientsFilterStateDeactivated;
    this.chipGroupClientsFilterOrderBy = chipGroupClientsFilterOrderBy;
    this.chipGroupClientsFilterSelection = chipGroupClientsFilterSelection;
    this.chipGroupClientsFilterState = chipGroupClientsFilterState;
    this.includedToolbar = includedToolbar;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.scrollViewConversationsFilter = scrollViewConversationsFilter;
    this.textViewClientsFilterOrderByHeader = textViewClientsFilterOrderByHeader;
    this.textViewClientsFilterSelectionHeader = textViewClientsFilterSelectionHeader;
    this.textViewClientsFilterStateHeader = textViewClientsFilterStateHeader;
  }

  /**
   * This class stores nothing here; the implementation decides whether assigning a value also
   * marks it dirty and schedules a rebind.
   */
  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setPrincipalState(
      @Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Uses the default binding component and inflates with no parent, so the returned root is not
   * attached to any view group.
   */
  @NonNull
  public static DialogClientsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClientsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached root view whose layout parameters are
    // not taken from a parent.
    return ViewDataBinding.<DialogClientsFilterBinding>inflateInternal(inflater, R.layout.dialog_clients_filter, null, false, component);
  }

  @NonNull
  public static DialogClientsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Under LayoutInflater rules, a non-null root with attachToRoot false still supplies layout
    // parameters without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogClientsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<DialogClientsFilterBinding>inflateInternal(inflater, R.layout.dialog_clients_filter, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from this layout, this wraps it in a binding instead of inflating
   * a new one.
   */
  public static DialogClientsFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogClientsFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from dialog_clients_filter; the layout id is passed
    // so the matching binding class is chosen.
    return (DialogClientsFilterBinding)bind(component, view, R.layout.dialog_clients_filter);
  }
}
