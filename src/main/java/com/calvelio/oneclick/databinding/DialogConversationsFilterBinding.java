/*
 * Declares the typed view holder for the conversations filter dialog layout. Each public final
 * field refers to one view of dialog_conversations_filter and is handed in once by the
 * constructor, while four @Bindable fields hold the variables the layout reads. The setters are
 * abstract, so a subclass decides how a change marks bindings dirty and refreshes views; the
 * getters here just return the stored value. The static inflate and bind methods are the entry
 * points: they inflate the layout or attach to an existing view and return the concrete binding,
 * using the default binding component in the non-deprecated overloads.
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
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Callers get instances through inflate or bind rather than the protected constructor;
 * ViewDataBinding picks the concrete class from the layout id.
 */
public abstract class DialogConversationsFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonConversationsFilterReset;

  @NonNull
  public final Chip chipConversationsFilterSelectionAll;

  @NonNull
  public final Chip chipConversationsFilterSelectionMy;

  @NonNull
  public final Chip chipConversationsFilterStateActive;

  @NonNull
  public final Chip chipConversationsFilterStateArchive;

  @NonNull
  public final Chip chipConversationsFilterStateUnread;

  @NonNull
  public final ChipGroup chipGroupConversationsFilterCircles;

  @NonNull
  public final ChipGroup chipGroupConversationsFilterSelection;

  @NonNull
  public final ChipGroup chipGroupConversationsFilterState;

  /**
   * Holds the binding of the included toolbar layout, not a View, so its variables and pending
   * state are managed apart from this binding's own.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  /**
   * Shows the editor state: the subclass feeds it mEditorStateData and mRetryCallback.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewFilter;

  /**
   * Shows the principal state: the subclass feeds it mPrincipalState and mPrincipalRetryCallback.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ScrollView scrollViewConversationsFilter;

  @NonNull
  public final TextView textViewClientsFilterSelectionHeader;

  @NonNull
  public final TextView textViewConversationsFilterCirclesHeader;

  @NonNull
  public final TextView textViewConversationsFilterStatusHeader;

  @Bindable
  protected RetryCallback mRetryCallback;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected DataStateViewData mEditorStateData;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding as the number of observable fields the
   * subclass tracks. The view arguments must already be the views of the inflated layout, since
   * these fields are final and never reassigned.
   */
  protected DialogConversationsFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonConversationsFilterReset,
      Chip chipConversationsFilterSelectionAll, Chip chipConversationsFilterSelectionMy,
      Chip chipConversationsFilterStateActive, Chip chipConversationsFilterStateArchive,
      Chip chipConversationsFilterStateUnread, ChipGroup chipGroupConversationsFilterCircles,
      ChipGroup chipGroupConversationsFilterSelection, ChipGroup chipGroupConversationsFilterState,
      ToolbarBinding includedToolbar, LoadingAndErrorStateView loadingAndErrorStateViewFilter,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ScrollView scrollViewConversationsFilter, TextView textViewClientsFilterSelectionHeader,
      TextView textViewConversationsFilterCirclesHeader,
      TextView textViewConversationsFilterStatusHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConversationsFilterReset = buttonConversationsFilterReset;
    this.chipConversationsFilterSelectionAll = chipConversationsFilterSelectionAll;
    this.chipConversationsFilterSelectionMy = chipConversationsFilterSelectionMy;
    this.chipConversationsFilterStateActive = chipConversationsFilterStateActive;
    this.chipConversationsFilterStateArchive = chipConversationsFilterStateArchive;
    this.chipConversationsFilterStateUnread = chipConversationsFilterStateUnread;
    this.chipGroupConversationsFilterCircles = chipGroupConversationsFilterCircles;
    this.chipGroupConversationsFilterSelection = chipGroupConversationsFilterSelection;
    this.chipGroupConversationsFilterState = chipGroupConversationsFilterState;
    this.includedToolbar = includedToolbar;
    this.loadingAndErrorStateViewFilter = loadingAndErrorStateViewFilter;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.scrollViewConversationsFilter = scrollViewConversationsFilter;
    this.textViewClientsFilterSelectionHeader = textViewClientsFilterSelectionHeader;
    this.textViewConversationsFilterCirclesHeader = textViewConversationsFilterCirclesHeader;
    this.textViewConversationsFilterStatusHeader = textViewConversationsFilterStatusHeader;
  }

  /**
   * Null is accepted by every setter, and the subclass stores it as the new value.
   */
  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  /**
   * Returns the stored value, which is null until it is set.
   */
  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setEditorStateData(@Nullable DataStateViewData editorStateData);

  @Nullable
  public DataStateViewData getEditorStateData() {
    return mEditorStateData;
  }

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Inflates under root with the default binding component; with attachToRoot false, root only
   * supplies layout params.
   */
  @NonNull
  public static DialogConversationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the actual inflation for both overloads that take a root. component is the
   * DataBindingComponent handed on to binding adapters and may be null.
   */
  @NonNull
  @Deprecated
  public static DialogConversationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConversationsFilterBinding>inflateInternal(inflater, R.layout.dialog_conversations_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout params from a
   * container.
   */
  @NonNull
  public static DialogConversationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConversationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogConversationsFilterBinding>inflateInternal(inflater, R.layout.dialog_conversations_filter, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DialogConversationsFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConversationsFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for the given layout id, and the result is cast to
    // this type.
    return (DialogConversationsFilterBinding)bind(component, view, R.layout.dialog_conversations_filter);
  }
}
