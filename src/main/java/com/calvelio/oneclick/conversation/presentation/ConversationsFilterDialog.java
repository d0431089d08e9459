/*
 * Lets the user edit a conversations filter in a full-screen dialog and hands the result to the
 * target fragment through onActivityResult. The starting filter comes from the arguments and is
 * shown on the state, read-state and client-selection chips at once. Circle chips exist only after
 * the view model's editor data succeeds, so the starting circle names are mapped to circle ids
 * then, guarded by mInitializeSelectedCircleIds. After that the checked chips hold the selection.
 * onPrincipalReady stores the organization id, hides feature-gated sections, initializes the view
 * model and its query, then subscribes the UI and enables the apply menu.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.circle.presentation.CircleSelectDataSourceFactory;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ToolbarMenuItemClickListener;
import com.calvelio.oneclick.common.presentation.OneClickDialogFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery;
import com.calvelio.oneclick.conversation.presentation.data.ConversationsFilterEditorData;
import com.calvelio.oneclick.conversation.presentation.data.ConversationsFilterEditorQuery;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationsFilterViewModel;
import com.calvelio.oneclick.databinding.DialogConversationsFilterBinding;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A dialog to select the filter options for conversations list.
 */
public class ConversationsFilterDialog extends OneClickDialogFragment {

    /**
     * Argument key holding the parcelable starting filter; newInstance writes it and onCreate
     * reads it back.
     */
    private static final String ARG_PARCELABLE_FILTER = "arg_parcelable_filter";

    /**
     * Saved-state key for the ids of the checked circle chips, written in onSaveInstanceState.
     */
    private static final String STATE_SELECTED_CIRCLE_IDS = "state_selected_circle_ids";
    /**
     * Saved-state key for whether the mapping from circle names to ids still has to run when
     * circles first load.
     */
    private static final String STATE_BOOLEAN_INITIALIZE_SELECTED_CIRCLE_IDS =
            "state_boolean_initialize_selected_circle_ids";

    /**
     * Result Intent key; its value is a Filter, or null when the chosen filter equals
     * ConversationsQuery.Filter.createDefault().
     */
    public static final String EXTRA_FILTER_DATA = "extra_filter_data";

