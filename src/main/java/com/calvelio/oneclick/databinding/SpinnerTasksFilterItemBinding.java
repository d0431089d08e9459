/*
 * Wraps a layout whose root is a single TextView, used both as the binding's root and as its one
 * named field. inflate builds the view and can attach it to a parent; bind just casts the view it
 * receives.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvelio.oneclick.R;

public final class SpinnerTasksFilterItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewSpinnerItemTasks;

  private SpinnerTasksFilterItemBinding(@NonNull TextView rootView,
      @NonNull TextView textViewSpinnerItemTasks) {
    this.rootView = rootView;
    this.textViewSpinnerItemTasks = textViewSpinnerItemTasks;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTasksFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the text view is created detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTasksFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the view is added to parent only on request, and a
    // request with a null parent fails.
    View root = inflater.inflate(R.layout.spinner_tasks_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTasksFilterItemBinding bind(@NonNull View rootView) {
    // A null view is reported with the message "rootView" before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is the text view, so the root is cast directly; a view of another class
    // throws ClassCastException.
    TextView textViewSpinnerItemTasks = (TextView) rootView;

    return new SpinnerTasksFilterItemBinding((TextView) rootView, textViewSpinnerItemTasks);
  }
}
