/*
 * Keeps the views of one task row in step with a TaskItemObservable. The constructor looks up
 * twenty views from the inflated row, clears their lookup tags and marks everything dirty.
 * setTaskObservable, or setVariable with id 137, attaches the observable and subscribes to it.
 * Each property change reported through onFieldChange then sets one bit in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock, calls only the getters whose
 * bits are set and pushes each value to its view, so one property change touches only the views
 * that depend on it.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.databinding.cardview.CardViewBindings;
import com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;
import com.calvelio.oneclick.tasks.presentation.TaskItemObservable;

/**
 * The parent ItemTaskBinding holds the view fields and mTaskObservable; this class supplies the
 * subscription and the view-writing logic.
 */
public class ItemTaskBindingImpl extends ItemTaskBinding  {

    /**
     * The row includes no other layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 14 to 19; these views carry ids but no bound values, so
        // they are found by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_taskRow_titleLeft, 14);
        sViewsWithIds.put(R.id.frameLayout_taskRow_cards, 15);
        sViewsWithIds.put(R.id.frameLayout_taskRow_swipeRight, 16);
        sViewsWithIds.put(R.id.frameLayout_taskRow_swipeLeft, 17);
        sViewsWithIds.put(R.id.frameLayout_taskRow_facade, 18);
        sViewsWithIds.put(R.id.barrier, 19);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 is the slot count: slot 0 is the root, slots 1 to 13 the bound views and 14 to 19 the
        // id-only views mapped above; the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the task observable, registered as
        // local field 0, is watched.
        super(bindingComponent, root, 1
            , (Barrier) bindings[19]
            , (CardView) bindings[8]
            , (CardView) bindings[5]
            , (CardView) bindings[2]
            , (FrameLayout) bindings[15]
            , (FrameLayout) bindings[18]
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[16]
            , (FrameLayout) bindings[14]
            , (ImageView) bindings[11]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            );
        // Clears the tags that mapBindings used to find the bound views, so no lookup tag stays on
        // the row's views.
        this.cardViewTaskRowContent.setTag(null);
        this.cardViewTaskRowSwipeLeft.setTag(null);
        this.cardViewTaskRowSwipeRight.setTag(null);
        this.imageViewTaskRowStateImage.setTag(null);
        this.imageViewTaskRowSwipeLeft.setTag(null);
        this.imageViewTaskRowSwipeRight.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTaskRowProcessInstanceName.setTag(null);
        this.textViewTaskRowProcessName.setTag(null);
        this.textViewTaskRowSwipeLeft.setTag(null);
        this.textViewTaskRowSwipeRight.setTag(null);
        this.textViewTaskRowTaskName.setTag(null);
        this.textViewTaskRowTitleLeft.setTag(null);
        this.textViewTaskRowWhoName.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass writes every view, even before any
        // observable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000000 is the bit above the 26 observable and property bits; every mask in
                // executeBindings includes it, so all views are rebound.
                mDirtyFlags = 0x4000000L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits for changes that no pass has applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 137 is the id of the task observable variable; any other id returns false, so the caller
        // can tell that this layout has no such variable.
        if (137 == variableId) {
            setTaskObservable((TaskItemObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskObservable(TaskItemObservable TaskObservable) {
        // Subscribes to the given observable as local field 0, so its property changes arrive in
        // onFieldChange.
        updateRegistration(0, TaskObservable);
        this.mTaskObservable = TaskObservable;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so swapping the observable re-reads all its getters.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable changed.
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the task observable, the only field that is registered.
        switch (localFieldId) {
            case 0 :
                return onChangeTaskObservable((TaskItemObservable) object, fieldId);
        }
        // False tells the base class that nothing became dirty, so no rebind is scheduled.
        return false;
    }
    /**
     * Turns a property id from the observable into one dirty bit, each one power of two above the
     * last, from 0x2 for id 120 up to 0x2000000 for id 155; id 0 sets 0x1, as if the whole
     * observable were new. Unknown ids return false.
     */
    private boolean onChangeTaskObservable(TaskItemObservable TaskObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 120) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 133) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 158) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 130) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 131) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 157) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 136) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 159) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 140) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 173) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null observable every value below keeps its default: null text, colours and
        // resource ids 0, due date INVISIBLE, who name and state image GONE.
        TaskItemObservable taskObservable = mTaskObservable;
        String processInstanceName = null;
        String whoName = null;
        String processName = null;
        String taskName = null;
        TextSetter dueDateTextSetter = null;
        int cardBackgroundColor = 0;
        int cardLeftBackgroundColor = 0;
        int cardRightBackgroundColor = 0;
        int swipeLeftTextId = 0;
        int swipeRightTextId = 0;
        int swipeLeftImage = 0;
        int swipeLeftImageTint = 0;
        int swipeRightImage = 0;
        int swipeRightImageTint = 0;
        int taskStateImage = 0;
        int taskStateImageTint = 0;
        int textStyleProcess = 0;
        int textStyleProcessInstance = 0;
        int textStyleWho = 0;
        int textStyleSwipeLeft = 0;
        int textStyleSwipeRight = 0;
        int textStyleTitle = 0;
        int whoNameVisibility = 0;
        int taskStateImageVisibility = 0;
        int dueDateVisibility = 0;

        // 0x7ffffff covers all 27 bits (invalidate-all, the observable itself and 25 properties);
        // each mask below is 0x4000001 plus the bits of the properties that feed one view.
        if ((dirtyFlags & 0x7ffffffL) != 0) {
            // Example: a change to property 133 sets 0x10, which matches 0x4000031 (0x4000000 |
            // 0x20 | 0x10 | 0x1), so both the swipe-right image and its tint are read again;
            // property 134 (0x20) does the same.
            if ((dirtyFlags & 0x4000031L) != 0 && taskObservable != null) {
                swipeRightImage = taskObservable.getSwipeRightImage();
                swipeRightImageTint = taskObservable.getSwipeRightImageTint();
            }
            if ((dirtyFlags & 0x4000101L) != 0 && taskObservable != null) {
                cardLeftBackgroundColor = taskObservable.getCardLeftBackgroundColor();
            }
            if ((dirtyFlags & 0x4000801L) != 0 && taskObservable != null) {
                swipeLeftTextId = taskObservable.getSwipeLeftTextId();
            }
            if ((dirtyFlags & 0x4200001L) != 0 && taskObservable != null) {
                whoName = taskObservable.getWhoName();
            }
            // Bit 0x400000 (property 141) decides who-name visibility; false or a null observable
            // hides the view with GONE, which frees its space.
            if ((dirtyFlags & 0x4400001L) != 0) {
                boolean taskWhoNameVisible = false;
                if (taskObservable != null) {
                    taskWhoNameVisible = taskObservable.getTaskWhoNameVisible();
                }
                dirtyFlags |= taskWhoNameVisible ? 0x40000000L : 0x20000000L;
                whoNameVisibility = taskWhoNameVisible ? View.VISIBLE : View.GONE;
            }
            // Either property 138 (0x80000) or 139 (0x100000) causes both the state image and its
            // tint to be read again, because they are applied to the view together.
            if ((dirtyFlags & 0x4180001L) != 0 && taskObservable != null) {
                taskStateImageTint = taskObservable.getTaskStateImageTint();
                taskStateImage = taskObservable.getTaskStateImage();
            }
            if ((dirtyFlags & 0x4010001L) != 0 && taskObservable != null) {
                processName = taskObservable.getProcessName();
            }
            if ((dirtyFlags & 0x4000005L) != 0 && taskObservable != null) {
                dueDateTextSetter = taskObservable.getDueDateTextSetter();
            }
            if ((dirtyFlags & 0x4004001L) != 0 && taskObservable != null) {
                taskName = taskObservable.getTaskName();
            }
            if ((dirtyFlags & 0x4020001L) != 0 && taskObservable != null) {
                textStyleProcess = taskObservable.getTextStyleProcess();
            }
            if ((dirtyFlags & 0x4000601L) != 0 && taskObservable != null) {
                swipeLeftImage = taskObservable.getSwipeLeftImage();
                swipeLeftImageTint = taskObservable.getSwipeLeftImageTint();
            }
            if ((dirtyFlags & 0x4800001L) != 0 && taskObservable != null) {
                textStyleWho = taskObservable.getTextStyleWho();
            }
            if ((dirtyFlags & 0x4000081L) != 0 && taskObservable != null) {
                textStyleSwipeRight = taskObservable.getTextStyleSwipeRight();
            }
            if ((dirtyFlags & 0x4000009L) != 0 && taskObservable != null) {
                cardRightBackgroundColor = taskObservable.getCardRightBackgroundColor();
            }
            if ((dirtyFlags & 0x4001001L) != 0 && taskObservable != null) {
                textStyleSwipeLeft = taskObservable.getTextStyleSwipeLeft();
            }
            if ((dirtyFlags & 0x4008001L) != 0 && taskObservable != null) {
                textStyleTitle = taskObservable.getTextStyleTitle();
            }
            if ((dirtyFlags & 0x4000041L) != 0 && taskObservable != null) {
                swipeRightTextId = taskObservable.getSwipeRightTextId();
            }
            // Bit 0x2 (property 120) decides due-date visibility; a null observable counts as not
            // shown.
            if ((dirtyFlags & 0x4000003L) != 0) {
                boolean showDueDate = false;
                if (taskObservable != null) {
                    showDueDate = taskObservable.getShowDueDate();
                }
                dirtyFlags |= showDueDate ? 0x10000000L : 0x8000000L;
                // due date keeps its space in the layout when hidden
                dueDateVisibility = showDueDate ? View.VISIBLE : View.INVISIBLE;
            }
            // Bit 0x40000 (property 140) decides state-image visibility, with GONE when false or
            // when no observable is set.
            if ((dirtyFlags & 0x4040001L) != 0) {
                boolean taskStateImageVisible = false;
                if (taskObservable != null) {
                    taskStateImageVisible = taskObservable.getTaskStateImageVisible();
                }
                dirtyFlags |= taskStateImageVisible ? 0x100000000L : 0x80000000L;
                taskStateImageVisibility = taskStateImageVisible ? View.VISIBLE : View.GONE;
            }
            // Bit 0x2000000 (property 155) is the only property bit behind the process-instance
            // text style.
            if ((dirtyFlags & 0x6000001L) != 0 && taskObservable != null) {
                textStyleProcessInstance = taskObservable.getTextStyleProcessInstance();
            }
            if ((dirtyFlags & 0x5000001L) != 0 && taskObservable != null) {
                processInstanceName = taskObservable.getProcessInstanceName();
            }
            if ((dirtyFlags & 0x4002001L) != 0 && taskObservable != null) {
                cardBackgroundColor = taskObservable.getCardBackgroundColor();
            }
        }
        // Each view is written only when its mask matches; a match while the observable is null
        // writes the defaults and so clears the view.
        if ((dirtyFlags & 0x4002001L) != 0) {
            CardViewBindings.setCustomCardBackgroundColor(this.cardViewTaskRowContent, cardBackgroundColor);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            CardViewBindings.setCustomCardBackgroundColor(this.cardViewTaskRowSwipeLeft, cardLeftBackgroundColor);
        }
        if ((dirtyFlags & 0x4000009L) != 0) {
            CardViewBindings.setCustomCardBackgroundColor(this.cardViewTaskRowSwipeRight, cardRightBackgroundColor);
        }
        // The state image's visibility and drawable use separate masks, so a visibility change
        // does not reload the drawable.
        if ((dirtyFlags & 0x4040001L) != 0) {
            this.imageViewTaskRowStateImage.setVisibility(taskStateImageVisibility);
        }
        if ((dirtyFlags & 0x4180001L) != 0) {
            ImageViewBindings.setImageDrawable(this.imageViewTaskRowStateImage, taskStateImage, taskStateImageTint);
        }
        if ((dirtyFlags & 0x4000601L) != 0) {
            ImageViewBindings.setImageDrawable(this.imageViewTaskRowSwipeLeft, swipeLeftImage, swipeLeftImageTint);
        }
        if ((dirtyFlags & 0x4000031L) != 0) {
            ImageViewBindings.setImageDrawable(this.imageViewTaskRowSwipeRight, swipeRightImage, swipeRightImageTint);
        }
        // The process-instance name has its own bit (0x1000000, property 102), separate from its
        // style bit, so renaming keeps the applied appearance untouched.
        if ((dirtyFlags & 0x5000001L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTaskRowProcessInstanceName, processInstanceName);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowProcessInstanceName, textStyleProcessInstance);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTaskRowProcessName, processName);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowProcessName, textStyleProcess);
        }
        // Swipe labels are set from string resource ids, not from strings.
        if ((dirtyFlags & 0x4000801L) != 0) {
            TextViewBindings.setTextRes(this.textViewTaskRowSwipeLeft, swipeLeftTextId);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowSwipeLeft, textStyleSwipeLeft);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            TextViewBindings.setTextRes(this.textViewTaskRowSwipeRight, swipeRightTextId);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowSwipeRight, textStyleSwipeRight);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTaskRowTaskName, taskName);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowTaskName, textStyleTitle);
        }
        // The due-date view is fed by two properties: 120 sets only its visibility, 48 only its
        // text through the TextSetter.
        if ((dirtyFlags & 0x4000003L) != 0) {
            this.textViewTaskRowTitleLeft.setVisibility(dueDateVisibility);
        }
        if ((dirtyFlags & 0x4000005L) != 0) {
            TextViewBindings.setTextSetter(this.textViewTaskRowTitleLeft, dueDateTextSetter);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTaskRowWhoName, whoName);
        }
        // The who-name text and its visibility are written independently, so a hidden view still
        // receives new text.
        if ((dirtyFlags & 0x4400001L) != 0) {
            this.textViewTaskRowWhoName.setVisibility(whoNameVisibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            TextViewBindings.setTextAppearance(this.textViewTaskRowWhoName, textStyleWho);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
