/*
 * Concrete binding for the main activity layout: it maps the drawer, coordinator, shared floating
 * button, navigation view, auth container and two included bindings (toolbar and content_main)
 * into fields. It then keeps both included bindings in step with itself. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to the two children,
 * toolbar first, while a dirty-flag word records which child reported a change. Holding no
 * variables of its own, its rebinding consists only of running the children's pending bindings.
 */
package com.calvelio.oneclick.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.BR;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root FrameLayout, 1 the coordinator that includes the toolbar
        // (slot 2) and content_main (slot 3), and 4 to 7 are views found by id.
        sIncludes =new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar", "content_main"},
            new int[] {2, 3},
            new int[] {com.calvelio.oneclick.R.layout.toolbar, com.calvelio.oneclick.R.layout.content_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvelio.oneclick.R.id.drawerLayout_main, 4);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.layout_auth_container, 5);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.fab_shared, 6);
        sViewsWithIds.put(com.calvelio.oneclick.R.id.navigationView_main, 7);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives content_main observer slot 0 and the toolbar slot 1, the
        // order onFieldChange switches on; the positional casts must match the slot map above.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.calvelio.oneclick.databinding.ContentMainBinding) bindings[3]
            , (com.calvelio.oneclick.databinding.ToolbarBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (com.calvelio.oneclick.mainnavigation.MainNavigationView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.coordinatorLayoutMain.setTag(null);
        setContainedBinding(this.includedContentMain);
        setContainedBinding(this.includedToolbar);
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all-invalid bit; executeBindings rebinds both children regardless
                // of which bits are set.
                mDirtyFlags = 0x4L;
        }
        includedToolbar.invalidateAll();
        includedContentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child still has unbound changes, checking
        // its own flags first under the lock.
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        if (includedContentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
        includedContentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedContentMain((com.calvelio.oneclick.databinding.ContentMainBinding) object, fieldId);
            case 1 :
                return onChangeIncludedToolbar((com.calvelio.oneclick.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedContentMain(com.calvelio.oneclick.databinding.ContentMainBinding IncludedContentMain, int fieldId) {
        // A content_main change sets bit 0x1 and a toolbar change sets bit 0x2, so after both
        // report, mDirtyFlags is 0x3; any id other than _all is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedToolbar(com.calvelio.oneclick.databinding.ToolbarBinding IncludedToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets all flags before delegating, then runs the toolbar's and content_main's
            // pending bindings in that order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedToolbar);
        executeBindingsOn(includedContentMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedContentMain
        flag 1 (0x2L): includedToolbar
        flag 2 (0x4L): null
    flag mapping end*/
}
