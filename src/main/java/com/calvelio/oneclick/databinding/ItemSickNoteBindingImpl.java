/*
 * Binds one sick-note list row to a SickNoteItemObservable. The constructor maps the inflated
 * row's views into the parent's fields, and the class listens to the observable in a single
 * registration slot, turning each property change into its own bit in mDirtyFlags. executeBindings
 * later takes and clears those bits, reads only the getters whose mask is hit, and pushes the
 * values through the app's binding adapters to the swipe-left and swipe-right icons, the duration
 * title, the info line and the AU badge. Bit 0x1 (new observable, or all properties changed) and
 * bit 0x1000 (invalidateAll) are part of every mask, so either of them refreshes every view.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;

public class ItemSickNoteBindingImpl extends ItemSickNoteBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond this row's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry no binding expression but are exposed as fields get fixed slots 6 to 13 in
     * the bindings array, keyed by resource id; slots 0 to 5 hold the root and the five bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_sickNoteRow_swipeLeft, 6);
        sViewsWithIds.put(R.id.cardView_sickNoteRow_swipeLeft, 7);
        sViewsWithIds.put(R.id.layout_sickNoteRow_swipeRight, 8);
        sViewsWithIds.put(R.id.cardView_sickNoteRow_swipeRight, 9);
        sViewsWithIds.put(R.id.layout_sickNoteRow_facade, 10);
        sViewsWithIds.put(R.id.cardView_sickNoteRow_facade, 11);
        sViewsWithIds.put(R.id.layout_sickNoteRow_facadeChild, 12);
        sViewsWithIds.put(R.id.button_sickNoteRow_more, 13);
    }

    public ItemSickNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total slot count: 6 tagged views plus the 8 id-mapped ones. The filled array
        // is handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemSickNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable registration slots; only slot 0, the item observable, is
        // used. The casts follow the parent constructor's parameter order, not the slot order, so
        // bindings[13] comes first.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings read to place these views in their slots; setRootTag
        // then attaches this binding to the root view.
        this.frameLayoutSickNoteRow.setTag(null);
        this.imageViewSickNoteRowSwipeLeft.setTag(null);
        this.imageViewSickNoteRowSwipeRight.setTag(null);
        this.textViewSickNoteRowInfo.setTag(null);
        this.textViewSickNoteRowTitle1.setTag(null);
        this.textViewSickNoteRowWithAu.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before an
        // observable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x1000, the full-refresh bit. Every mask in
                // executeBindings contains it, so each getter is read and each adapter is called;
                // with a null observable the views get the defaults 0, null and false.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit means executeBindings still has work to do; this layout has no
            // included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 121: id of the sickNoteItemObservable variable
        if (121 == variableId) {
            setSickNoteItemObservable((com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSickNoteItemObservable(@Nullable com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable SickNoteItemObservable) {
        // Moves the property-change listener in slot 0 from the previous observable to the new
        // one.
        updateRegistration(0, SickNoteItemObservable);
        this.mSickNoteItemObservable = SickNoteItemObservable;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new item rebinds the whole row.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its sickNoteItemObservable variable changed, then
        // schedules executeBindings rather than running it now.
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only registration slot 0 exists. A change reported from any other slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSickNoteItemObservable((com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated ids of the observable's bindable properties
    private boolean onChangeSickNoteItemObservable(com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable SickNoteItemObservable, int fieldId) {
        // Each known fieldId sets its own bit and returns true so a rebind is scheduled. fieldId
        // 0, like a new observable, sets 0x1 and refreshes everything; unknown ids return false
        // and leave the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 129) {
            // 129 and 130 set 0x2 and 0x4, which only the swipe-left mask 0x1007 contains, so
            // either one re-reads both image and tint.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 133) {
            // 133 and 134 set 0x8 and 0x10, read only by the swipe-right mask 0x1019.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 49) {
            // 0x20 appears only in mask 0x1021, which refreshes the duration text setter.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 147) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 1) {
            // fieldId 1 sets 0x80, which only the AU circle color mask 0x1081 contains; unlike
            // fieldId 0 it touches a single attribute.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 79) {
            // 79 and 78 both concern the info line: 0x400 refreshes its text, 0x800 its
            // visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock so the pass works on a fixed snapshot; a
        // change that lands during the pass sets fresh bits and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same item even if the setter runs in
        // the meantime.
        com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable sickNoteItemObservable = mSickNoteItemObservable;
        // Defaults for a null observable or an unchanged property. A value left at its default is
        // never pushed, because the same mask guards both its read and its adapter call.
        int sickNoteItemObservableSwipeLeftImageTint = 0;
        int sickNoteItemObservableAUCircleColor = 0;
        int sickNoteItemObservableSwipeLeftImage1 = 0;
        TextSetter infoTextSetter = null;
        int textStyleDuration = 0;
        int sickNoteItemObservableSwipeRightImage = 0;
        boolean infoEmptySickNoteItemObservableWithAUBooleanInfoEmpty = false;
        boolean sickNoteItemObservableWithAU = false;
        TextSetter durationTextSetter = null;
        int sickNoteItemObservableTextStyleAU = 0;
        int sickNoteItemObservableSwipeRightImageTint = 0;

        // 0x1fff covers all 13 bits, 0x1 through 0x1000; each mask below is 0x1001 plus the bits
        // of the properties behind one view attribute. Example: fieldId 79 sets 0x400, only mask
        // 0x1401 matches, so only getInfoTextSetter is called and only the info text is reset.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1007L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.swipeLeftImageTint
                        sickNoteItemObservableSwipeLeftImageTint = sickNoteItemObservable.getSwipeLeftImageTint();
                        // read sickNoteItemObservable.swipeLeftImage
                        sickNoteItemObservableSwipeLeftImage1 = sickNoteItemObservable.getSwipeLeftImage();
                    }
            }
            if ((dirtyFlags & 0x1019L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.swipeRightImageTint
                        sickNoteItemObservableSwipeRightImageTint = sickNoteItemObservable.getSwipeRightImageTint();
                        // read sickNoteItemObservable.swipeRightImage
                        sickNoteItemObservableSwipeRightImage = sickNoteItemObservable.getSwipeRightImage();
                    }
            }
            if ((dirtyFlags & 0x1021L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.durationTextSetter
                        durationTextSetter = sickNoteItemObservable.getDurationTextSetter();
                    }
            }
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.infoTextSetter
                        infoTextSetter = sickNoteItemObservable.getInfoTextSetter();
                    }
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.withAU
                        sickNoteItemObservableWithAU = sickNoteItemObservable.isWithAU();
                    }
            }
            // Unlike the other reads, this one is not skipped on null: a missing observable counts
            // as not empty, so the negation yields true.
            if ((dirtyFlags & 0x1801L) != 0) {

                        // read !sickNoteItemObservable.isInfoEmpty
                        infoEmptySickNoteItemObservableWithAUBooleanInfoEmpty = !((sickNoteItemObservable != null) ? sickNoteItemObservable.isInfoEmpty() : false);
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.textStyleDuration
                        textStyleDuration = sickNoteItemObservable.getTextStyleDuration();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.AUCircleColor
                        sickNoteItemObservableAUCircleColor = sickNoteItemObservable.getAUCircleColor();
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                    if (sickNoteItemObservable != null) {
                        // read sickNoteItemObservable.textStyleAU
                        sickNoteItemObservableTextStyleAU = sickNoteItemObservable.getTextStyleAU();
                    }
            }
        }
        // Image and tint go to one adapter call, which is why either property bit triggers both
        // reads.
        if ((dirtyFlags & 0x1007L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setImageDrawable(this.imageViewSickNoteRowSwipeLeft, sickNoteItemObservableSwipeLeftImage1, sickNoteItemObservableSwipeLeftImageTint);
        }
        if ((dirtyFlags & 0x1019L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setImageDrawable(this.imageViewSickNoteRowSwipeRight, sickNoteItemObservableSwipeRightImage, sickNoteItemObservableSwipeRightImageTint);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewSickNoteRowInfo, infoTextSetter);
        }
        // The info view gets two adapters on separate bits, so its text and its visibility change
        // independently.
        if ((dirtyFlags & 0x1801L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.textViewSickNoteRowInfo, infoEmptySickNoteItemObservableWithAUBooleanInfoEmpty);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewSickNoteRowTitle1, durationTextSetter);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewSickNoteRowTitle1, textStyleDuration);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.setRoundBackground(this.textViewSickNoteRowWithAu, sickNoteItemObservableAUCircleColor);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewSickNoteRowWithAu, sickNoteItemObservableTextStyleAU);
        }
        // withAU, from bit 0x200, decides the AU badge's showGone flag, while its color and text
        // style follow 0x80 and 0x100.
        if ((dirtyFlags & 0x1201L) != 0) {

            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.textViewSickNoteRowWithAu, sickNoteItemObservableWithAU);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1000 before
     * any pass. Every read and write is guarded by this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
