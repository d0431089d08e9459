/*
 * Binds a client-detail row to a ClientItemDetailObservable: the title and detail texts, a main
 * and a sub row icon, and whether the divider shows. The setter registers the observable as local
 * field 0, and its property callbacks come back through onFieldChange, which sets one bit per
 * property in mDirtyFlags. executeBindings later takes and clears those bits, then reads and
 * applies only the properties they select. Bit 0x1 marks a whole-object change, 0x2 to 0x20 mark
 * single properties, and 0x40 marks a full invalidation; every view update tests a mask that holds
 * its own bit plus 0x1 and 0x40.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvelio.oneclick.client.presentation.ClientItemDetailObservable;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class ItemClientDetailBindingImpl extends ItemClientDetailBinding {

    /**
     * There are no included layouts and no views found only by id, so both tables stay null and
     * mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final View divider;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x40; listener callbacks and executeBindings both read and write
     * it, always under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ItemClientDetailBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // Six slots are mapped: the root ConstraintLayout at index 0, the divider at 5, and the
        // two icons and two text views in between, which go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                                                 sIncludes, sViewsWithIds));
    }

    private ItemClientDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // The 1 is the number of observable slots this binding can register, matching the single
        // local field id 0 used by updateRegistration and onFieldChange.
        super(bindingComponent, root,
              1,
              (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[2],
              (android.widget.TextView) bindings[3]);
        // Each view's tag is cleared once mapBindings has used it to find the view; setRootTag
        // then stores this binding on the root so it can be looked up from the view, and
        // invalidateAll schedules the first full bind.
        this.imageViewClientDetailRowIcon.setTag(null);
        this.imageViewClientDetailRowIconSub.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.textViewClientDetailRowDetail.setTag(null);
        this.textViewClientDetailRowTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 0x40 alone is enough because every update mask in
            // executeBindings contains it, so all five views refresh on the next pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 24, so a caller setting variables generically can
        // tell this layout lacks that variable; a value of another type makes the cast throw
        // ClassCastException.
        boolean _isVariableSet = true;
        // 24: clientItemDetailObservable
        if (24 == variableId) {
            setClientItemDetailObservable((ClientItemDetailObservable) variable);
        } else {
            _isVariableSet = false;
        }
        return _isVariableSet;
    }

    @Override
    public void setClientItemDetailObservable(@Nullable ClientItemDetailObservable ClientItemDetailObservable) {
        // Moves the property listener from the previous observable to the new one, or drops it
        // when the new one is null, so callbacks from the old object stop reaching onFieldChange.
        updateRegistration(0, ClientItemDetailObservable);
        this.mClientItemDetailObservable = ClientItemDetailObservable;
        synchronized (this) {
            // Bit 0x1 is in every view's mask, so swapping the observable refreshes all five
            // views; notifyPropertyChanged(24) informs listeners of this binding, and
            // requestRebind defers the view work to executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false and no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onChangeClientItemDetailObservable((ClientItemDetailObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeClientItemDetailObservable(ClientItemDetailObservable ClientItemDetailObservable, int fieldId) {
        // Field id 0 is the whole-object notification, treated like a new observable; each other
        // id sets one bit, e.g. a title change sets 0x8, which only the title mask 0x49 contains.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 111) {
            // rowIconMainDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 37) {
            // detail
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 162) {
            // title
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 112) {
            // rowIconSubDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 119) {
            // showDivider
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids leave the dirty flags and the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change that arrives while views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the observable is null: null texts, a
        // false divider flag and null drawable setters, so clearing the variable resets the row
        // rather than leaving old values.
        boolean showDivider = false;
        java.lang.String detail = null;
        java.lang.String title = null;
        com.calvelio.oneclick.client.presentation.ClientItemDetailObservable clientItemDetailObservable = mClientItemDetailObservable;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter rowIconMainDrawableSetter = null;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter rowIconSubDrawableSetter = null;

        // 0x7f covers every bit, so nothing is read when no flag is set; each inner block calls
        // its getter only if that property's mask matched and the observable is not null.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: flags 0x4 (detail changed) match 0x45 but none of the other masks, so only
            // getDetail is called and only the detail text view is updated below.
            if ((dirtyFlags & 0x45L) != 0) {
                // read clientItemDetailObservable != null
                boolean clientItemDetailObservableJavaLangObjectNull = false;
                clientItemDetailObservableJavaLangObjectNull = (clientItemDetailObservable) != (null);
                if (clientItemDetailObservableJavaLangObjectNull) {
                    // read clientItemDetailObservable.getDetail()
                    detail = clientItemDetailObservable.getDetail();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // read clientItemDetailObservable != null
                boolean clientItemDetailObservableJavaLangObjectNull = false;
                clientItemDetailObservableJavaLangObjectNull = (clientItemDetailObservable) != (null);
                if (clientItemDetailObservableJavaLangObjectNull) {
                    // read clientItemDetailObservable.getShowDivider()
                    showDivider = clientItemDetailObservable.getShowDivider();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                // read clientItemDetailObservable != null
                boolean clientItemDetailObservableJavaLangObjectNull = false;
                clientItemDetailObservableJavaLangObjectNull = (clientItemDetailObservable) != (null);
                if (clientItemDetailObservableJavaLangObjectNull) {
                    // read clientItemDetailObservable.getTitle()
                    title = clientItemDetailObservable.getTitle();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                // read clientItemDetailObservable != null
                boolean clientItemDetailObservableJavaLangObjectNull = false;
                clientItemDetailObservableJavaLangObjectNull = (clientItemDetailObservable) != (null);
                if (clientItemDetailObservableJavaLangObjectNull) {
                    // read clientItemDetailObservable.getRowIconMainDrawableSetter()
                    rowIconMainDrawableSetter = clientItemDetailObservable.getRowIconMainDrawableSetter();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // read clientItemDetailObservable != null
                boolean clientItemDetailObservableJavaLangObjectNull = false;
                clientItemDetailObservableJavaLangObjectNull = (clientItemDetailObservable) != (null);
                if (clientItemDetailObservableJavaLangObjectNull) {
                    // read clientItemDetailObservable.getRowIconSubDrawableSetter()
                    rowIconSubDrawableSetter = clientItemDetailObservable.getRowIconSubDrawableSetter();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // read in this pass.
        if ((dirtyFlags & 0x43L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewClientDetailRowIcon, rowIconMainDrawableSetter);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewClientDetailRowIconSub, rowIconSubDrawableSetter);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // showGone receives false whenever the observable is null, because showDivider keeps
            // its default.
            BindingAdapters.showGone(this.divider, showDivider);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.textViewClientDetailRowDetail, detail);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.textViewClientDetailRowTitle, title);
        }
    }
}
