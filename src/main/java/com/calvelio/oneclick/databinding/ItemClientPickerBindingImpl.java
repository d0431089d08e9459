/*
 * Binds a client picker row to a ClientItemPickerObservable: name and number texts with their text
 * appearances, the avatar drawable, a selection icon with its drawable and circle colour, the row
 * background, and which of the avatar or selection icon is shown. setClientPickerObservable
 * registers the observable as local field 0. Its property callbacks reach
 * onChangeClientPickerObservable, which sets one bit per property in mDirtyFlags, and
 * executeBindings takes and clears the bits, then re-reads and applies only the matching
 * properties. Bit 0x1 means the whole observable changed, 0x2 to 0x200 mark single properties and
 * 0x400 is a full invalidation; every view update tests a mask that includes 0x1 and 0x400 besides
 * its own bit.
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

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.picker.ClientItemPickerObservable;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;

public class ItemClientPickerBindingImpl extends ItemClientPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The avatar frame has an id but no bound expression, so it is listed here with slot 5 for
        // mapBindings to find by id; the other views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_clientPickerRow_avatar, 5);
    }

    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * All bits are set at first, then narrowed to 0x400 by the constructor's invalidateAll; every
     * access holds this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ItemClientPickerBindingImpl(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // Six slots are mapped: the root at 0, the four bound views at 1 to 4, and the id-only
        // frame at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                                                 sIncludes, sViewsWithIds));
    }

    private ItemClientPickerBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // The 1 is the number of observable slots, matching the single local field id 0.
        super(bindingComponent, root,
              1
                , (android.widget.FrameLayout) bindings[5], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2],
              (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        // The frame gets no setTag(null) because it was found by id, not by a binding tag;
        // setRootTag and invalidateAll then attach this binding to the root and schedule the first
        // full bind.
        this.imageViewClientPickerRowAvatar.setTag(null);
        this.imageViewClientPickerRowSelected.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textViewClientPickerRowName.setTag(null);
        this.textViewClientPickerRowNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 alone refreshes everything because every update mask includes it.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 28 is accepted; others return false, so a generic caller knows the layout lacks
        // that variable, and a value of another type throws ClassCastException on the cast.
        boolean _isVariableSet = true;
        // 28: clientPickerObservable
        if (28 == variableId) {
            setClientPickerObservable((ClientItemPickerObservable) variable);
        } else {
            _isVariableSet = false;
        }
        return _isVariableSet;
    }

    @Override
    public void setClientPickerObservable(@Nullable ClientItemPickerObservable ClientPickerObservable) {
        // Replacing the registration first detaches the listener from the old observable, so its
        // later changes no longer mark this row dirty.
        updateRegistration(0, ClientPickerObservable);
        this.mClientPickerObservable = ClientPickerObservable;
        synchronized (this) {
            // 0x1 appears in all nine view-update masks, so a new observable repaints the whole
            // row; requestRebind defers the work to executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration; anything else returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeClientPickerObservable((ClientItemPickerObservable) object, fieldId);
        }
        return false;
    }

    private boolean onChangeClientPickerObservable(ClientItemPickerObservable ClientPickerObservable, int fieldId) {
        // Id 0 is the whole-object notification and dirties every view; each other id dirties one
        // property, e.g. a name change sets 0x40, which only the name-text mask 0x441 matches.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 81) {
            // itemBackground
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 12) {
            // avatarDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 114) {
            // selected
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 115) {
            // selectedCircleColor
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 116) {
            // selectedDrawableSetter
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 92) {
            // name
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 151) {
            // textStyleName
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 94) {
            // number
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 152) {
            // textStyleNumber
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unrecognized property ids leave the flags untouched and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a change arriving during the pass sets new
        // bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the observable is null: zero for the background, circle colour and
        // both text styles, null for the strings and drawable setters, and false for selection.
        int itemBackground = 0;
        boolean isSelected = false;
        boolean shouldShowAvatar = false;
        java.lang.String name = null;
        int textStyleNumber = 0;
        int selectedCircleColor = 0;
        java.lang.String number = null;
        int textStyleName = 0;
        com.calvelio.oneclick.client.presentation.picker.ClientItemPickerObservable clientPickerObservable = mClientPickerObservable;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter selectedDrawableSetter = null;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter avatarDrawableSetter = null;

        // 0x7ff covers all eleven bits, so a pass with no flags reads nothing.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // shouldShowAvatar is computed even when the observable is null, giving true then.
            // Example: isSelected true gives shouldShowAvatar false, so below the avatar receives
            // false and the selection icon true; the two always get opposite values.
            if ((dirtyFlags & 0x409L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.isSelected()
                    isSelected = clientPickerObservable.isSelected();
                }


                // read !clientPickerObservable.isSelected()
                shouldShowAvatar = !isSelected;
            }
            if ((dirtyFlags & 0x501L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getNumber()
                    number = clientPickerObservable.getNumber();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getTextStyleNumber()
                    textStyleNumber = clientPickerObservable.getTextStyleNumber();
                }
            }
            if ((dirtyFlags & 0x403L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getItemBackground()
                    itemBackground = clientPickerObservable.getItemBackground();
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getAvatarDrawableSetter()
                    avatarDrawableSetter = clientPickerObservable.getAvatarDrawableSetter();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getSelectedDrawableSetter()
                    selectedDrawableSetter = clientPickerObservable.getSelectedDrawableSetter();
                }
            }
            if ((dirtyFlags & 0x411L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getSelectedCircleColor()
                    selectedCircleColor = clientPickerObservable.getSelectedCircleColor();
                }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getName()
                    name = clientPickerObservable.getName();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                // read clientPickerObservable != null
                boolean clientPickerObservableJavaLangObjectNull = false;
                clientPickerObservableJavaLangObjectNull = (clientPickerObservable) != (null);
                if (clientPickerObservableJavaLangObjectNull) {
                    // read clientPickerObservable.getTextStyleName()
                    textStyleName = clientPickerObservable.getTextStyleName();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is updated only when its value was
        // re-read in this pass.
        if ((dirtyFlags & 0x405L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewClientPickerRowAvatar, avatarDrawableSetter);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            // Both views share mask 0x409 because their flags come from the same isSelected read.
            BindingAdapters.showGone(this.imageViewClientPickerRowAvatar, shouldShowAvatar);
            BindingAdapters.showGone(this.imageViewClientPickerRowSelected, isSelected);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            BindingAdapters.setCircleBackground(this.imageViewClientPickerRowSelected, selectedCircleColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewClientPickerRowSelected, selectedDrawableSetter);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            // The background goes on the root layout, which is held as a private field for this
            // call.
            BindingAdapters.setBackgroundColor(this.layoutRoot, itemBackground);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            TextViewBindingAdapter.setText(this.textViewClientPickerRowName, name);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            // Text appearance has its own bit, 0x80, so a style change reapplies the style without
            // resetting the name text.
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewClientPickerRowName, textStyleName);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            TextViewBindingAdapter.setText(this.textViewClientPickerRowNumber, number);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewClientPickerRowNumber, textStyleNumber);
        }
    }
}
