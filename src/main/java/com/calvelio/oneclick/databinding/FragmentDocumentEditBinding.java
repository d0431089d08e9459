/*
 * Defines the binding for the fragment_document_edit layout. It exposes seventeen views from the
 * layout as final fields and holds seven bindable variables: two loading/error states with their
 * retry callbacks, a file view data observable, a blob info observable and a saving flag. Setters
 * are abstract, so how each value reaches the views is left to the implementing class, and the
 * getters only read back the protected fields. Every static inflate and bind factory hands
 * R.layout.fragment_document_edit to ViewDataBinding, either inflating a new tree or binding one
 * that already exists.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.blob.presentation.FileViewDataObservable;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.components.FileTypeImageView;
import com.calvelio.oneclick.common.presentation.components.InstantAutoCompleteTextView;
import com.calvelio.oneclick.common.presentation.components.LoadingImageView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;

public abstract class FragmentDocumentEditBinding extends ViewDataBinding {
  @NonNull
  public final FileTypeImageView fileTypeImageViewEdit;

  @NonNull
  public final ConstraintLayout layoutEditPreview;

  /**
   * This and the next field share a type, so callers must pick by name. Nothing in this class
   * links either view to a particular state variable.
   */
  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewDocumentEdit;

  @NonNull
  public final LoadingAndErrorStateView loadingAndErrorStateViewPrincipal;

  @NonNull
  public final LoadingImageView loadingImageViewEditSmallPreview;

  @NonNull
  public final ProgressBar progressBarDocumentSave;

  @NonNull
  public final ScrollView scrollViewDocumentEdit;

  @NonNull
  public final SelectEditButtonView selectEditButtonViewDocumentEdit;

  @NonNull
  public final Spinner spinnerDocumentEditWorkflow;

  /**
   * The area input is an InstantAutoCompleteTextView, unlike the name and description inputs,
   * which are TextInputEditText. Code that handles all three inputs alike has to allow for that.
   */
  @NonNull
  public final InstantAutoCompleteTextView textInputEditDocumentEditArea;

  @NonNull
  public final TextInputEditText textInputEditDocumentEditDescription;

  @NonNull
  public final TextInputEditText textInputEditDocumentEditName;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentEditArea;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentEditDescription;

  @NonNull
  public final TextInputLayout textInputLayoutDocumentEditName;

  @NonNull
  public final TextView textViewEditFilename;

  @NonNull
  public final TextView textViewEditFilesize;

  @Bindable
  protected LoadingAndErrorStateViewData mPrincipalState;

  @Bindable
  protected RetryCallback mPrincipalRetryCallback;

  @Bindable
  protected DataStateViewData mEditorStateData;

  @Bindable
  protected RetryCallback mRetryCallback;

  /**
   * This class registers no listener on either observable. Any reaction to their later changes
   * belongs to the implementing setter.
   */
  @Bindable
  protected FileViewDataObservable mFileViewDataObservable;

  @Bindable
  protected BlobInfoObservable mBlobInfoObservable;

  /**
   * A primitive, so getSaving returns false before any setSaving call, while the object-typed
   * variables start as null.
   */
  @Bindable
  protected boolean mSaving;

  /**
   * Views must be passed in this exact order. Several parameters share a type (two
   * LoadingAndErrorStateView, two TextInputEditText, three TextInputLayout, two TextView), so a
   * swap compiles and silently assigns the wrong view to a field.
   */
  protected FragmentDocumentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FileTypeImageView fileTypeImageViewEdit, ConstraintLayout layoutEditPreview,
      LoadingAndErrorStateView loadingAndErrorStateViewDocumentEdit,
      LoadingAndErrorStateView loadingAndErrorStateViewPrincipal,
      LoadingImageView loadingImageViewEditSmallPreview, ProgressBar progressBarDocumentSave,
      ScrollView scrollViewDocumentEdit, SelectEditButtonView selectEditButtonViewDocumentEdit,
      Spinner spinnerDocumentEditWorkflow,
      InstantAutoCompleteTextView textInputEditDocumentEditArea,
      TextInputEditText textInputEditDocumentEditDescription,
      TextInputEditText textInputEditDocumentEditName,
      TextInputLayout textInputLayoutDocumentEditArea,
      TextInputLayout textInputLayoutDocumentEditDescription,
      TextInputLayout textInputLayoutDocumentEditName, TextView textViewEditFilename,
      TextView textViewEditFilesize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileTypeImageViewEdit = fileTypeImageViewEdit;
    this.layoutEditPreview = layoutEditPreview;
    this.loadingAndErrorStateViewDocumentEdit = loadingAndErrorStateViewDocumentEdit;
    this.loadingAndErrorStateViewPrincipal = loadingAndErrorStateViewPrincipal;
    this.loadingImageViewEditSmallPreview = loadingImageViewEditSmallPreview;
    this.progressBarDocumentSave = progressBarDocumentSave;
    this.scrollViewDocumentEdit = scrollViewDocumentEdit;
    this.selectEditButtonViewDocumentEdit = selectEditButtonViewDocumentEdit;
    this.spinnerDocumentEditWorkflow = spinnerDocumentEditWorkflow;
    this.textInputEditDocumentEditArea = textInputEditDocumentEditArea;
    this.textInputEditDocumentEditDescription = textInputEditDocumentEditDescription;
    this.textInputEditDocumentEditName = textInputEditDocumentEditName;
    this.textInputLayoutDocumentEditArea = textInputLayoutDocumentEditArea;
    this.textInputLayoutDocumentEditDescription = textInputLayoutDocumentEditDescription;
    this.textInputLayoutDocumentEditName = textInputLayoutDocumentEditName;
    this.textViewEditFilename = textViewEditFilename;
    this.textViewEditFilesize = textViewEditFilesize;
  }

  /**
   * Each getter below returns whatever the implementing setter last stored, null for the
   * object-typed variables until then.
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

  public abstract void setFileViewDataObservable(
      @Nullable FileViewDataObservable fileViewDataObservable);

  @Nullable
  public FileViewDataObservable getFileViewDataObservable() {
    return mFileViewDataObservable;
  }

  public abstract void setBlobInfoObservable(@Nullable BlobInfoObservable blobInfoObservable);

  @Nullable
  public BlobInfoObservable getBlobInfoObservable() {
    return mBlobInfoObservable;
  }

  /**
   * Takes a primitive, so the flag can be reset only to false, never to null.
   */
  public abstract void setSaving(boolean saving);

  public boolean getSaving() {
    return mSaving;
  }

  /**
   * Uses DataBindingUtil's default component. Root gives layout parameters and, when attachToRoot
   * is true, becomes the new view's parent.
   */
  @NonNull
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both non-deprecated inflate overloads end in this method or its parent-less twin below. Only
   * these two accept an explicit component.
   */
  @NonNull
  @Deprecated
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentEditBinding>inflateInternal(inflater, R.layout.fragment_document_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the root view detached.
   */
  @NonNull
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentEditBinding>inflateInternal(inflater, R.layout.fragment_document_edit, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_document_edit. The cast relies on
   * ViewDataBinding.bind returning a binding for that layout id.
   */
  public static FragmentDocumentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDocumentEditBinding)bind(component, view, R.layout.fragment_document_edit);
  }
}
