/*
 * Declares the abstract binding for the documents filter dialog layout. It holds a final reference
 * to each view it exposes, including a nested toolbar binding. It also holds four bindable inputs:
 * a principal state and its retry callback, and editor state data with a second retry callback.
 * Views arrive once through the constructor, in the order the parameters list them, and never
 * change after that. The setters for the four inputs are abstract, while the getters only return
 * the protected fields, so a subclass must write those fields for the getters to see new values.
 * Static inflate and bind methods create or attach an instance for
 * R.layout.dialog_documents_filter, and the short overloads use the default binding component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * The public view fields are final and annotated non-null, so callers can use them directly once
 * an instance exists.
 */
public abstract class DialogDocumentsFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonDocumentsFilterReset;

  /**
   * The order-by chips are exposed one by one, separately from the chip group fields further down.
   */
  @NonNull
  public final Chip chipDocumentsFilterOrderByArea;

  @NonNull
  public final Chip chipDocumentsFilterOrderByAuthor;

  @NonNull
  public final Chip chipDocumentsFilterOrderByCreatedBy;

  @NonNull
  public final Chip chipDocumentsFilterOrderByCreatedOn;

  @NonNull
  public final Chip chipDocumentsFilterOrderByName;

  @NonNull
  public final Chip chipDocumentsFilterOrderByPeriodFrom;

  @NonNull
  public final Chip chipDocumentsFilterOrderByPeriodTo;

  @NonNull
  public final ChipGroup chipGroupDocumentsFilterCreatedBy;

  @NonNull
  public final ChipGroup chipGroupDocumentsFilterOrderBy;

  @NonNull
  public final TextInputEditText editTextFilterCreatedFrom;

  @NonNull
  public final TextInputEditText editTextFilterCreatedOnSelect;

  @NonNull
  public final TextInputEditText editTextFilterCreatedTo;

  @NonNull
  public final TextInputEditText editTextFilterPeriodFrom;

  @NonNull
  public final TextInputEditText editTextFilterPeriodSelect;

  @NonNull
  public final TextInputEditText editTextFilterPeriodTo;

  @NonNull
  public final Guideline guideline;

  /**
   * This is a nested binding for an included layout, not a view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  /**
   * Two distinct LoadingAndErrorStateView instances share the same type, so code must pick the
   * right field by name.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewFilter;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ScrollView scrollViewDocumentsFilter;

  @NonNull
  public final TextInputLayout textLayoutFilterCreatedFrom;

  @NonNull
  public final TextInputLayout textLayoutFilterCreatedOnSelect;

  @NonNull
  public final TextInputLayout textLayoutFilterCreatedTo;

  @NonNull
  public final TextInputLayout textLayoutFilterPeriodFrom;

  @NonNull
  public final TextInputLayout textLayoutFilterPeriodSelect;

  @NonNull
  public final TextInputLayout textLayoutFilterPeriodTo;

  @NonNull
  public final TextView textViewFilterCreatedByHeader;

  @NonNull
  public final TextView textViewFilterCreatedOnHeader;

  @NonNull
  public final TextView textViewFilterOrderByHeader;

  @NonNull
  public final TextView textViewFilterPeriodHeader;

  /**
   * The bindable inputs are protected so the concrete setters can write them; each stays null
   * until a setter stores a value.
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
   * Arguments must follow this exact order; many parameters share a type, so a swap still compiles
   * and wires the wrong view to a field.
   */
  protected DialogDocumentsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonDocumentsFilterReset, Chip chipDocumentsFilterOrderByArea,
      Chip chipDocumentsFilterOrderByAuthor, Chip chipDocumentsFilterOrderByCreatedBy,
      Chip chipDocumentsFilterOrderByCreatedOn, Chip chipDocumentsFilterOrderByName,
      Chip chipDocumentsFilterOrderByPeriodFrom, Chip chipDocumentsFilterOrderByPeriodTo,
      ChipGroup chipGroupDocumentsFilterCreatedBy, ChipGroup chipGroupDocumentsFilterOrderBy,
      TextInputEditText editTextFilterCreatedFrom, TextInputEditText editTextFilterCreatedOnSelect,
      TextInputEditText editTextFilterCreatedTo, TextInputEditText editTextFilterPeriodFrom,
      TextInputEditText editTextFilterPeriodSelect, TextInputEditText editTextFilterPeriodTo,
      Guideline guideline, ToolbarBinding includedToolbar,
      LoadingAndErrorStateView loadingAndErrorStateViewFilter,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ScrollView scrollViewDocumentsFilter, TextInputLayout textLayoutFilterCreatedFrom,
      TextInputLayout textLayoutFilterCreatedOnSelect, TextInputLayout textLayoutFilterCreatedTo,
      TextInputLayout textLayoutFilterPeriodFrom, TextInputLayout textLayoutFilterPeriodSelect,
      TextInputLayout textLayoutFilterPeriodTo, TextView textViewFilterCreatedByHeader,
      TextView textViewFilterCreatedOnHeader, TextView textViewFilterOrderByHeader,
      TextView textViewFilterPeriodHeader) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDocumentsFilterReset = buttonDocumentsFilterReset;
    this.chipDocumentsFilterOrderByArea = chipDocumentsFilterOrderByArea;
    this.chipDocumentsFilterOrderByAuthor = chipDocumentsFilterOrderByAuthor;
    this.chipDocumentsFilterOrderByCreatedBy = chipDocumentsFilterOrderByCreatedBy;
    this.chipDocumentsFilterOrderByCreatedOn = chipDocumentsFilterOrderByCreatedOn;
    this.chipDocumentsFilterOrderByName = chipDocumentsFilterOrderByName;
    this.chipDocumentsFilterOrderByPeriodFrom = chipDocumentsFilterOrderByPeriodFrom;
    this.chipDocumentsFilterOrderByPeriodTo = chipDocumentsFilterOrderByPeriodTo;
    this.chipGroupDocumentsFilterCreatedBy = chipGroupDocumentsFilterCreatedBy;
    this.chipGroupDocumentsFilterOrderBy = chipGroupDocumentsFilterOrderBy;
    this.editTextFilterCreatedFrom = editTextFilterCreatedFrom;
    this.editTextFilterCreatedOnSelect = editTextFilterCreatedOnSelect;
    this.editTextFilterCreatedTo = editTextFilterCreatedTo;
    this.editTextFilterPeriodFrom = editTextFilterPeriodFrom;
    this.editTextFilterPeriodSelect = editTextFilterPeriodSelect;
    this.editTextFilterPeriodTo = editTextFilterPeriodTo;
    this.guideline = guideline;
    this.includedToolbar = includedToolbar;
    this.loadingAndErrorStateViewFilter = loadingAndErrorStateViewFilter;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.scrollViewDocumentsFilter = scrollViewDocumentsFilter;
    this.textLayoutFilterCreatedFrom = textLayoutFilterCreatedFrom;
    this.textLayoutFilterCreatedOnSelect = textLayoutFilterCreatedOnSelect;
    this.textLayoutFilterCreatedTo = textLayoutFilterCreatedTo;
    this.textLayoutFilterPeriodFrom = textLayoutFilterPeriodFrom;
    this.textLayoutFilterPeriodSelect = textLayoutFilterPeriodSelect;
    this.textLayoutFilterPeriodTo = textLayoutFilterPeriodTo;
    this.textViewFilterCreatedByHeader = textViewFilterCreatedByHeader;
    this.textViewFilterCreatedOnHeader = textViewFilterCreatedOnHeader;
    this.textViewFilterOrderByHeader = textViewFilterOrderByHeader;
    this.textViewFilterPeriodHeader = textViewFilterPeriodHeader;
  }

  /**
   * This is only declared here, and how the views react depends on the subclass; the getter below
   * returns whatever the subclass last stored.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * The editor state uses DataStateViewData, a different type from the principal state's
   * LoadingAndErrorStateViewData.
   */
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
  public static DialogDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with the default component from DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent, and the caller
    // must add it to a view hierarchy.
    return ViewDataBinding.<DialogDocumentsFilterBinding>inflateInternal(inflater, R.layout.dialog_documents_filter, null, false, component);
  }

  @NonNull
  public static DialogDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // With a root and attachToRoot true, the inflated layout is added to that root; with false,
    // the root only supplies layout params.
    return ViewDataBinding.<DialogDocumentsFilterBinding>inflateInternal(inflater, R.layout.dialog_documents_filter, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDocumentsFilterBinding bind(@NonNull View view) {
    // bind attaches to a view of this layout that is already inflated, instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDocumentsFilterBinding bind(@NonNull View view, Object component) {
    // The static ViewDataBinding.bind result, looked up by the layout id passed here, is cast to
    // this type.
    return (DialogDocumentsFilterBinding)bind(component, view, R.layout.dialog_documents_filter);
  }
}
