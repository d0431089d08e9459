/*
 * Declares the typed view fields and bindable values of the sick notes filter dialog, plus static
 * factories that inflate or bind R.layout.dialog_sick_notes_filter. A subclass supplies the
 * setters, and the getters here only read the protected fields those setters write. The inflate
 * and bind overloads without a component fetch DataBindingUtil.getDefaultComponent and delegate to
 * the overloads that take one.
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

public abstract class DialogSickNotesFilterBinding extends ViewDataBinding {
  /**
   * The views are public final fields, assigned once in the constructor and never replaced.
   */
  @NonNull
  public final MaterialButton buttonSickNotesFilterReset;

  @NonNull
  public final ChipGroup chipGroupSickNotesFilterEmployee;

  @NonNull
  public final Chip chipSickNotesFilterEmployee;

  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewFilter;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ScrollView scrollViewSickNotesFilter;

  @NonNull
  public final TextView textViewSickNotesFilterEmployeeHeader;

  /**
   * The four bindable fields are protected so subclass setters can write them; each is null until
   * set.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mEditorStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Receives views the subclass has already resolved, in exactly this parameter order;
   * _localFieldCount tells ViewDataBinding how many observed fields to track.
   */
  protected DialogSickNotesFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonSickNotesFilterReset, ChipGroup chipGroupSickNotesFilterEmployee,
      Chip chipSickNotesFilterEmployee, ToolbarBinding includedToolbar,
      LoadingAndErrorStateView loadingAndErrorStateViewFilter,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ScrollView scrollViewSickNotesFilter, TextView textViewSickNotesFilterEmployeeHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSickNotesFilterReset = buttonSickNotesFilterReset;
    this.chipGroupSickNotesFilterEmployee = chipGroupSickNotesFilterEmployee;
    this.chipSickNotesFilterEmployee = chipSickNotesFilterEmployee;
    this.includedToolbar = includedToolbar;
    this.loadingAndErrorStateViewFilter = loadingAndErrorStateViewFilter;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.scrollViewSickNotesFilter = scrollViewSickNotesFilter;
    this.textViewSickNotesFilterEmployeeHeader = textViewSickNotesFilterEmployeeHeader;
  }

  /**
   * Abstract so that the implementation can also mark a dirty bit and request a rebind when it
   * stores the value.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(
      @Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  public abstract void setEditorStateData(@Nullable DataStateViewData editorStateData);

  @Nullable
  public DataStateViewData getEditorStateData() {
    return mEditorStateData;
  }

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  @NonNull
  public static DialogSickNotesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSickNotesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSickNotesFilterBinding>inflateInternal(inflater, R.layout.dialog_sick_notes_filter, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the root view itself.
   */
  @NonNull
  public static DialogSickNotesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSickNotesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSickNotesFilterBinding>inflateInternal(inflater, R.layout.dialog_sick_notes_filter, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated; it must come from
   * R.layout.dialog_sick_notes_filter.
   */
  public static DialogSickNotesFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSickNotesFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id is resolved to this binding type.
    return (DialogSickNotesFilterBinding)bind(component, view, R.layout.dialog_sick_notes_filter);
  }
}
