/*
 * Wraps a layout whose root is itself the spinner, so the root and the single named field are the
 * same DynamicWidthSpinner object. inflate creates the view and optionally adds it to a parent,
 * and bind only casts the view it is given.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.DynamicWidthSpinner;

public final class SpinnerTasksFilterBinding implements ViewBinding {
  @NonNull
  private final DynamicWidthSpinner rootView;

  @NonNull
  public final DynamicWidthSpinner spinnerTasksMenuFilter;

  private SpinnerTasksFilterBinding(@NonNull DynamicWidthSpinner rootView,
      @NonNull DynamicWidthSpinner spinnerTasksMenuFilter) {
    this.rootView = rootView;
    this.spinnerTasksMenuFilter = spinnerTasksMenuFilter;
  }

  @Override
  @NonNull
  public DynamicWidthSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTasksFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the spinner gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_tasks_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTasksFilterBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail with the message "rootView" instead of at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the cast throws ClassCastException if the view is not a
    // DynamicWidthSpinner.
    DynamicWidthSpinner spinnerTasksMenuFilter = (DynamicWidthSpinner) rootView;

    return new SpinnerTasksFilterBinding((DynamicWidthSpinner) rootView, spinnerTasksMenuFilter);
  }
}
