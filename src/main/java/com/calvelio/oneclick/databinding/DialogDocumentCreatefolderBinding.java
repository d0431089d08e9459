/*
 * Declares the typed view holder for the create-folder dialog layout. Final fields refer to the
 * state view, the progress bar, and the folder-name input with its layout, each assigned once in
 * the constructor. Three @Bindable variables hold the principal state, its retry callback and a
 * saving flag. The setters are abstract, so a subclass handles dirty marking and rebinding, while
 * the getters return the stored values. Static inflate and bind methods inflate
 * dialog_document_createfolder or attach to an existing view, and the non-deprecated overloads use
 * the default binding component.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;

public abstract class DialogDocumentCreatefolderBinding extends ViewDataBinding {
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final ProgressBar progressBarDocumentDialogSave;

  @NonNull
  public final TextInputEditText textInputEditDocumentDialogFolderName;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentDialogFolderName;

  /**
   * The object variables are nullable and stay null until a value is stored.
   */
  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  /**
   * Being primitive, this one is false until a value is stored, unlike the nullable object
   * variables.
   */
  @Bindable
  protected boolean mSaving;

  /**
   * Takes four views; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected DialogDocumentCreatefolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      ProgressBar progressBarDocumentDialogSave,
      TextInputEditText textInputEditDocumentDialogFolderName,
      TextInputLayout textInputLayoutDocumentDialogFolderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.progressBarDocumentDialogSave = progressBarDocumentDialogSave;
    this.textInputEditDocumentDialogFolderName = textInputEditDocumentDialogFolderName;
    this.textInputLayoutDocumentDialogFolderName = textInputLayoutDocumentDialogFolderName;
  }

  public abstract void setPrincipalRetryCallback(@Nullable RetryCallback principalRetryCallback);

  public abstract void setPrincipalState(@Nullable LoadingAndErrorStateViewData principalState);

  @Nullable
  public LoadingAndErrorStateViewData getPrincipalState() {
    return mPrincipalState;
  }

  @Nullable
  public RetryCallback getPrincipalRetryCallback() {
    return mPrincipalRetryCallback;
  }

  /**
   * Takes a primitive boolean, so unlike the other setters it cannot receive null.
   */
  public abstract void setSaving(boolean saving);

  public boolean getSaving() {
    return mSaving;
  }

  /**
   * Inflates with the default component; with attachToRoot false, root only supplies layout
   * params.
   */
  @NonNull
  public static DialogDocumentCreatefolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentCreatefolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Does the inflation for both overloads that take a root; component may be null.
    return ViewDataBinding.<DialogDocumentCreatefolderBinding>inflateInternal(inflater, R.layout.dialog_document_createfolder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static DialogDocumentCreatefolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentCreatefolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDocumentCreatefolderBinding>inflateInternal(inflater, R.layout.dialog_document_createfolder, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static DialogDocumentCreatefolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDocumentCreatefolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind resolves for this layout id.
    return (DialogDocumentCreatefolderBinding)bind(component, view, R.layout.dialog_document_createfolder);
  }
}
