/*
 * Binds the document-upload fragment's views to five variables: two retry callbacks, a principal
 * loading/error state, an editor data state, and an upload observable whose in-progress flag,
 * progress-button data and button callback are watched. Setters and observable change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and pushes only the affected values into the views. Bit 0x100, set by invalidateAll, is
 * part of every test mask, so a full invalidation refreshes every view.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class FragmentDocumentUploadBindingImpl extends FragmentDocumentUploadBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that carry no binding expressions to fixed slots 10–13 of the bindings array,
        // so mapBindings can still find them by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textInputLayout_documentUpload_name, 10);
        sViewsWithIds.put(R.id.textInputLayout_documentUpload_area, 11);
        sViewsWithIds.put(R.id.selectEditButtonView_documentUpload, 12);
        sViewsWithIds.put(R.id.textInputLayout_documentUpload_description, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * mapBindings walks the view tree under root and fills an array of 14 slots, 0 through 13,
     * which the private constructor casts into the typed view fields.
     */
    public FragmentDocumentUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can register; only slot 0 is used,
        // by setUploadObservable.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[9]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.common.presentation.components.progress.ProgressCircleButtonView) bindings[8]
            , (android.widget.ScrollView) bindings[3]
            , (com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView) bindings[12]
            , (android.widget.Spinner) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.InstantAutoCompleteTextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, so the tags are free once the
        // views are stored in fields.
        this.loadingAndErrorStateViewDocumentUpload.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progressCircleButtonViewDocumentUpload.setTag(null);
        this.scrollViewDocumentUpload.setTag(null);
        this.spinnerDocumentUploadWorkflow.setTag(null);
        this.textInputEditDocumentUploadArea.setTag(null);
        this.textInputEditDocumentUploadDescription.setTag(null);
        this.textInputEditDocumentUploadName.setTag(null);
        // Links root to this binding, so a later lookup of the binding from the root view returns
        // this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so views get their
        // initial values even if no setter is ever called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs because 0x100 appears in every mask tested by executeBindings, so it
     * already covers every other bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings has work left; it becomes false only after executeBindings
     * copies and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to its typed setter; an unknown id leaves the binding unchanged and
     * returns false so the caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (168 == variableId) {
            setUploadObservable((com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (50 == variableId) {
            setEditorStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the callback, marks bit 0x2, notifies listeners of id 109 and schedules a rebind; on
     * the next pass only the retry callback of the document-upload state view is reset.
     */
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    /**
     * Registers the new observable in local slot 0 before storing it, so its later property
     * changes reach onFieldChange; setting null leaves slot 0 with nothing to watch.
     */
    public void setUploadObservable(@Nullable com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable UploadObservable) {
        updateRegistration(0, UploadObservable);
        this.mUploadObservable = UploadObservable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4, which executeBindings tests with mask 0x104 to reset the principal state
     * view's retry callback.
     */
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    /**
     * Marks bit 0x8, which makes the next pass push the state into the principal state view and
     * recompute the container's visibility from showData().
     */
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Marks bit 0x10, which makes the next pass update the document-upload state view and the
     * scroll view's visibility together.
     */
    public void setEditorStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData EditorStateData) {
        this.mEditorStateData = EditorStateData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Only slot 0 is registered, so any other slot id returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUploadObservable((com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1, which is in all three observable masks (0x121, 0x141, 0x181), so
     * every derived value is reread; ids 77, 106 and 107 each set one bit so only one group of
     * views is touched; any other id returns false and does not rebind.
     */
    private boolean onChangeUploadObservable(com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable UploadObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a setter running meanwhile marks bits for the
     * next pass instead of having them wiped after this pass reads stale values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.document.presentation.upload.DocumentUploadObservable uploadObservable = mUploadObservable;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData editorStateData = mEditorStateData;
        com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonData progressButtonUploadButtonData = null;
        boolean uploadNotInProgress = false;
        com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback progressButtonUploadButtonCallback = null;
        boolean principalStateShowData = false;
        boolean editorStateDataShowData = false;

        // 0x1e1 is the union of the three observable masks, so the observable is read only when it
        // or one of its three watched properties changed.
        if ((dirtyFlags & 0x1e1L) != 0) {


                // A null observable counts as not in progress, so the fields are enabled; for
                // example, field id 77 sets 0x20, and 0x20 & 0x121 is nonzero while 0x20 & 0x141
                // and 0x20 & 0x181 are zero, so only the enabled state is refreshed.
                if ((dirtyFlags & 0x121L) != 0) {
                        // read !uploadObservable.isInProgress()
                        uploadNotInProgress = !((uploadObservable != null) ? uploadObservable.isInProgress() : false);
                }
                if ((dirtyFlags & 0x181L) != 0) {

                        // read uploadObservable != null ? uploadObservable.getProgressButtonData() : null
                        progressButtonUploadButtonData = ((uploadObservable != null) ? (uploadObservable.getProgressButtonData()) : null);
                }
                if ((dirtyFlags & 0x141L) != 0) {

                        // read uploadObservable != null ? uploadObservable.getProgressButtonCallback() : null
                        progressButtonUploadButtonCallback = ((uploadObservable != null) ? (uploadObservable.getProgressButtonCallback()) : null);
                }
        }
        // A null principalState reads as false, so the container is hidden through showGone until
        // a state is set.
        if ((dirtyFlags & 0x108L) != 0) {
            // read principalState.showData()
            principalStateShowData = ((principalState != null) ? principalState.showData() : false);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // read editorStateData.showData()
            editorStateDataShowData = ((editorStateData != null) ? editorStateData.showData() : false);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.loadingAndErrorStateViewDocumentUpload.setRetryCallback(retryCallback);
        }
        // Uses the same 0x110 mask as the showData read above, so editorStateDataShowData is
        // computed only when it is about to be used.
        if ((dirtyFlags & 0x110L) != 0) {

            this.loadingAndErrorStateViewDocumentUpload.setStateViewData(editorStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.scrollViewDocumentUpload, editorStateDataShowData);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.mboundView2, principalStateShowData);
        }
        // Bits 0x40 and 0x1 both reach here, so replacing the whole observable also replaces the
        // button callback, with null if the observable is null.
        if ((dirtyFlags & 0x141L) != 0) {

            this.progressCircleButtonViewDocumentUpload.setButtonCallback(progressButtonUploadButtonCallback);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.progressCircleButtonViewDocumentUpload.setButtonData(progressButtonUploadButtonData);
        }
        // All four inputs share one flag, so the name, area, description and workflow fields are
        // always enabled or disabled together while an upload runs.
        if ((dirtyFlags & 0x121L) != 0) {

            this.spinnerDocumentUploadWorkflow.setEnabled(uploadNotInProgress);
            this.textInputEditDocumentUploadArea.setEnabled(uploadNotInProgress);
            this.textInputEditDocumentUploadDescription.setEnabled(uploadNotInProgress);
            this.textInputEditDocumentUploadName.setEnabled(uploadNotInProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadObservable
        flag 1 (0x2L): retryCallback
        flag 2 (0x4L): principalRetryCallback
        flag 3 (0x8L): principalState
        flag 4 (0x10L): editorStateData
        flag 5 (0x20L): uploadObservable.inProgress
        flag 6 (0x40L): uploadObservable.progressButtonCallback
        flag 7 (0x80L): uploadObservable.progressButtonData
        flag 8 (0x100L): null
    flag mapping end*/
}
