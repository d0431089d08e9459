/*
 * Declares typed handles for every view in the sick-note edit layout and five bindable variables,
 * plus static methods that inflate R.layout.fragment_sick_note_edit or attach to a view already
 * built from it. Every inflate and bind path ends in the library's inflateInternal or bind call.
 * The binding returned there passes the views into the protected constructor, which stores them in
 * declaration order. Variables change only through abstract setters left to a concrete subclass.
 * The getters only return the stored field, so they show what was last set, not what the views
 * currently display.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.InfoBoxView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

/**
 * Two LoadingAndErrorStateView fields and two RetryCallback variables are declared separately, so
 * each view and each callback is set on its own and one never overwrites the other.
 */
public abstract class FragmentSickNoteEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonSickNoteEditConsultationOnClear;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final InfoBoxView infoBoxSickNoteEditReadonly;

  @NonNull
  public final ConstraintLayout layoutSickNoteEditConsultationOn;

  @NonNull
  public final ConstraintLayout layoutSickNoteEditContent;

  @NonNull
  public final ConstraintLayout layoutSickNoteEditNotAuRelevant;

  @NonNull
  public final ConstraintLayout layoutSickNoteEditPeriod;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewSickNote;

  @NonNull
  public final ProgressBar progressBarSickNoteSave;

  @NonNull
  public final ScrollView scrollViewSickNoteEdit;

  @NonNull
  public final SwitchMaterial switchSickNoteEditNotAuRelevant;

  @NonNull
  public final SwitchMaterial switchSickNoteEditWithAU;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditConsultationOn;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditEmployee;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditFrom;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditInfo;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditInfoEmployee;

  @NonNull
  public final TextInputEditText textInputEditSickNoteEditTo;

  @NonNull
  public final TextInputLayout textInputLayoutSickNoteEditEmployee;

  @NonNull
  public final TextInputLayout textInputLayoutSickNoteEditInfo;

  @NonNull
  public final TextInputLayout textInputLayoutSickNoteEditInfoEmployee;

  @NonNull
  public final TextInputLayout textLayoutSickNoteEditConsultationOn;

  @NonNull
  public final TextInputLayout textLayoutSickNoteEditFrom;

  @NonNull
  public final TextInputLayout textLayoutSickNoteEditTo;

  @NonNull
  public final TextView textViewSickNoteEditNotAuRelevantTitle;

  /**
   * Typed as LoadingAndErrorStateViewData, whereas mEditorStateData is a DataStateViewData; each
   * setter accepts only its own type.
   */
  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mEditorStateData;

  /**
   * Separate from mPrincipalRetryCallback; setting one leaves the other as it was.
   */
  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * Primitive, so it reads false until setSaving is called and, unlike the other four variables,
   * can never be null.
   */
  @Bindable
  protected boolean mSaving;

  /**
   * _localFieldCount goes to the base class as the number of observed values; the views are then
   * stored in parameter order with no checks, so the caller must supply each one, as the fields
   * are declared non-null.
   */
  protected FragmentSickNoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonSickNoteEditConsultationOnClear, Guideline guideline,
      InfoBoxView infoBoxSickNoteEditReadonly, ConstraintLayout layoutSickNoteEditConsultationOn,
      ConstraintLayout layoutSickNoteEditContent, ConstraintLayout layoutSickNoteEditNotAuRelevant,
      ConstraintLayout layoutSickNoteEditPeriod,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingAndErrorStateView loadingAndErrorStateViewSickNote, ProgressBar progressBarSickNoteSave,
      ScrollView scrollViewSickNoteEdit, SwitchMaterial switchSickNoteEditNotAuRelevant,
      SwitchMaterial switchSickNoteEditWithAU,
      TextInputEditText textInputEditSickNoteEditConsultationOn,
      TextInputEditText textInputEditSickNoteEditEmployee,
      TextInputEditText textInputEditSickNoteEditFrom,
      TextInputEditText textInputEditSickNoteEditInfo,
      TextInputEditText textInputEditSickNoteEditInfoEmployee,
      TextInputEditText textInputEditSickNoteEditTo,
      TextInputLayout textInputLayoutSickNoteEditEmployee,
      TextInputLayout textInputLayoutSickNoteEditInfo,
      TextInputLayout textInputLayoutSickNoteEditInfoEmployee,
      TextInputLayout textLayoutSickNoteEditConsultationOn,
      TextInputLayout textLayoutSickNoteEditFrom, TextInputLayout textLayoutSickNoteEditTo,
      TextView textViewSickNoteEditNotAuRelevantTitle) {
    // The base class receives the component, root view and observed-field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSickNoteEditConsultationOnClear = buttonSickNoteEditConsultationOnClear;
    this.guideline = guideline;
    this.infoBoxSickNoteEditReadonly = infoBoxSickNoteEditReadonly;
    this.layoutSickNoteEditConsultationOn = layoutSickNoteEditConsultationOn;
    this.layoutSickNoteEditContent = layoutSickNoteEditContent;
    this.layoutSickNoteEditNotAuRelevant = layoutSickNoteEditNotAuRelevant;
    this.layoutSickNoteEditPeriod = layoutSickNoteEditPeriod;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingAndErrorStateViewSickNote = loadingAndErrorStateViewSickNote;
    this.progressBarSickNoteSave = progressBarSickNoteSave;
    this.scrollViewSickNoteEdit = scrollViewSickNoteEdit;
    this.switchSickNoteEditNotAuRelevant = switchSickNoteEditNotAuRelevant;
    this.switchSickNoteEditWithAU = switchSickNoteEditWithAU;
    this.textInputEditSickNoteEditConsultationOn = textInputEditSickNoteEditConsultationOn;
    this.textInputEditSickNoteEditEmployee = textInputEditSickNoteEditEmployee;
    this.textInputEditSickNoteEditFrom = textInputEditSickNoteEditFrom;
    this.textInputEditSickNoteEditInfo = textInputEditSickNoteEditInfo;
    this.textInputEditSickNoteEditInfoEmployee = textInputEditSickNoteEditInfoEmployee;
    this.textInputEditSickNoteEditTo = textInputEditSickNoteEditTo;
    this.textInputLayoutSickNoteEditEmployee = textInputLayoutSickNoteEditEmployee;
    this.textInputLayoutSickNoteEditInfo = textInputLayoutSickNoteEditInfo;
    this.textInputLayoutSickNoteEditInfoEmployee = textInputLayoutSickNoteEditInfoEmployee;
    this.textLayoutSickNoteEditConsultationOn = textLayoutSickNoteEditConsultationOn;
    this.textLayoutSickNoteEditFrom = textLayoutSickNoteEditFrom;
    this.textLayoutSickNoteEditTo = textLayoutSickNoteEditTo;
    this.textViewSickNoteEditNotAuRelevantTitle = textViewSickNoteEditNotAuRelevantTitle;
  }

  /**
   * Only declared here; a call on this type runs the implementation of whatever subclass inflate
   * or bind produced, and null is accepted for the four object variables.
   */
  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  public abstract void setEditorStateData(@Nullable DataStateViewData editorStateData);

  public abstract void setRetryCallback(@Nullable RetryCallback retryCallback);

  /**
   * Takes a primitive, so there is no null to clear the value; false is the only way to reset it.
   */
  public abstract void setSaving(boolean saving);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  @Nullable
  public DataStateViewData getEditorStateData() {
    return mEditorStateData;
  }

  @Nullable
  public RetryCallback getRetryCallback() {
    return mRetryCallback;
  }

  /**
   * Returns the stored flag, false if setSaving has never been called.
   */
  public boolean getSaving() {
    return mSaving;
  }

  /**
   * Uses the default component; attachToRoot true adds the view to root at once, false only
   * borrows root's layout parameters, and a null root gives neither.
   */
  @NonNull
  public static FragmentSickNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but does the real work: the layout id is fixed, so the returned binding
   * always belongs to fragment_sick_note_edit.
   */
  @Deprecated
  @NonNull
  public static FragmentSickNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSickNoteEditBinding>inflateInternal(inflater, R.layout.fragment_sick_note_edit, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view has no parent layout parameters and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentSickNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSickNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSickNoteEditBinding>inflateInternal(inflater, R.layout.fragment_sick_note_edit, null, false, component);
  }

  /**
   * The view must already be inflated from fragment_sick_note_edit; this overload only adds the
   * default component.
   */
  @NonNull
  public static FragmentSickNoteEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSickNoteEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so a binding of any other type causes a
    // ClassCastException here.
    return (FragmentSickNoteEditBinding)bind(component, view, R.layout.fragment_sick_note_edit);
  }
}
