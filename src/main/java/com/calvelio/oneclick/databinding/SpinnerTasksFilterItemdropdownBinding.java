/*
 * Wraps a layout made of a single CheckedTextView, exposed both as the root and as its only named
 * field. inflate creates the view and attaches it to a parent only when asked, and bind performs
 * no lookup, only a cast of the given view.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvelio.oneclick.R;

public final class SpinnerTasksFilterItemdropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkedTextViewSpinnerItemTasks;

  private SpinnerTasksFilterItemdropdownBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkedTextViewSpinnerItemTasks) {
    this.rootView = rootView;
    this.checkedTextViewSpinnerItemTasks = checkedTextViewSpinnerItemTasks;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTasksFilterItemdropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent yields a detached view whose layout parameters are not taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTasksFilterItemdropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attachment happens only through addView below; asking to
    // attach with a null parent fails there.
    View root = inflater.inflate(R.layout.spinner_tasks_filter_itemdropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTasksFilterItemdropdownBinding bind(@NonNull View rootView) {
    // The null check gives a clear "rootView" message before the casts run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Since the root is the checked text view, the cast replaces any lookup and throws
    // ClassCastException for a view of another class.
    CheckedTextView checkedTextViewSpinnerItemTasks = (CheckedTextView) rootView;

    return new SpinnerTasksFilterItemdropdownBinding((CheckedTextView) rootView,
      checkedTextViewSpinnerItemTasks);
  }
}
