/*
 * Binds the conversation detail screen's views to its variables: two retry callbacks, a principal
 * loading and error state, a messages data state and a loading-more flag. Four setters store their
 * value, set a bit in mDirtyFlags under the object's lock, notify the same id that setVariable
 * accepts, and request a rebind. executeBindings then takes and clears those bits in one locked
 * step. It pushes only the values whose bit, or the invalidateAll bit 0x20, is set. The
 * constructor maps the view tree into a twelve-slot array and ends with invalidateAll, so the
 * first pass applies everything.
 */
package com.calvelio.oneclick.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvelio.oneclick.R;

/**
 * Implements the abstract setters of FragmentConversationDetailBinding and keeps all change
 * tracking in the one long mDirtyFlags.
 */
public class FragmentConversationDetailBindingImpl extends FragmentConversationDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets nothing to bind recursively.
        sIncludes = null;
        // Maps view ids to binding-array slots 8 to 11; these views carry no expressions and are
        // found by id, while slots 0 to 7 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_conversationDetail_messages, 8);
        sViewsWithIds.put(R.id.messageEditorView_conversationDetail_enterMessage, 9);
        sViewsWithIds.put(R.id.progressFrame_conversationDetail_share, 10);
        sViewsWithIds.put(R.id.progressBar_conversationDetail_share, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout principalContainer;

    public FragmentConversationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, covering slots 0 through 11, the highest being the progress bar
        // at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentConversationDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange can simply return false; the casts must follow the superclass
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.EmptyStateView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[6]
            , (com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateView) bindings[1]
            , (com.calvelio.oneclick.conversation.presentation.components.MessageEditorView) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Clears the binding tags that located these views, leaving them as ordinary untagged
        // views.
        this.emptyStateViewConversationDetail.setTag(null);
        this.layoutConversationDetailEnterMessage.setTag(null);
        this.loadingAndErrorStateViewConversationDetail.setTag(null);
        this.loadingAndErrorStateViewPrincipal.setTag(null);
        // The root frame (slot 0) and principal container (slot 2) are held here rather than in
        // the superclass; executeBindings toggles the container from the principal state.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.principalContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.principalContainer.setTag(null);
        this.recyclerViewConversationDetailMessages.setTag(null);
        this.swipeRefreshLayoutConversationDetail.setTag(null);
        // Attaches this binding to the root view so the view can later be mapped back to it.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first binding pass applies all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x20: every mask tested in executeBindings includes
                // 0x20, so this single bit already forces each branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one the initial all-ones value would have left, means a
            // rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id; an unknown id returns false, so the caller learns this layout
        // has no such variable.
        if (109 == variableId) {
            setRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (100 == variableId) {
            setPrincipalRetryCallback((com.calvelio.oneclick.common.architecture.android.ui.RetryCallback) variable);
        }
        else if (101 == variableId) {
            setPrincipalState((com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData) variable);
        }
        else if (91 == variableId) {
            setMessagesStateData((com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData) variable);
        }
        else if (86 == variableId) {
            setLoadingMore((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback RetryCallback) {
        // The value is stored before the bit is set, so a binding pass that sees the bit also sees
        // the new value.
        this.mRetryCallback = RetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setPrincipalRetryCallback(@Nullable com.calvelio.oneclick.common.architecture.android.ui.RetryCallback PrincipalRetryCallback) {
        this.mPrincipalRetryCallback = PrincipalRetryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setPrincipalState(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData PrincipalState) {
        this.mPrincipalState = PrincipalState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setMessagesStateData(@Nullable com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData MessagesStateData) {
        this.mMessagesStateData = MessagesStateData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setLoadingMore(boolean LoadingMore) {
        this.mLoadingMore = LoadingMore;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields, no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock; a setter that runs mid-pass sets its bit again
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every branch below works from the same values.
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback retryCallback = mRetryCallback;
        com.calvelio.oneclick.common.architecture.android.ui.RetryCallback principalRetryCallback = mPrincipalRetryCallback;
        com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData principalState = mPrincipalState;
        com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData messagesStateData = mMessagesStateData;
        boolean principalShowData = false;

        // 0x24 is principalState (0x4) or invalidateAll (0x20); kept in a local because the same
        // test is reused when applying the principal state.
        long dirtyFlagsAndPrincipalState = dirtyFlags & 0x24L;
        if (dirtyFlagsAndPrincipalState != 0) {



                // A null principal state leaves principalShowData false.
                if (principalState != null) {
                    // read principalState.showData()
                    principalShowData = principalState.showData();
                }
        }
        boolean messagesStateDataShowData = false;
        boolean messagesStateDataIsEmpty = false;
        boolean messagesStateDataNotEmpty = false;
        // 0x28 is messagesStateData (0x8) or invalidateAll (0x20).
        if ((dirtyFlags & 0x28L) != 0) {

                if (messagesStateData != null) {
                    // read messagesStateData.showData()
                    messagesStateDataShowData = messagesStateData.showData();
                    // read messagesStateData.isEmpty()
                    messagesStateDataIsEmpty = messagesStateData.isEmpty();
                }


            // Example: with messagesStateData null, isEmpty stays false, so notEmpty is true and
            // the recycler is passed true, while showData stays false for the message editor and
            // refresh layout.
            messagesStateDataNotEmpty = !messagesStateDataIsEmpty;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Both state views receive the same object, so the empty view and the loading and
            // error view always reflect one state.
            this.emptyStateViewConversationDetail.setStateViewData(messagesStateData);
            // The enter-message layout and swipe refresh layout follow showData through showGone,
            // while the recycler follows the not-empty flag through showHide.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.layoutConversationDetailEnterMessage, messagesStateDataShowData);
            this.loadingAndErrorStateViewConversationDetail.setStateViewData(messagesStateData);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showHide(this.recyclerViewConversationDetailMessages, messagesStateDataNotEmpty);
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.swipeRefreshLayoutConversationDetail, messagesStateDataShowData);
        }
        // 0x21 is retryCallback (0x1) or invalidateAll (0x20).
        if ((dirtyFlags & 0x21L) != 0) {
            this.loadingAndErrorStateViewConversationDetail.setRetryCallback(retryCallback);
        }
        // 0x22 is principalRetryCallback (0x2) or invalidateAll (0x20).
        if ((dirtyFlags & 0x22L) != 0) {
            this.loadingAndErrorStateViewPrincipal.setRetryCallback(principalRetryCallback);
        }
        if ((dirtyFlagsAndPrincipalState) != 0) {
            this.loadingAndErrorStateViewPrincipal.setStateViewData(principalState);
            // The principal container is passed principalShowData, which is false when the state
            // is null.
            com.calvelio.oneclick.common.presentation.databinding.BindingAdapters.showGone(this.principalContainer, principalShowData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): retryCallback
        flag 1 (0x2L): principalRetryCallback
        flag 2 (0x4L): principalState
        flag 3 (0x8L): messagesStateData
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
