/*
 * Concrete binding for activity_version_error_v2 that finds the layout's views once and then has
 * nothing to bind. The public constructor maps the root into an eighteen-slot array using the id
 * table below. The private one casts slots 1 to 17 into the parent's fields and keeps slot 0, the
 * root LinearLayout, privately. invalidateAll schedules a rebind whose executeBindings only clears
 * the dirty flags.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvelio.oneclick.R;

public class ActivityVersionErrorV2BindingImpl extends ActivityVersionErrorV2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow these puts from 1 to 17. Slot 0 is the root, which has no entry in this
        // table.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_versionError, 2);
        sViewsWithIds.put(R.id.constraintLayout_version_header, 3);
        sViewsWithIds.put(R.id.guideline_version_header, 4);
        sViewsWithIds.put(R.id.imageView_version_app, 5);
        sViewsWithIds.put(R.id.textView_version_app_header, 6);
        sViewsWithIds.put(R.id.textView_version_app_error, 7);
        sViewsWithIds.put(R.id.textView_version_app_detail, 8);
        sViewsWithIds.put(R.id.view_version_app, 9);
        sViewsWithIds.put(R.id.constraintLayout_version_other, 10);
        sViewsWithIds.put(R.id.guideline_version_goto, 11);
        sViewsWithIds.put(R.id.textView_version_app_goto, 12);
        sViewsWithIds.put(R.id.button_version_error_app_goto, 13);
        sViewsWithIds.put(R.id.textView_version_app_gotoHeader, 14);
        sViewsWithIds.put(R.id.textView_version_app_gotoDetail, 15);
        sViewsWithIds.put(R.id.view_version_other, 16);
        sViewsWithIds.put(R.id.textView_versionError_login, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVersionErrorV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the seventeen mapped ids. It must grow with the table, or
        // mapBindings has no slot for a new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityVersionErrorV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, since nothing is observed. Each cast picks the slot the table
        // assigned, for example the button at bindings[13] and the header text view at
        // bindings[6].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so it no longer marks the view for binding, then setRootTag
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so 0x1 marks everything stale before requestRebind schedules
                // a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings turns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
