/*
 * Binds the document edit screen's views to seven variables: two observable models for file data
 * and blob info, a saving flag, two retry callbacks and two state objects. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. The two observables are also
 * registered, so their property changes arrive through onFieldChange and set finer bits.
 * executeBindings later takes and clears the bits, reads only the properties they select and
 * writes only the views that depend on them. The constructor ends with invalidateAll so that the
 * first pass writes every bound view.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

/**
 * Adds four container views to the superclass's view fields; the root one is only tagged, the
 * other three are shown or hidden by state data.
 */
public class FragmentDocumentEditBindingImpl extends FragmentDocumentEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps five view ids to slots 16 to 20 of the 21-slot bindings array so mapBindings can
        // place them; the constructor only passes these views to the superclass, and
        // executeBindings never writes them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_edit_preview, 16);
        sViewsWithIds.put(R.id.textInputLayout_documentEdit_name, 17);
        sViewsWithIds.put(R.id.textInputLayout_documentEdit_area, 18);
        sViewsWithIds.put(R.id.selectEditButtonView_documentEdit, 19);
        sViewsWithIds.put(R.id.textInputLayout_documentEdit_description, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Shown or hidden together with mboundView5 by principalState.showData().
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Shown or hidden by editorStateData.showData(), alongside the scroll view.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

    /**
     * mapBindings fills an array of 21 slots, indices 0 to 20, which must cover the highest slot
     * used by the constructor and sViewsWithIds.
     */
    public FragmentDocumentEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two listener slots: 0 for the file view data observable and 1 for the
        // blob info observable, matching updateRegistration and onFieldChange; each cast expects
        // the layout's view in that slot to have that type, or it throws ClassCastException.
        super(bindingComponent, root, 2
            , (com.calvelio.oneclick.common.presentation.components.FileTypeImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[15]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.LoadingImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ScrollView) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView) bindings[19]
            , (android.widget.Spinner) bindings[13]
            , (com.calvelio.oneclick.common.presentation.components.InstantAutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag of every view this class writes, and of the root container, once
        // mapBindings has used the tags to fill the array.
        this.fileTypeImageViewEdit.setTag(null);
        this.loadingAndErrorStateViewDocumentEdit.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.loadingImageViewEditSmallPreview.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBarDocumentSave.setTag(null);
        this.scrollViewDocumentEdit.setTag(null);
        this.spinnerDocumentEditWorkflow.setTag(null);
        this.textInputEditDocumentEditArea.setTag(null);
        this.textInputEditDocumentEditDescription.setTag(null);
        this.textInputEditDocumentEditName.setTag(null);
        this.textViewEditFilename.setTag(null);
        this.textViewEditFilesize.setTag(null);
        // Records this binding on the root view, so the binding can later be found from the view.
        setRootTag(root);
        // Replaces the all-ones starting value with just the invalidate-all bit 0x1000; every mask
        // tested in executeBindings includes that bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every write to mDirtyFlags and the read-and-clear in executeBindings hold the same lock,
        // so no bit set by a setter or listener is lost.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any setter or field change until executeBindings takes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its typed setter; an unknown id changes nothing and returns
        // false, while a value of the wrong type makes the cast throw.
        boolean variableSet = true;
        if (60 == variableId) {
            setFileViewDataObservable((com.calvelio.oneclick.blob.presentation.FileViewDataObservable) variable);
        }
        else if (113 == variableId) {
            setSaving((java.lang.Boolean) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (50 == variableId) {
            setEditorStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (14 == variableId) {
            setBlobInfoObservable((com.calvelio.oneclick.blob.presentation.BlobInfoObservable) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileViewDataObservable(@Nullable com.calvelio.oneclick.blob.presentation.FileViewDataObservable FileViewDataObservable) {
        // Moves listener slot 0 onto the new observable, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, FileViewDataObservable);
        this.mFileViewDataObservable = FileViewDataObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding, then schedules executeBindings for the bit just set.
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setSaving(boolean Saving) {
        // Bit 0x4 drives both the save progress bar and whether the four inputs are enabled.
        this.mSaving = Saving;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setBlobInfoObservable(@Nullable com.calvelio.oneclick.blob.presentation.BlobInfoObservable BlobInfoObservable) {
        // Uses listener slot 1, which onFieldChange routes to onChangeBlobInfoObservable.
        updateRegistration(1, BlobInfoObservable);
        this.mBlobInfoObservable = BlobInfoObservable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result means a dirty bit was set and a rebind is needed; slots other than 0 and 1
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFileViewDataObservable((com.calvelio.oneclick.blob.presentation.FileViewDataObservable) object, fieldId);
            case 1 :
                return onChangeBlobInfoObservable((com.calvelio.oneclick.blob.presentation.BlobInfoObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileViewDataObservable(com.calvelio.oneclick.blob.presentation.FileViewDataObservable FileViewDataObservable, int fieldId) {
        // Field id 0 reports a change of the whole object and sets the same bit as replacing it,
        // so all three properties are read again; ids 54, 61 and 122 set only the bits for
        // fileExtension, filename and sizeTextSetter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 122) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Any other property of this observable is not bound here and causes no rebind.
        return false;
    }
    private boolean onChangeBlobInfoObservable(com.calvelio.oneclick.blob.presentation.BlobInfoObservable BlobInfoObservable, int fieldId) {
        // Id 0 sets the object bit, so both image properties are read again; 85 sets only the
        // loadingImageData bit and 84 only the loadingImageCallback bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them at once, so bits set while the views are being written
        // stay for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals so that every read in this pass uses one consistent set
        // of values.
        com.calvelio.oneclick.blob.presentation.FileViewDataObservable fileViewDataObservable = mFileViewDataObservable;
        boolean saving = mSaving;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.blob.presentation.BlobInfoObservable blobInfoObservable = mBlobInfoObservable;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;

        // These defaults remain when their source is null, so a missing observable clears the text
        // and image data, and a missing state object gives showData false.
        java.lang.String fileViewDataObservableFilename = null;
        java.lang.String fileViewDataObservableFileExtension = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter fileViewDataObservableSizeTextSetter = null;
        boolean editorStateDataShowData = false;
        boolean principalStateShowData = false;
        boolean saving1 = false;
        com.calvelio.oneclick.common.presentation.components.LoadingImageData blobInfoObservableLoadingImageData = null;
        com.calvelio.oneclick.common.presentation.components.LoadingImageCallback blobInfoObservableLoadingImageCallback = null;

        // 0x1381 is invalidate-all plus the object bit 0x1 and its three property bits 0x80, 0x100
        // and 0x200. For example, a filename change sets only 0x100: it passes this test and
        // 0x1101, but not 0x1201 or 0x1081, so only getFilename is called.
        if ((dirtyFlags & 0x1381L) != 0) {


            if ((dirtyFlags & 0x1201L) != 0) {
                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.sizeTextSetter
                        fileViewDataObservableSizeTextSetter = fileViewDataObservable.getSizeTextSetter();
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.filename
                        fileViewDataObservableFilename = fileViewDataObservable.getFilename();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                    if (fileViewDataObservable != null) {
                        // read fileViewDataObservable.fileExtension
                        fileViewDataObservableFileExtension = fileViewDataObservable.getFileExtension();
                    }
            }
        }
        // Inverted for the inputs: with saving true, saving1 is false and the spinner and text
        // fields are disabled while the progress bar shows.
        if ((dirtyFlags & 0x1004L) != 0) {
                // read !saving
                saving1 = !saving;
        }
        // A null editorStateData leaves showData false, while the null itself is still passed to
        // the state view below.
        if ((dirtyFlags & 0x1010L) != 0) {
                if (editorStateData != null) {
                    // read editorStateData.showData()
                    editorStateDataShowData = editorStateData.showData();
                }
        }
        if ((dirtyFlags & 0x1040L) != 0) {
                if (principalState != null) {
                    // read principalState.showData()
                    principalStateShowData = principalState.showData();
                }
        }
        // 0x1c02 is invalidate-all plus the object bit 0x2 and its two property bits 0x400 and
        // 0x800.
        if ((dirtyFlags & 0x1c02L) != 0) {

            if ((dirtyFlags & 0x1402L) != 0) {
                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageData
                        blobInfoObservableLoadingImageData = blobInfoObservable.getLoadingImageData();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    if (blobInfoObservable != null) {
                        // read blobInfoObservable.loadingImageCallback
                        blobInfoObservableLoadingImageCallback = blobInfoObservable.getLoadingImageCallback();
                    }
            }
        }
        // Each write block tests the same mask as its read, so a view is written only when its
        // input may have changed; with the filename example, only textViewEditFilename is updated.
        if ((dirtyFlags & 0x1081L) != 0) {

            this.fileTypeImageViewEdit.setFileExtension(fileViewDataObservableFileExtension);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            this.loadingAndErrorStateViewDocumentEdit.setRetryCallback(retryCallback);
        }
        if ((dirtyFlags & 0x1010L) != 0) {

            this.loadingAndErrorStateViewDocumentEdit.setStateViewData(editorStateData);
            // One showData result drives both the mboundView3 container and the scroll view,
            // through different adapters.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView3, editorStateDataShowData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewDocumentEdit, editorStateDataShowData);
        }
        if ((dirtyFlags & 0x1008L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x1040L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // Both principal containers follow one flag, which stays false when principalState is
            // null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView5, principalStateShowData);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            this.loadingImageViewEditSmallPreview.setLoadingImageData(blobInfoObservableLoadingImageData);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.loadingImageViewEditSmallPreview.setLoadingImageCallback(blobInfoObservableLoadingImageCallback);
        }
        if ((dirtyFlags & 0x1004L) != 0) {

            // Uses the raw saving value, while the four inputs below use its inverse.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.progressBarDocumentSave, saving);
            this.spinnerDocumentEditWorkflow.setEnabled(saving1);
            this.textInputEditDocumentEditArea.setEnabled(saving1);
            this.textInputEditDocumentEditDescription.setEnabled(saving1);
            this.textInputEditDocumentEditName.setEnabled(saving1);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            this.textViewEditFilename.setText(fileViewDataObservableFilename);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            // The size text is applied through a TextSetter adapter rather than a plain string.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewEditFilesize, fileViewDataObservableSizeTextSetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileViewDataObservable
        flag 1 (0x2L): blobInfoObservable
        flag 2 (0x4L): saving
        flag 3 (0x8L): principalRetryCallback
        flag 4 (0x10L): editorStateData
        flag 5 (0x20L): retryCallback
        flag 6 (0x40L): principalState
        flag 7 (0x80L): fileViewDataObservable.fileExtension
        flag 8 (0x100L): fileViewDataObservable.filename
        flag 9 (0x200L): fileViewDataObservable.sizeTextSetter
        flag 10 (0x400L): blobInfoObservable.loadingImageData
        flag 11 (0x800L): blobInfoObservable.loadingImageCallback
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
