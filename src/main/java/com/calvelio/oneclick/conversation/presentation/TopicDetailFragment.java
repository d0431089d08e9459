/*
 * Shows one conversation topic, lets the user edit its subject and, when the principal's features
 * allow it, choose the circles the topic is shared with, then sends the change as an update
 * request. onCreate reads the topic view data from the arguments, onCreateView inflates the
 * binding and starts subject validation, and onActivityCreated gets the view models and restores
 * the saved circle selection. After onPrincipalReady supplies principal data, it initializes the
 * view models, sets the detail query and subscribes to the detail and save results.
 * renderDetailData rebuilds the circle data source and the three circle sets from each successful
 * load. The circle dialog and saveTopic then read and write those same sets.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.circle.presentation.CircleSelectDataSourceFactory;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedDialog;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDialogBuilder;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSaveRequest;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailData;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailQuery;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.SharedTopicDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.TopicSaveViewModel;
import com.calvelio.oneclick.databinding.FragmentTopicDetailBinding;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.organization.model.Organization;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TopicDetailFragment extends OneClickFragment  {
    /**
     * Saved-state keys: the current circle selection and the flag that decides whether a loaded
     * title may still overwrite the subject field.
     */
    private static final String STATE_SELECTED_CIRCLES = "state_selected_circles";
    private static final String STATE_OVERWRITE_DATA = "state_overwrite_data";

    /**
     * Argument key for the parcelable TopicDetailViewData; onCreate throws if no arguments bundle
     * is set.
     */
    private static final String ARG_TOPIC_VIEW_DATA = "arg_topic_view_data";

    private AutoClearedValue<FragmentTopicDetailBinding> mBinding;

    private TopicDetailViewModel mViewModel;
    private SharedTopicDetailViewModel mSharedViewModel;
    private TopicSaveViewModel mSaveViewModel;
    private TopicDetailViewData mTopicViewData;

    /**
     * Circle ids the loaded topic is already shared with; renderDetailData makes these items
     * unclickable in the select dialog, so they cannot be removed.
     */
    private Set<String> mOriginalSelectedCircles;
    /**
     * Ids of the circles that defaultForConversations picks from the loaded circles; the selection
     * falls back to these whenever it would otherwise be empty.
     */
    private Set<String> mDefaultSelectedCircles;
    /**
     * The current selection: it is persisted across recreation, rebuilt on each load, changed by
     * the dialog and sent in saveTopic. LinkedHashSet drops duplicate ids and keeps insertion
     * order.
     */
    private Set<String> mSelectedCircles;
    /**
     * Starts true and is replaced in onPrincipalReady by the principal's
     * CONVERSATIONS_CIRCLE_SELECT feature check.
     */
    private boolean mSupportsCircleSelect;

    private PrincipalData mPrincipalData;

    private MenuItemClickListener mMenuItemSaveClickListener;
    private SelectEditButtonView.SelectClickListener mShareClickListener;

    /**
     * isEmpty always returns false, so no loaded TopicDetailData is reported as empty by the state
     * view data.
     */
    private static class DetailStateViewData extends ResourceStateViewData<TopicDetailData> {
        public DetailStateViewData(Resource<TopicDetailData> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(TopicDetailData data) {
            return false;
        }
    }

    private TopicDetailData mTopicDetailData;
    /**
     * True only for a fresh fragment, or as restored from saved state. The first successful load
     * copies the topic title into the subject field and then clears the flag, so later loads or a
     * recreation keep what the user typed.
     */
    private boolean mOverwriteData;
    private String mOrganizationName;
    private SelectDataSource mCirclesDataSource;

    public TopicDetailFragment() {
        mOriginalSelectedCircles = new LinkedHashSet<>();
        mDefaultSelectedCircles = new LinkedHashSet<>();
        mSelectedCircles = new LinkedHashSet<>();
        mSupportsCircleSelect = true;
    }

    /**
     * The supported way to construct the fragment; without the arguments bundle it builds,
     * onCreate throws IllegalStateException.
     */
    public static TopicDetailFragment newInstance(TopicDetailViewData topicViewData) {
        TopicDetailFragment fragment = new TopicDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TOPIC_VIEW_DATA, topicViewData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        mTopicViewData = arguments.getParcelable(ARG_TOPIC_VIEW_DATA);

        // Only a fresh start sets the flag here; on recreation onActivityCreated restores it from
        // the bundle instead.
        if (savedInstanceState == null) {
            mOverwriteData = true;
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentTopicDetailBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_topic_detail, container, false);

        // Every later binding access goes through mBinding.get(), so this must come before
        // subscribeValidateInput, which reads the subject field through it.
        mBinding = new AutoClearedValue<>(this, binding);

        /**
         * there is no read-only
         * inputType in xml only on especial xml "TextInputEditText"
         */

        binding.textInputEditTextTopicContact.setKeyListener(null);

        subscribeValidateInput();

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.topic_menu, menu);

        MenuItem saveMenuItem = menu.findItem(R.id.menuItem_topic_save);

        // onCreateOptionsMenu may run again with a newly inflated menu, so the previous listener
        // is destroyed before one is bound to the new save item.
        if (mMenuItemSaveClickListener != null) {
            mMenuItemSaveClickListener.destroy();
        }

        mMenuItemSaveClickListener = new MenuItemClickListener(
                saveMenuItem, getLifecycle(), new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveTopic();
                return true;
            }
        });

        // subscribeMenu returns early until mViewModel is initialized, so the save item's enabled
        // state is synced here or in onPrincipalReady, whichever runs last.
        subscribeMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The shared and save view models are scoped to the activity, while the detail view model
        // below is scoped to this fragment.
        mSharedViewModel = new ViewModelProvider(getActivity())
                .get(SharedTopicDetailViewModel.class);

        mSaveViewModel = new ViewModelProvider(getActivity())
                .get(TopicSaveViewModel.class);

        mViewModel = new ViewModelProvider(this)
                .get(TopicDetailViewModel.class);

        // A missing list is restored as an empty set; renderDetailData then falls back to the
        // original or default circles.
        if (savedInstanceState != null) {
            List<String> selectedCircles = savedInstanceState.getStringArrayList(STATE_SELECTED_CIRCLES);

            mSelectedCircles = selectedCircles != null ?
                    new LinkedHashSet<>(selectedCircles) : new LinkedHashSet<String>();

            mOverwriteData = savedInstanceState.getBoolean(STATE_OVERWRITE_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied to an ArrayList because the bundle stores string lists; the LinkedHashSet's order
        // is kept.
        outState.putStringArrayList(STATE_SELECTED_CIRCLES, new ArrayList<>(mSelectedCircles));
        outState.putBoolean(STATE_OVERWRITE_DATA, mOverwriteData);
    }

    /**
     * Needs mPrincipalData, so it may only be called after onPrincipalReady has stored it.
     */
    private TopicDetailQuery newTopicEditorQuery() {
        return new TopicDetailQuery(mPrincipalData.getOrganizationId(),
                mPrincipalData.getNetworkMemberId(),
                mTopicViewData.getTopicId());
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        mBinding.get().setPrincipalRetryCallback(() -> retryLoadPrincipal());
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;
        mOrganizationName = principalData.getOrganizationName();

        //store circle share select only if supports
        mSupportsCircleSelect = mPrincipalData.getFeatureProvider()
                                        .supportsFeature(FeatureType.CONVERSATIONS_CIRCLE_SELECT);

        if (!mSupportsCircleSelect) {
            /* no select supported */
            mBinding.get().selectEditButtonViewTopicShare.setVisibility(View.GONE);
        }

        // Each view model is initialized at most once; on later calls the existing instances are
        // reused.
        if (!mSharedViewModel.isInitialized()) {
            mSharedViewModel.initialize(portalSession);
        }

        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        // A query is built only when the view model has none, so the one it already holds is kept
        // when this runs again.
        if (mViewModel.getTopicDetailQueryImmediately() == null) {
            TopicDetailQuery topicDetailQuery = newTopicEditorQuery();
            mViewModel.setTopicDetailQuery(topicDetailQuery);
        }

        subscribeUi();
        subscribeMenu();
    }

    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        // subscribeUi runs on each onPrincipalReady, so the old share listener is destroyed before
        // a new one is created and enabled.
        if (mShareClickListener != null) {
            mShareClickListener.destroy();
        }

        mShareClickListener = new SelectEditButtonView.SelectClickListener(
                mBinding.get().selectEditButtonViewTopicShare,
                getLifecycle(),  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCircleSelectDialog();
            }
        });

        mShareClickListener.enable();

        mViewModel.getDetailData().observe(getViewLifecycleOwner(), this::renderDetailData);

        mSaveViewModel.getSaveTopicResult().observe(getViewLifecycleOwner(),
                (resource) -> {

                    // While a save is in progress both the share button and the save menu item are
                    // disabled, and the binding's saving state is set.
                    boolean isSaving = mSaveViewModel.getIsSaving(resource);

                    mShareClickListener.setEnabled(!isSaving);

                    if (mMenuItemSaveClickListener != null) {
                        mMenuItemSaveClickListener.setEnabled(!isSaving);
                    }

                    mBinding.get().setSaving(isSaving);
                    mBinding.get().executePendingBindings();

                    // A toast appears only for an ERROR result whose message
                    // getUiErrorMessageIfNotHandled returns as non-null.
                    if (resource != null && resource.status == Status.ERROR) {
                        String message = resource.getUiErrorMessageIfNotHandled(getActivity());

                        if (message != null) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * With null data both subject and contact are null, which resets the title in the shared view
     * model.
     */
    private void updateTitle(TopicDetailData topicData) {
        String subject = null;
        String contact = null;

        if (topicData != null) {
            subject = topicData.getTopic().getTitle();
            contact = topicData.getContact().getName();
        }

        mSharedViewModel.setTitle(new SharedTopicDetailViewModel.TitleData(subject, contact));
    }

    /**
     * mTopicDetailData is cleared on every emission and set only on SUCCESS, so saveTopic does
     * nothing while a load is running or after it fails.
     */
    private void renderDetailData(Resource<TopicDetailData> resource) {
        mBinding.get().setDetailStateData(new DetailStateViewData(resource));

        mTopicDetailData = null;

        if (resource.status == Status.SUCCESS) {

            mTopicDetailData = resource.data;

            updateTitle(mTopicDetailData);

            // Only the topic's initiator may change the sharing; for anyone else the share field
            // is read-only.
            setShareFieldEnabled(mTopicDetailData != null && mTopicDetailData.getTopic().isInitiator());

            // The flag is read before being cleared below, so only the first successful load after
            // a fresh start writes the subject.
            boolean overwriteData = mOverwriteData;

            //when the topic is loaded update the sources
            mDefaultSelectedCircles.clear();

            mOverwriteData = false;

            //store circle ids for the topic for the next save
            mOriginalSelectedCircles.clear();

            // A success with no data leaves the original and default sets empty and keeps
            // mSelectedCircles as it was.
            if (resource.data == null) {
                mBinding.get().executePendingBindings();
                return;
            }

            Organization contactOrganization = resource.data.getContact();
            Topic topic = resource.data.getTopic();
            Circles circles = resource.data.getCircles();

            mOriginalSelectedCircles.addAll(topic.getCircleIds());

            if (overwriteData) {
                mBinding.get().textInputEditTopicSubject.setText(topic.getTitle());
            }

            mBinding.get().textInputEditTextTopicContact.setText(contactOrganization.getName());

            mDefaultSelectedCircles.addAll(CircleExtKt.getIds(CircleExtKt.defaultForConversations(circles)));

            // Example: the saved selection is {a, x}, the loaded circles are a, b and c, the
            // original set is {b} and the default set is {c}. x is dropped as unknown, giving
            // valid {a, b}. Because valid is not empty, c is not preselected, so the selection
            // shown is a and b.
            Set<String> validSelectedCircles = new LinkedHashSet<>();

            for (String selectedCircleId : mSelectedCircles) {
                //is the inserted circle valid ?
                if (circles.containsId(selectedCircleId)) {
                    validSelectedCircles.add(selectedCircleId);
                }
            }

            validSelectedCircles.addAll(mOriginalSelectedCircles);

            // The set is cleared and refilled from the data source's selected items, so it matches
            // exactly what the share button shows.
            mSelectedCircles.clear();

            mCirclesDataSource = CircleSelectDataSourceFactory.create(
                    circles,
                    new CircleSelectDataSourceFactory.Provider() {
                        @Override
                        public boolean isClickable(CircleItem circleItem) {
                            return !mOriginalSelectedCircles.contains(circleItem.getId());
                        }

                        @Override
                        public boolean setItemSelected(CircleItem circleItem) {
                            boolean isItemDefaultSelected = mDefaultSelectedCircles.contains(circleItem.getId());
                            boolean isItemSetSelected = validSelectedCircles.contains(circleItem.getId());
                            // A default circle is preselected only when no saved or original
                            // circle exists; any circle in the valid set is always selected.
                            return (isItemDefaultSelected && !isItemSetSelected && validSelectedCircles.isEmpty())
                                    || isItemSetSelected;
                        }
                    });

            for (SelectDataItem item : mCirclesDataSource.getSelectedItems()) {
                mSelectedCircles.add(item.getId());
            }

            // If nothing ended up selected, for example because no circles are marked as defaults,
            // the default ids are used anyway.
            if (mSelectedCircles.isEmpty()) {
                mSelectedCircles.addAll(mDefaultSelectedCircles);
            }

            mBinding.get().selectEditButtonViewTopicShare.setSelection(
                    mCirclesDataSource.getSelectedItems());
        }

        mBinding.get().executePendingBindings();
    }

    private void setShareFieldEnabled(boolean enabled) {
        mBinding.get().selectEditButtonViewTopicShare.setReadOnly(!enabled);
    }

    /**
     * skipInitialValue keeps the error hidden until the user edits the field. Blank text shows the
     * subject error; any other text turns error display off.
     */
    private void subscribeValidateInput() {
        LiveDataFactory.createFromObservable(
                RxTextView.textChanges(mBinding.get().textInputEditTopicSubject)
                        .skipInitialValue())
                .observe(getViewLifecycleOwner(), (sequence) -> {
                    if (StringUtils.isNullOrBlank((CharSequence) sequence)) {
                        mBinding.get().textInputLayoutTopicSubject.setError(
                                getResources().getString(R.string.topic_subjectError));
                    } else {
                        mBinding.get().textInputLayoutTopicSubject.setErrorEnabled(false);
                    }
                });
    }

    /**
     * Syncs the save item with the save view model's current saving state, and only after the
     * detail view model is initialized.
     */
    private void subscribeMenu() {
        if (!mViewModel.isInitialized()) {
            return;
        }

        if (mMenuItemSaveClickListener != null) {
            mMenuItemSaveClickListener.setEnabled(!mSaveViewModel.getIsSaving());
        }
    }

    /**
     * Does nothing if the view model is not initialized, no topic has loaded yet, or the subject
     * is null or blank.
     */
    private void saveTopic() {
        if (!mViewModel.isInitialized()) {
            return;
        }

        final Editable text = mBinding.get().textInputEditTopicSubject.getText();

        String newSubject = text != null ? text.toString() : null;

        final TopicDetailData topicData = mTopicDetailData;

        if (topicData != null && !StringUtils.isNullOrBlank(newSubject)) {
            Topic originalTopic = topicData.getTopic();
            // A fresh Topic carries over the id, initiator flag, organization ids and related
            // object, while the title and circles are set below. A non-initiator sends an empty
            // circle list.
            Topic updateTopic = new Topic(originalTopic.getTopicId());

            updateTopic.setInitiator(originalTopic.isInitiator());
            updateTopic.setInitiatorOrganizationId(originalTopic.getInitiatorOrganizationId());
            updateTopic.setReceiverOrganizationId(originalTopic.getReceiverOrganizationId());
            updateTopic.setRelatedObjectId(originalTopic.getRelatedObjectId());
            updateTopic.setRelatedObjectType(originalTopic.getRelatedObjectType());

            if (originalTopic.isInitiator()) {
                if (mSupportsCircleSelect) {
                    updateTopic.getCircleIds().addAll(mSelectedCircles);

                } else {
                    /* shared to the same circles */
                    updateTopic.getCircleIds().addAll(originalTopic.getCircleIds());
                }
            }

            updateTopic.setTitle(newSubject);

            TopicSaveRequest saveRequest = TopicSaveRequest.createForUpdate(mPrincipalData.getOrganizationId(),
                    mPrincipalData.getNetworkMemberId(),
                    originalTopic,
                    updateTopic);

            // The save item is disabled right away; the save result observer enables it again once
            // getIsSaving reports false.
            mMenuItemSaveClickListener.disable();

            mSaveViewModel.saveTopic(saveRequest);
        }
    }

    /**
     * Opens a select dialog over mCirclesDataSource, the data source that the last successful
     * renderDetailData built.
     */
    private void showCircleSelectDialog() {
        AlertDialog alertDialog = SelectDialogBuilder.create(
                getContext(),
                R.string.topic_shareHint,
                mCirclesDataSource,
                new SelectDialogBuilder.DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk(SelectDataSource dataSource) {
                        // If the user confirms with nothing selected, the default circles are
                        // marked selected again in the data source, so the button shows them too.
                        mSelectedCircles.clear();

                        if (dataSource.getSelectedItems().isEmpty()) {
                            //none selected reset defaults

                            for (SelectDataItem item : dataSource.getItems()) {
                                if (mDefaultSelectedCircles.contains(item.getId())) {
                                    item.setSelected(true);
                                }
                            }
                        }

                        for (SelectDataItem item : dataSource.getSelectedItems()) {
                            mSelectedCircles.add(item.getId());
                        }

                        //if the list is still empty set the default
                        if (mSelectedCircles.isEmpty()) {
                            // This runs when none of the default ids are among the dialog's items,
                            // so the marks above select nothing; the defaults are still stored as
                            // the selection.
                            mSelectedCircles.addAll(mDefaultSelectedCircles);
                        }

                        mBinding.get().selectEditButtonViewTopicShare.setSelection(
                                           dataSource.getSelectedItems());
                        mBinding.get().executePendingBindings();
                    }
                });

        // The dialog is wrapped together with this fragment, and the instance returned by get() is
        // the one that gets shown.
        AutoClearedDialog<AlertDialog> dialog = new AutoClearedDialog<>(this, alertDialog);
        alertDialog = dialog.get();
        alertDialog.show();
    }
}
