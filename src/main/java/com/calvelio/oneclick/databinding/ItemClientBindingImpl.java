/*
 * Finds the views of the item_client row, listens to a ClientItemObservable, and copies that
 * object's properties into the views on each binding pass. Changes are tracked as fifteen flag
 * bits in mDirtyFlags. setClientItemObservable and whole-object change notices set bit 0x1, each
 * single property change sets its own bit through onChangeClientItemObservable, and invalidateAll
 * sets 0x4000. Setting a bit requests a rebind, after which executeBindings takes and clears the
 * mask under the object lock, reads only the properties whose bits are set, and pushes them to
 * their views. Each test mask combines a property's own bit with 0x1 and 0x4000, so replacing the
 * object or invalidating refreshes every view, while a single property change refreshes only its
 * own view.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

public class ItemClientBindingImpl extends ItemClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This view is located by its id rather than by a tag, and executeBindings never sets
        // anything on it; 11 is the slot in the bindings array where mapBindings stores it, which
        // the private constructor passes on as layoutClientRowAvatar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_clientRow_avatar, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills a 12-element array, slots 0 to 11, which the private
     * constructor then hands out to the view fields.
     */
    public ItemClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is only the ClientItemObservable
        // registered as field 0 in setClientItemObservable. Each cast must match the slot its view
        // got from mapBindings; reordering these arguments would give fields the wrong views or
        // make a cast fail.
        super(bindingComponent, root, 1
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView) bindings[10]
            , (com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The tags that mapBindings used to locate views are cleared now that each view is held in
        // a field; layoutClientRowAvatar was found by id and is not touched here.
        this.alertsBadgeClientRowDocumentInProgress.setTag(null);
        this.alertsBadgeClientRowDocumentShared.setTag(null);
        this.frameLayoutClientRowPersona.setTag(null);
        this.imageViewClientRowAvatar.setTag(null);
        this.imageViewClientRowPersona.setTag(null);
        this.imageViewClientRowPersonaDetail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewClientRowLastLogin.setTag(null);
        this.textViewClientRowName.setTag(null);
        this.textViewClientRowNumber.setTag(null);
        this.textViewFontAwesomeState.setTag(null);
        // setRootTag associates this binding with root so it can later be retrieved from that
        // view; invalidateAll then schedules the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the mask. 0x4000 is in every test mask of executeBindings, so
        // this bit alone makes the next pass read every property and set every view. It also
        // overwrites the all-ones start value of mDirtyFlags, which the field initializer sets
        // before the constructor body reaches this call.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * True from any recorded change until the next executeBindings, which zeroes the mask.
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
     * Used when the variable id is only known at runtime: id 25 goes to setClientItemObservable,
     * and any other id is ignored with a false result so the caller can tell it was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: clientItemObservable
        if (25 == variableId) {
            setClientItemObservable((com.calvelio.oneclick.client.presentation.ClientItemObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClientItemObservable(@Nullable com.calvelio.oneclick.client.presentation.ClientItemObservable ClientItemObservable) {
        // Registering under local field 0 drops the listener on any previous object and, for a
        // non-null one, makes its property changes arrive in onFieldChange with localFieldId 0;
        // null just clears the registration.
        updateRegistration(0, ClientItemObservable);
        this.mClientItemObservable = ClientItemObservable;
        synchronized(this) {
            // Bit 0x1 is part of every test mask in executeBindings, so swapping the object
            // rebinds all ten bound views.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the variable changed, then schedules the pass that
        // applies the new data.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable reports a change. A true result makes
     * the base class schedule a rebind; false means the change does not concern this layout.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeClientItemObservable(((com.calvelio.oneclick.client.presentation.ClientItemObservable) object), fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the observable into its dirty bit, and the flag mapping at
     * the end of the class names the property behind each bit. fieldId 0 is the library's id for a
     * change to all properties, so it sets 0x1 and refreshes everything. An unlisted id returns
     * false and causes no rebind. For example, fieldId 43 sets 0x800, so only the tests against
     * 0x4801 then pass and only the shared-documents badge count is reapplied.
     */
    private boolean onChangeClientItemObservable(com.calvelio.oneclick.client.presentation.ClientItemObservable ClientItemObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change reported while views are being
        // updated sets fresh bits and requests another pass instead of being wiped by the clear.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The observable is read once into a local, so the whole pass reads from one object even
        // if the field is replaced meanwhile.
        com.calvelio.oneclick.client.presentation.ClientItemObservable clientItemObservable = mClientItemObservable;
        // Locals start at 0, false or null; these defaults are what the views receive when the
        // observable is null, since every getter below is skipped then.
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeFontAwesomeTextSetter documentsInProgressFontAwesomeTextSetter = null;
        int clientItemObservableTextStyleName = 0;
        java.lang.String clientItemObservableNumber = null;
        com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeFontAwesomeTextSetter documentsSharedFontAwesomeTextSetter = null;
        int clientItemObservableDocumentsSharedCount = 0;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter clientItemObservableLastLoggedInTextSetter = null;
        boolean clientItemObservableHidden = false;
        com.calvelio.oneclick.common.presentation.databinding.imageview.ImageDrawableSetter clientItemObservableAvatarDrawableSetter = null;
        int clientItemObservableDocumentsInProgressCount = 0;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter clientItemObservablePersonaDetailIconTextSetter = null;
        boolean clientItemObservableHasPersona = false;
        java.lang.String clientItemObservableName = null;
        com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter clientItemObservablePersonaIconTextSetter = null;

        // 0x7fff covers all fifteen flag bits, so with no bit set no property is read.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // each property is read only when its own flags are dirty
            if ((dirtyFlags & 0x4011L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.textStyleName
                    clientItemObservableTextStyleName = clientItemObservable.getTextStyleName();
                }
            }
            if ((dirtyFlags & 0x4801L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.documentsSharedCount
                    clientItemObservableDocumentsSharedCount = clientItemObservable.getDocumentsSharedCount();
                }
            }
            if ((dirtyFlags & 0x5001L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.documentsInProgressFontAwesomeTextSetter
                    documentsInProgressFontAwesomeTextSetter = clientItemObservable.getDocumentsInProgressFontAwesomeTextSetter();
                }
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.personaIconTextSetter
                    clientItemObservablePersonaIconTextSetter = clientItemObservable.getPersonaIconTextSetter();
                }
            }
            if ((dirtyFlags & 0x4201L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.number
                    clientItemObservableNumber = clientItemObservable.getNumber();
                }
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.documentsSharedFontAwesomeTextSetter
                    documentsSharedFontAwesomeTextSetter = clientItemObservable.getDocumentsSharedFontAwesomeTextSetter();
                }
            }
            if ((dirtyFlags & 0x4021L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.lastLoggedInTextSetter
                    clientItemObservableLastLoggedInTextSetter = clientItemObservable.getLastLoggedInTextSetter();
                }
            }
            // 0x4005 is 0x4000 (invalidate) plus 0x4 (hidden changed) plus 0x1 (object replaced);
            // every test here follows the same pattern, with the middle bit taken from the flag
            // mapping.
            if ((dirtyFlags & 0x4005L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.hidden
                    clientItemObservableHidden = clientItemObservable.getHidden();
                }
            }
            if ((dirtyFlags & 0x4003L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.avatarDrawableSetter
                    clientItemObservableAvatarDrawableSetter = clientItemObservable.getAvatarDrawableSetter();
                }
            }
            if ((dirtyFlags & 0x6001L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.documentsInProgressCount
                    clientItemObservableDocumentsInProgressCount = clientItemObservable.getDocumentsInProgressCount();
                }
            }
            if ((dirtyFlags & 0x4101L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.personaDetailIconTextSetter
                    clientItemObservablePersonaDetailIconTextSetter = clientItemObservable.getPersonaDetailIconTextSetter();
                }
            }
            if ((dirtyFlags & 0x4041L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.hasPersona
                    clientItemObservableHasPersona = clientItemObservable.getHasPersona();
                }
            }
            if ((dirtyFlags & 0x4009L) != 0) {
                if (clientItemObservable != null) {
                    // read clientItemObservable.name
                    clientItemObservableName = clientItemObservable.getName();
                }
            }
        }
        // Each view is updated under the same mask that guarded the read of its value, so a view
        // is touched only in a pass where its value was just read.
        if ((dirtyFlags & 0x5001L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeBindings.setFontAwesomeTextSetter(this.alertsBadgeClientRowDocumentInProgress, documentsInProgressFontAwesomeTextSetter);
        }
        // The badge's icon setter and its count are applied under separate masks, so a change to
        // the count alone leaves the icon setter untouched.
        if ((dirtyFlags & 0x6001L) != 0) {
            this.alertsBadgeClientRowDocumentInProgress.setCount(clientItemObservableDocumentsInProgressCount);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeBindings.setFontAwesomeTextSetter(this.alertsBadgeClientRowDocumentShared, documentsSharedFontAwesomeTextSetter);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            this.alertsBadgeClientRowDocumentShared.setCount(clientItemObservableDocumentsSharedCount);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            // hasPersona goes to showGone for the persona frame, and hidden goes the same way for
            // the state text view further down; with a null observable both receive false.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.frameLayoutClientRowPersona, clientItemObservableHasPersona);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.imageview.ImageViewBindings.setDrawableSetter(this.imageViewClientRowAvatar, clientItemObservableAvatarDrawableSetter);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.imageViewClientRowPersona, clientItemObservablePersonaIconTextSetter);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.imageViewClientRowPersonaDetail, clientItemObservablePersonaDetailIconTextSetter);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextSetter(this.textViewClientRowLastLogin, clientItemObservableLastLoggedInTextSetter);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            // The name view takes two values under different masks: text from name and text
            // appearance from textStyleName, so a style change does not reapply the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewClientRowName, clientItemObservableName);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings.setTextAppearance(this.textViewClientRowName, clientItemObservableTextStyleName);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewClientRowNumber, clientItemObservableNumber);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.textViewFontAwesomeState, clientItemObservableHidden);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clientItemObservable
        flag 1 (0x2L): clientItemObservable.avatarDrawableSetter
        flag 2 (0x4L): clientItemObservable.hidden
        flag 3 (0x8L): clientItemObservable.name
        flag 4 (0x10L): clientItemObservable.textStyleName
        flag 5 (0x20L): clientItemObservable.lastLoggedInTextSetter
        flag 6 (0x40L): clientItemObservable.hasPersona
        flag 7 (0x80L): clientItemObservable.personaIconTextSetter
        flag 8 (0x100L): clientItemObservable.personaDetailIconTextSetter
        flag 9 (0x200L): clientItemObservable.number
        flag 10 (0x400L): clientItemObservable.documentsSharedFontAwesomeTextSetter
        flag 11 (0x800L): clientItemObservable.documentsSharedCount
        flag 12 (0x1000L): clientItemObservable.documentsInProgressFontAwesomeTextSetter
        flag 13 (0x2000L): clientItemObservable.documentsInProgressCount
        flag 14 (0x4000L): null
    flag mapping end*/
}