    /**
     * Creates a dialog with the desired initial filter.
     * After apply, result will be {@link ConversationsQuery.Filter} in {@link #EXTRA_FILTER_DATA},
     * or null in case that the selected filter equals the default filter.
     * @param originalFilter Initial filter
     * @return Dialog fragment
     */
    @NonNull
    public static ConversationsFilterDialog newInstance(ConversationsQuery.Filter originalFilter) {
        ConversationsFilterDialog dialog = new ConversationsFilterDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARCELABLE_FILTER, originalFilter);
        dialog.setArguments(args);
        return dialog;
    }

    // No need to save anything. It is only for restoring the circle chips initially
    // when orientation changes. After that, state is recreated from circle chips.
    private ConversationsQuery.Filter mOriginalFilter;

    /**
     * Null until onPrincipalReady sets it; it is the only value passed into the editor query.
     */
    private @Nullable String mOrganizationId;

    /**
     * Every view access in this class goes through get() on this AutoClearedValue, which is bound
     * to this fragment.
     */
    private AutoClearedValue<DialogConversationsFilterBinding> mBinding;

    /**
     * Recreated in each onCreateView and enabled there at once; any earlier instance is destroyed
     * first.
     */
    private ClickListener mResetListener;

    /**
     * Recreated in each onCreateView but enabled only from subscribeMenu, so apply has no effect
     * until the view model is initialized.
     */
    private ToolbarMenuItemClickListener mApplyListener;

    private ConversationsFilterViewModel mViewModel;
    /**
     * Set to null on every editor-data emission and filled again only when the status is SUCCESS,
     * so it never holds stale data after a failure.
     */
    private ConversationsFilterEditorData mConversationsFilterEditorData;

    /**
     * Rebuilt on each successful circles load; addCircleChips builds the chips from its items.
     */
    private SelectDataSource mCirclesDataSource;
    /**
     * Working set of circle ids in insertion order. It is filled from saved state, from the name
     * mapping or from the data source's selected items. The saved state reads the chips instead of
     * this set.
     */
    private Set<String> mSelectedCircleIds = new LinkedHashSet<>();
    /**
     * True on a fresh start so the first circles load maps names to ids;
     * initializeSelectedCircleIds sets it to false. It is saved, so a rotation before circles load
     * still runs the mapping.
     */
    private boolean mInitializeSelectedCircleIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The filter comes only from the arguments that newInstance sets, so building the dialog
        // any other way fails here.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mOriginalFilter = args.getParcelable(ARG_PARCELABLE_FILTER);

        // A fresh start takes circles from the starting filter; a restore takes the ids the chips
        // held when state was saved.
        if (savedInstanceState == null) {
            // Initialize requested selected circles!
            mInitializeSelectedCircleIds = true;
        } else {
            mInitializeSelectedCircleIds = savedInstanceState
                    .getBoolean(STATE_BOOLEAN_INITIALIZE_SELECTED_CIRCLE_IDS);
            // Orientation changed, try to restore circle chips and actual filter
            ArrayList<String> selectedCircleIds =
                    savedInstanceState.getStringArrayList(STATE_SELECTED_CIRCLE_IDS);
            // getStringArrayList returns null when the key was never written.
            if (selectedCircleIds != null) {
                mSelectedCircleIds.addAll(selectedCircleIds);
            }
        }

        // Declares an options menu; the apply and close actions themselves live on the inflated
        // toolbar below.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent and attachToRoot false; the root is returned as the dialog's
        // view.
        DialogConversationsFilterBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.dialog_conversations_filter, null,
                        false);

        // bind values
        mBinding = new AutoClearedValue<>(this, binding);

        Toolbar toolbar = binding.includedToolbar.toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        toolbar.setNavigationOnClickListener(view -> dismiss());
        toolbar.inflateMenu(R.menu.filter_dialog_menu);
        toolbar.setTitle(R.string.menu_filter);

        // Runs only on a fresh start; on recreation these chips are not overwritten from the
        // starting filter.
        if (savedInstanceState == null) {
            // Restore original filter by only new fields chips because circle chips are not yet existing.
            setSelectedStatus(mOriginalFilter.getStateFlags());
            setSelectedReadStatus(mOriginalFilter.getReadStateFlags());
            selectFieldsClientSelection(mOriginalFilter.getClientSelection());
        }

        // Destroys the listener from an earlier view before a new one is attached to this toolbar.
        if (mApplyListener != null) {
            mApplyListener.destroy();
        }
        mApplyListener = new ToolbarMenuItemClickListener(toolbar, this.getLifecycle(),
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        CharSequence title = item.getTitle();
                        // Items are matched by title text against the apply string; any other item
                        // is consumed and does nothing.
                        if (TextUtils.equals(title, getContext().getString(R.string.filterMenu_apply))) {
                            // createFilter returns null when the selection equals the default
                            // filter, so the receiver gets a null extra in that case.
                            sendResultOK(createFilter());
                        }
                        return true;
                    }
                });

        if (mResetListener != null) {
            mResetListener.destroy();
        }
        // The reset button only changes chip states; nothing is sent until the user applies.
        mResetListener = new ClickListener(mBinding.get().buttonConversationsFilterReset
                , this.getLifecycle(), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ConversationsQuery.Filter defaultFilter = ConversationsQuery.Filter.createDefault();
                setSelectedStatus(defaultFilter.getStateFlags());
                setSelectedReadStatus(defaultFilter.getReadStateFlags());
                selectFieldsClientSelection(defaultFilter.getClientSelection());
                // Circle chips are matched by their displayed name against the default filter's
                // circle names.
                setSelectedCircleNames(defaultFilter.getCircles());
            }
        });
        mResetListener.enable();

        return mBinding.get().getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment; onPrincipalReady uses it, so this must run before the principal
        // callbacks do.
        mViewModel = new ViewModelProvider(this).get(ConversationsFilterViewModel.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Taken from the chips, not mSelectedCircleIds, so toggles made since the last load
        // survive rotation. If the user checked chips with ids 1 and 3, "1","3" is stored.
        outState.putStringArrayList(STATE_SELECTED_CIRCLE_IDS, new ArrayList<>(getSelectedCircleIds()));
        outState.putBoolean(STATE_BOOLEAN_INITIALIZE_SELECTED_CIRCLE_IDS, mInitializeSelectedCircleIds);
    }

    @NonNull
    private ConversationsFilterEditorQuery newConversationsFilterEditorQuery() {
        // The query carries only the organization id, which is null if the principal is not yet
        // ready.
        return new ConversationsFilterEditorQuery(
                mOrganizationId);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        // Must be set before newConversationsFilterEditorQuery runs below, since the query reads
        // it.
        mOrganizationId = principalData.getOrganizationId();

        // Each unsupported feature hides both the header and its chip group; the chips themselves
        // are still created and read.
        if (!principalData.getFeatureProvider().supportsFeature(FeatureType.CONVERSATIONS_FILTER_CIRCLE_SELECT)) {
            mBinding.get().textViewConversationsFilterCirclesHeader.setVisibility(View.GONE);
            mBinding.get().chipGroupConversationsFilterCircles.setVisibility(View.GONE);
        }

        if (!principalData.getFeatureProvider().supportsFeature(FeatureType.CONVERSATIONS_FILTER_CLIENT_SELECT)) {
            mBinding.get().textViewClientsFilterSelectionHeader.setVisibility(View.GONE);
            mBinding.get().chipGroupConversationsFilterSelection.setVisibility(View.GONE);
        }

        // Initializes the view model only once, so later principal callbacks do not initialize it
        // again.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        // A query is set only when none exists, so a query already held by the view model is kept.
        if (mViewModel.getConversationsFilterEditorQueryImmediately() == null) {
            ConversationsFilterEditorQuery query =
                    newConversationsFilterEditorQuery();
            mViewModel.setConversationsFilterEditorQuery(query);
        }

        // The UI subscription must follow view model setup because it observes the view model's
        // editor data.
        subscribeUi();
        subscribeMenu();
    }

    private void subscribeMenu() {
        // Stays disabled while the view model is uninitialized.
        if (!mViewModel.isInitialized()) {
            return;
        }

        if (mApplyListener != null) {
            mApplyListener.enable();
        }
    }

    // Maps the circle names of the original filter to ids of the loaded circles
    private void initializeSelectedCircleIds(@NonNull Circles circles) {
        // The ids are rebuilt from scratch. Each name takes the id of the first circle with an
        // equal name, and names with no matching circle are dropped. For names {"A","C"} and
        // loaded circles A(id 1), B(id 2), the result is {1}.
        mSelectedCircleIds.clear();
        for (String selectedCircleName: mOriginalFilter.getCircles()) {
            for (CircleItem circleItem: circles.getItems()) {
                if (TextUtils.equals(circleItem.getName(), selectedCircleName)) {
                    mSelectedCircleIds.add(circleItem.getId());
                    break;
                }
            }
        }
        mInitializeSelectedCircleIds = false; // Swallow initialization
    }

    //
    // View methods
    //

    private void subscribeUi() {

        // Retry asks the view model to load the editor data again.
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        // Observed with the view lifecycle owner, so the observer is tied to the current view
        // rather than the fragment.
        mViewModel.getEditorData().observe(getViewLifecycleOwner(), data -> {
            // The state view is updated for every status, including loading and error.
            mBinding.get().setEditorStateData(new EditorStateViewData(data));
            mConversationsFilterEditorData = null;
            if (data.status == Status.SUCCESS) {
                mConversationsFilterEditorData = data.data;

                Circles circles = data.data.getCircles();

                // Runs at most once while the flag is false; after that the mapping is swallowed
                // and restored or chip-derived ids are used.
                if (mInitializeSelectedCircleIds) {
                    // Apply initial filter
                    initializeSelectedCircleIds(circles);
                }

                // Copy selected ids which have their circles, remove unimportant
                final Set<String> validSelectedCircles = new LinkedHashSet<>();
                // Keeps only ids whose circle is in this load. If the set is {1, 9} and circle 9
                // no longer exists, only 1 stays selected.
                for (String id: mSelectedCircleIds) {
                    if (circles.containsId(id)) {
                        validSelectedCircles.add(id);
                    }
                }

                // Re-create data-source with filter call in provider
                mCirclesDataSource = CircleSelectDataSourceFactory
                        .create(circles, new CircleSelectDataSourceFactory.Provider() {
                            @Override
                            public boolean setItemSelected(CircleItem item) {
                                return validSelectedCircles.contains(item.getId());
                            }

                            @Override
                            public boolean isClickable(CircleItem item) {
                                return true; // all is clickable
                            }
                        });

                // Initialize selected list
                mSelectedCircleIds.clear();
                for (SelectDataItem selectDataItem: mCirclesDataSource.getSelectedItems()) {
                    mSelectedCircleIds.add(selectDataItem.getId());
                }

                // Chips are rebuilt on every successful emission, so any chip toggles since the
                // last load are replaced by the data source's selection.
                addCircleChips();
            }

            mBinding.get().executePendingBindings();
        });

    }

    private void addCircleChips() {
        // Removes old chips first so repeated emissions do not stack duplicates.
        mBinding.get().chipGroupConversationsFilterCircles.removeAllViews();
        for(SelectDataItem selectDataItem: mCirclesDataSource.getItems()) {
            Chip chip = new Chip(getContext());
            chip.setText(selectDataItem.getTitle());
            chip.setCheckable(true);
            chip.setChipIconVisible(false);
            chip.setCloseIconVisible(false);
            // The checked state comes from the data source. The tag holds the id, which
            // getSelectedCircleIds reads. The text holds the title, which getSelectedCircleNames
            // and setSelectedCircleNames match on.
            chip.setChecked(selectDataItem.isSelected());
            chip.setTag(selectDataItem.getId());
            chip.setCheckedIconResource(R.drawable.ic_mtrl_chip_checked_black);
            mBinding.get().chipGroupConversationsFilterCircles.addView(chip);
        }
    }

    /**
     * The filter stores circles by name, so names are read from the text of the checked chips.
     */
    private Set<String> getSelectedCircleNames() {
        final Set<String> selectedCircleNames = new LinkedHashSet<String>();
        for (int i = 0; i < mBinding.get().chipGroupConversationsFilterCircles.getChildCount(); i++) {
            View chipView = mBinding.get().chipGroupConversationsFilterCircles.getChildAt(i);
            if (chipView instanceof Chip) {
                Chip chip = (Chip) chipView;
                if (chip.isChecked()) {
                    selectedCircleNames.add((String) chip.getText());
                }
            }
        }
        return selectedCircleNames;
    }

    /**
     * Reads ids from the tags of the checked chips; this is what onSaveInstanceState stores.
     */
    private Set<String> getSelectedCircleIds() {
        final Set<String> selectedCircleIds = new LinkedHashSet<>();
        for (int i = 0; i < mBinding.get().chipGroupConversationsFilterCircles.getChildCount(); i++) {
            View chipView = mBinding.get().chipGroupConversationsFilterCircles.getChildAt(i);
            if (chipView instanceof Chip) {
                Chip chip = (Chip) chipView;
                if (chip.isChecked()) {
                    selectedCircleIds.add((String) chip.getTag());
                }
            }
        }
        return selectedCircleIds;
    }

    /**
     * The result never has an empty state set. With neither chip checked it falls back to Active,
     * and with both checked it holds Active and Archived.
     */
    private ConversationsQuery.StateFlags getSelectedStatus() {
        EnumSet<ConversationsQuery.StateFlags.Flag> flags =
                EnumSet.noneOf(ConversationsQuery.StateFlags.Flag.class);
        if (mBinding.get().chipConversationsFilterStateActive.isChecked()) {
            flags.add(ConversationsQuery.StateFlags.Flag.Active);
        }
        if (mBinding.get().chipConversationsFilterStateArchive.isChecked()) {
            flags.add(ConversationsQuery.StateFlags.Flag.Archived);
        }
        if (flags.isEmpty()) {
            flags = EnumSet.of(ConversationsQuery.StateFlags.Flag.Active);
        }
        return ConversationsQuery.StateFlags.fromEnumSet(flags);
    }

    /**
     * Only the Unread flag is set here; an empty set is passed on as is when the chip is
     * unchecked.
     */
    private ConversationsQuery.ReadStateFlags getSelectedReadStatus() {
        EnumSet<ConversationsQuery.ReadStateFlags.Flag> flags =
                EnumSet.noneOf(ConversationsQuery.ReadStateFlags.Flag.class);
        if (mBinding.get().chipConversationsFilterStateUnread.isChecked()) {
            flags.add(ConversationsQuery.ReadStateFlags.Flag.Unread);
        }
        return ConversationsQuery.ReadStateFlags.fromEnumSet(flags);
    }

    /**
     * Each state chip is checked exactly when its flag is present, so a filter with only Archived
     * unchecks Active.
     */
    private void setSelectedStatus(ConversationsQuery.StateFlags stateFlags) {
        mBinding.get().chipConversationsFilterStateActive
                .setChecked(stateFlags.hasFlag(ConversationsQuery.StateFlags.Flag.Active));

        mBinding.get().chipConversationsFilterStateArchive
                .setChecked(stateFlags.hasFlag(ConversationsQuery.StateFlags.Flag.Archived));
    }

    private void setSelectedReadStatus(ConversationsQuery.ReadStateFlags readStateFlags) {
        mBinding.get().chipConversationsFilterStateUnread
                .setChecked(readStateFlags.hasFlag(ConversationsQuery.ReadStateFlags.Flag.Unread));
    }

    /**
     * A null selection shows as All.
     */
    private void selectFieldsClientSelection(ConversationsQuery.Filter.ClientSelection clientSelection) {
        if (clientSelection == null) {
            clientSelection = ConversationsQuery.Filter.ClientSelection.All; // default fallback
        }
        mBinding.get().chipConversationsFilterSelectionAll
                .setChecked(clientSelection == ConversationsQuery.Filter.ClientSelection.All);

        mBinding.get().chipConversationsFilterSelectionMy
                .setChecked(clientSelection == ConversationsQuery.Filter.ClientSelection.My);
    }

    /**
     * If both chips are checked, All wins; if neither is checked, the result is also All.
     */
    private ConversationsQuery.Filter.ClientSelection getSelectedClientSelection() {
        if (mBinding.get().chipConversationsFilterSelectionAll.isChecked()) {
            return ConversationsQuery.Filter.ClientSelection.All;
        } else if (mBinding.get().chipConversationsFilterSelectionMy.isChecked()) {
            return ConversationsQuery.Filter.ClientSelection.My;
        }
        // fallback
        return ConversationsQuery.Filter.ClientSelection.All;
    }

    /**
     * Matches on chip text; before circles load there are no chips, so a reset then leaves the
     * circle group empty.
     */
    private void setSelectedCircleNames(Set<String> selectedCircleNames) {
        for (int i = 0; i < mBinding.get().chipGroupConversationsFilterCircles.getChildCount(); i++) {
            View chipView = mBinding.get().chipGroupConversationsFilterCircles.getChildAt(i);
            if (chipView instanceof Chip) {
                Chip chip = (Chip) chipView;
                chip.setChecked(selectedCircleNames.contains(chip.getText().toString()));
            }
        }
    }

    private void sendResultCancel() {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(
                    getTargetRequestCode(),
                    Activity.RESULT_CANCELED,
                    null
            );
        }
        dismiss();
    }

    /**
     * The filter is built only from current chip states, not from mSelectedCircleIds or the
     * starting filter.
     */
    @Nullable
    private ConversationsQuery.Filter createFilter() {
        // Selected circles
        final Set<String> selectedCircleNames = getSelectedCircleNames();

        // Status flags
        final ConversationsQuery.StateFlags stateFlags = getSelectedStatus();

        // Read status flags
        final ConversationsQuery.ReadStateFlags readStateFlags = getSelectedReadStatus();

        ConversationsQuery.Filter.ClientSelection clientSelection = getSelectedClientSelection();

        ConversationsQuery.Filter filter = new ConversationsQuery.Filter(
                stateFlags, readStateFlags, selectedCircleNames, clientSelection
        );

        // A filter equal to the default is returned as null, and the receiver reads null as the
        // default.
        return !filter.equals(ConversationsQuery.Filter.createDefault())
                ? filter
                : null; // results as accepted default filter for null filters
    }

    /**
     * The result is passed by calling onActivityResult on the target fragment directly; the dialog
     * is dismissed even if there is no target.
     */
    private void sendResultOK(@Nullable ConversationsQuery.Filter filter) {
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FILTER_DATA, filter);

            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        dismiss();
    }

    @Override
    protected boolean isFullScreenDialog() {
        return true;
    }

    /**
     * Wraps the editor Resource for the state view; since isEmpty always returns false, successful
     * data is never shown as empty.
     */
    private static class EditorStateViewData extends ResourceStateViewData<ConversationsFilterEditorData> {

        public EditorStateViewData(Resource<ConversationsFilterEditorData> editorData) {
            super(editorData);
        }

        @Override
        public boolean isEmpty(ConversationsFilterEditorData data) {
            // If some data is able to be given to us, it has something inside
            return false;
        }
    };

}
