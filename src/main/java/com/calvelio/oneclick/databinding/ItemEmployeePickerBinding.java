/*
 * Declares the views and the bindable observable of an employee picker row, and offers static ways
 * to get a binding: inflate R.layout.item_employee_picker, or bind a view that is already
 * inflated. A subclass supplies the setter and the update logic.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.employee.presentation.picker.EmployeePickerObservable;

public abstract class ItemEmployeePickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameEmployeePickerRowAvatar;

  @NonNull
  public final ImageView imageViewEmployeePickerRowAvatar;

  @NonNull
  public final ImageView imageViewEmployeePickerRowSelected;

  @NonNull
  public final TextView textViewEmployeePickerRowName;

  /**
   * Read by the subclass's update pass and returned by the getter; the abstract setter is what
   * replaces it.
   */
  @Bindable
  protected EmployeePickerObservable mEmployeePickerObservable;

  /**
   * _localFieldCount tells the base class how many observables may be registered; the view fields
   * are final and set only here.
   */
  protected ItemEmployeePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameEmployeePickerRowAvatar, ImageView imageViewEmployeePickerRowAvatar,
      ImageView imageViewEmployeePickerRowSelected, TextView textViewEmployeePickerRowName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameEmployeePickerRowAvatar = frameEmployeePickerRowAvatar;
    this.imageViewEmployeePickerRowAvatar = imageViewEmployeePickerRowAvatar;
    this.imageViewEmployeePickerRowSelected = imageViewEmployeePickerRowSelected;
    this.textViewEmployeePickerRowName = textViewEmployeePickerRowName;
  }

  public abstract void setEmployeePickerObservable(
      @Nullable EmployeePickerObservable employeePickerObservable);

  @Nullable
  public EmployeePickerObservable getEmployeePickerObservable() {
    return mEmployeePickerObservable;
  }

  @NonNull
  public static ItemEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEmployeePickerBinding>inflateInternal(inflater, R.layout.item_employee_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmployeePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployeePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself
    // and no parent layout params are applied.
    return ViewDataBinding.<ItemEmployeePickerBinding>inflateInternal(inflater, R.layout.item_employee_picker, null, false, component);
  }

  @NonNull
  public static ItemEmployeePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmployeePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of item_employee_picker; the result is cast to this
    // type.
    return (ItemEmployeePickerBinding)bind(component, view, R.layout.item_employee_picker);
  }
}
