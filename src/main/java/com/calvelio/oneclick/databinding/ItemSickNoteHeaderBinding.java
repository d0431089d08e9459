/*
 * Declares the data-binding API for the sick-note header row: the content TextView field, the
 * bindable headerItemObservable variable with its getter and abstract setter, and static
 * factories. Each inflate and bind overload without a component passes DataBindingUtil's default
 * component to its counterpart. That counterpart inflates or binds layout item_sick_note_header
 * and returns the binding typed as this class.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable;

public abstract class ItemSickNoteHeaderBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor from the views the subclass maps.
   */
  @NonNull
  public final TextView textViewSickNoteHeaderContent;

  @Bindable
  protected SickNoteItemHeaderObservable mHeaderItemObservable;

  /**
   * _localFieldCount is the number of observable registration slots the subclass tracks.
   */
  protected ItemSickNoteHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewSickNoteHeaderContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewSickNoteHeaderContent = textViewSickNoteHeaderContent;
  }

  public abstract void setHeaderItemObservable(@Nullable SickNoteItemHeaderObservable headerItemObservable);

  @Nullable
  public SickNoteItemHeaderObservable getHeaderItemObservable() {
    return mHeaderItemObservable;
  }

  @NonNull
  public static ItemSickNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSickNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and root are passed through unchanged, so the caller decides whether the row is
    // added to the parent.
    return ViewDataBinding.<ItemSickNoteHeaderBinding>inflateInternal(inflater, R.layout.item_sick_note_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSickNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSickNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; the caller adds the root view itself.
    return ViewDataBinding.<ItemSickNoteHeaderBinding>inflateInternal(inflater, R.layout.item_sick_note_header, null, false, component);
  }

  @NonNull
  public static ItemSickNoteHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSickNoteHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_sick_note_header layout for the cast to this class to hold.
    return (ItemSickNoteHeaderBinding)bind(component, view, R.layout.item_sick_note_header);
  }

}
