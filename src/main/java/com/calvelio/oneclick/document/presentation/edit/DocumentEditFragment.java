/*
 * Edits an existing document's name, description, area label, sharing circles and workflow step,
 * then sends the changes as an update request. After the base class reports the principal as
 * ready, onPrincipalReady sets up the activity-scoped view models, sets the edit query if none
 * exists and subscribes the UI. The edit-data observer fills the form, builds the circle data
 * source, the workflow spinner and the area autocomplete, and unlocks the circle and workflow
 * listeners. The save menu item copies the form values into the loaded Document and hands a save
 * request to the view model, whose result observer locks the controls while saving. Until a
 * document is loaded, or when DocumentExtKt reports it read-only, the save item is hidden and the
 * fields are disabled.
 */
package com.calvelio.oneclick.document.presentation.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.BlobInfoObservable;
import com.calvelio.oneclick.blob.presentation.FileViewDataObservable;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.BlobInfosViewModel;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.circle.presentation.CircleSelectDataSourceFactory;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedDialog;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.AdapterViewItemSelectedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDialogBuilder;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.common.utils.kotlin.ViewExtKt;
import com.calvelio.oneclick.databinding.FragmentDocumentEditBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentExtKt;
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.data.DocumentEditViewData;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.item.kotlin.model.ItemList;
import com.calvelio.oneclick.item.kotlin.presentation.ItemListAutoCompleteAdapter;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.workflow.model.WorkflowStep;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;
import com.calvelio.oneclick.workflow.presentation.WorkflowSpinnerItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DocumentEditFragment extends OneClickFragment {

	/**
	 * Argument key under which newInstance stores the parcelable view data that onCreate reads
	 * back.
	 */
	private static final String ARG_DOCUMENT_VIEW_DATA = "arg_document_view_data";
	/**
	 * Saved-state key for mSelectedCircles, stored as an ordered string list.
	 */
	private static final String STATE_SELECTED_CIRCLES = "state_selected_circles";
	/**
	 * Saved-state key for mOverwriteData, so a recreated fragment knows whether the form text was
	 * already filled.
	 */
	private static final String STATE_OVERWRITE_DATA = "state_overwrite_data";

	private DocumentEditViewData mDocumentViewData;
	private PrincipalData mPrincipalData;
	private AutoClearedValue<FragmentDocumentEditBinding> mBinding;
	private BlobInfosViewModel mBlobInfosViewModel;
	private DocumentViewModel mViewModel;
	private BlobInfoQuery mBlobInfoQuery;
	private AutoClearedValue<MenuItem> mMenuItemSave;
	private MenuItemClickListener mMenuItemSaveClickListener;
	private SelectEditButtonView.SelectClickListener mShareClickListener;
	private AdapterViewItemSelectedListener mWorkflowItemSelectedListener;
	/**
	 * Last successfully loaded edit data. It is null before the first load and is reset to null on
	 * every edit-data emission before a success is checked; isReadOnly, saveDocument and the blob
	 * observer read it.
	 */
	private DocumentEditData mDocumentEditData;
	private SelectDataSource mCirclesDataSource;
	/**
	 * True only on first creation. It makes the first successful load copy the document's text
	 * into the fields once, so text restored after recreation or typed by the user is not
	 * overwritten by later emissions.
	 */
	private boolean mOverwriteData;

	/**
	 * Circle ids the document had when it was loaded. They are always added to the selection and
	 * cannot be clicked off in the select dialog.
	 */
	private Set<String> mOriginalSelectedCircles = new LinkedHashSet<>();
	/**
	 * Default sharing circles from defaultForDocumentSharing. They are used whenever the selection
	 * would otherwise end up empty.
	 */
	private Set<String> mDefaultSelectedCircles = new LinkedHashSet<>();
	/**
	 * Circles that are written to the document on save. The set is kept across recreation and
	 * rebuilt on each successful load.
	 */
	private Set<String> mSelectedCircles = new LinkedHashSet<>();
	/**
	 * Current spinner choice. setupWorkflowSpinner keeps it across reloads by matching step ids.
	 */
	private WorkflowSpinnerItem mSelectedWorkflow;
	/**
	 * Both feature flags stay true until onPrincipalReady reads them from the feature provider.
	 */
	private boolean mSupportsCircleSelect = true;
	private boolean mSupportsWorkflowSelect = true;

	/**
	 * The required way to construct the fragment; onCreate throws if no arguments were set.
	 */
	public static DocumentEditFragment newInstance(DocumentEditViewData documentViewData) {
		DocumentEditFragment fragment = new DocumentEditFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_DOCUMENT_VIEW_DATA, documentViewData);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments == null) throw new IllegalStateException("No arguments set. Use newInstance for construction.");

		mDocumentViewData = arguments.getParcelable(ARG_DOCUMENT_VIEW_DATA);

		// When the fragment is recreated, onActivityCreated restores the flag from saved state
		// instead.
		if (savedInstanceState == null) mOverwriteData = true;

		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		FragmentDocumentEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_document_edit, container, false);
		mBinding = new AutoClearedValue<>(this, binding);

		// No data is loaded yet, so isReadOnly returns true and every field starts disabled until
		// a successful load.
		refreshReadOnlyState();

		return binding.getRoot();
	}

	private void refreshReadOnlyState() {
		setEditFieldsReadOnly(isReadOnly(mDocumentEditData));
	}

	/**
	 * Returns read-only when there is no edit data or no document; otherwise DocumentExtKt decides
	 * from the document and the editor's circles.
	 */
	private boolean isReadOnly(@Nullable DocumentEditData documentEditData) {
		Document document = null;
		Circles circles = null;
		if (documentEditData != null) {
			document = documentEditData.getDocument();
			circles = documentEditData.getEditorData().getCircles();
		}
		return document == null || DocumentExtKt.isReadOnly(document, circles);
	}

	private void setEditFieldsReadOnly(boolean readOnly) {
		// The menu may not exist yet or may already be cleared. In that case only the fields
		// change, and onCreateOptionsMenu applies visibility when the menu is created.
		MenuItem menuItemSave = mMenuItemSave != null ? mMenuItemSave.get() : null;
		if (menuItemSave != null) menuItemSave.setVisible(!readOnly);

		boolean isEditable = !readOnly;

		FragmentDocumentEditBinding binding = mBinding.get();
		ViewExtKt.setEnabledMode(binding.textInputEditDocumentEditArea, isEditable);
		ViewExtKt.setEnabledMode(binding.textInputEditDocumentEditDescription, isEditable);
		ViewExtKt.setEnabledMode(binding.textInputEditDocumentEditName, isEditable);
		ViewExtKt.setEnabledMode(binding.selectEditButtonViewDocumentEdit, isEditable);
		ViewExtKt.setEnabledMode(binding.spinnerDocumentEditWorkflow, isEditable);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.document_menu, menu);
		MenuItem saveItem = menu.findItem(R.id.menuItem_document_save);
		mMenuItemSave = new AutoClearedValue<>(this, saveItem);
		// The menu can be created after the data has arrived, so the current read-only state is
		// applied here as well.
		saveItem.setVisible(!isReadOnly(mDocumentEditData));

		// The previous listener is destroyed so that repeated menu creation does not leave an old
		// handler bound.
		if (mMenuItemSaveClickListener != null) mMenuItemSaveClickListener.destroy();
		mMenuItemSaveClickListener = new MenuItemClickListener(
				saveItem,
				getLifecycle(),
				item -> {
					saveDocument();
					return true;
				});
		// Syncs the enabled state with saving; this does nothing until the view model is
		// initialized.
		subscribeMenu();
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both view models are scoped to the activity, so they and their loaded data outlive the
		// fragment's recreation. This is why the edit query is only set when none exists.
		mBlobInfosViewModel = new ViewModelProvider(getActivity()).get(BlobInfosViewModel.class);
		mViewModel = new ViewModelProvider(getActivity()).get(DocumentViewModel.class);

		if (savedInstanceState != null) {
			ArrayList<String> selectedCircles = savedInstanceState.getStringArrayList(STATE_SELECTED_CIRCLES);
			// The restored circles keep their order and are later filtered against the supported
			// circles in the edit-data observer.
			mSelectedCircles = selectedCircles != null ? new LinkedHashSet<>(selectedCircles) : new LinkedHashSet<>();
			mOverwriteData = savedInstanceState.getBoolean(STATE_OVERWRITE_DATA);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// Converting the LinkedHashSet to an ArrayList keeps the insertion order.
		outState.putStringArrayList(STATE_SELECTED_CIRCLES, new ArrayList<>(mSelectedCircles));
		outState.putBoolean(STATE_OVERWRITE_DATA, mOverwriteData);
	}

	@NonNull
	private DocumentEditQuery newDocumentEditQuery() {
		String documentId = mDocumentViewData.getDocumentId();
		return new DocumentEditQuery(DocumentEditMode.EDIT, getDocumentOrganizationId(), documentId);
	}

	@Override
	protected void onLoggedIn(@NonNull PortalSession portalSession) {
		mBinding.get().setPrincipalRetryCallback(DocumentEditFragment.this::retryLoadPrincipal);
		mBinding.get().executePendingBindings();
	}

	@Override
	protected void onPrincipalStateViewData(@NonNull PrincipalStateViewData viewData) {
		mBinding.get().setPrincipalState(viewData);
		mBinding.get().executePendingBindings();
	}

	@Override
	protected void onPrincipalReady(@NonNull PortalSession portalSession, @NonNull PrincipalData principalData) {
		mPrincipalData = principalData;

		// Views for unsupported features are hidden but not re-shown here if support later
		// appears.
		mSupportsCircleSelect = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS_CIRCLE_SELECT);
		if (!mSupportsCircleSelect) {
			mBinding.get().selectEditButtonViewDocumentEdit.setVisibility(View.GONE);
		}

		mSupportsWorkflowSelect = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS_WORKFLOW_SELECT);
		if (!mSupportsWorkflowSelect) {
			mBinding.get().spinnerDocumentEditWorkflow.setVisibility(View.GONE);
		}

		// Initialization happens once, because the shared view models may already hold a session
		// from an earlier fragment instance.
		if (!mBlobInfosViewModel.isInitialized()) mBlobInfosViewModel.initialize(portalSession);
		if (!mViewModel.isInitialized()) mViewModel.initialize(portalSession, mPrincipalData);

		// A query is set only if none exists, so returning to the fragment does not restart the
		// load.
		if (mViewModel.getDocumentEditQueryImmediately() == null) {
			DocumentEditQuery query = newDocumentEditQuery();
			mViewModel.setDocumentEditQuery(query);
		}

		// subscribe ui to view model
		subscribeUi();

		// update menu since it may have been created before the view model was initialized
		subscribeMenu();
	}

	private void subscribeUi() {
		mBinding.get().setRetryCallback(mViewModel::retry);
		mBinding.get().executePendingBindings();

		// subscribeUi can run again on each principal-ready callback, so the old listener is
		// destroyed before it is replaced.
		if (mShareClickListener != null) mShareClickListener.destroy();
		mShareClickListener = new SelectEditButtonView.SelectClickListener(
				mBinding.get().selectEditButtonViewDocumentEdit,
				getLifecycle(),
				v -> showCircleSelectDialog()
		);

		if (mWorkflowItemSelectedListener != null) mWorkflowItemSelectedListener.destroy();
		mWorkflowItemSelectedListener = new AdapterViewItemSelectedListener(
				mBinding.get().spinnerDocumentEditWorkflow,
				getLifecycle(),
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The cast relies on setupWorkflowSpinner filling the adapter with
						// WorkflowSpinnerItem objects.
						mSelectedWorkflow = (WorkflowSpinnerItem) parent.getItemAtPosition(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						mSelectedWorkflow = null;
					}
				});

		mViewModel.getEditData().observe(getViewLifecycleOwner(), editData -> {
			mBinding.get().setEditorStateData(new EditorStateViewData(editData));
			// Cleared on every emission, so saveDocument does nothing unless the latest resource
			// succeeded.
			mDocumentEditData = null;

			if (editData != null && editData.status == Status.SUCCESS) {
				mDocumentEditData = editData.data;
				refreshReadOnlyState();

				// The flag is captured and then reset, so only the first success after creation
				// writes the text fields; a retry or reload keeps the user's edits.
				boolean overwriteData = mOverwriteData;
				mDefaultSelectedCircles.clear();
				mOverwriteData = false;
				mOriginalSelectedCircles.clear();

				String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
				// Without an organization id there is no file preview and the circle and workflow
				// listeners stay disabled.
				if (mDocumentEditData != null && !TextUtils.isEmpty(organizationId)) {
					final Document document = mDocumentEditData.getDocument();
					// A boxed size becomes Long, and a missing size stays null.
					final Long fileSize = document.getFileSize() != null ? (long)document.getFileSize() : null;
					// The file type is derived only from the extension of the document's file
					// name.
					final FileType fileType = FileUtils.getFileTypeFromExtension(FileUtils.getFileExtension(document.getFileName()));
					FileViewData fileViewData = new FileViewData(organizationId, document.getBlobId(), document.getFileName(), fileType, fileSize, null, document.getFileName());
					mViewModel.setFileViewData(fileViewData);
					mOriginalSelectedCircles.addAll(document.getCircleIds());

					if (overwriteData) {
						mBinding.get().textInputEditDocumentEditName.setText(document.getName());
						mBinding.get().textInputEditDocumentEditDescription.setText(document.getDescription());
						mBinding.get().textInputEditDocumentEditArea.setText(document.getLabel());
					}

					final Circles supportedCircles = mDocumentEditData.getEditorData().getCircles();
					mDefaultSelectedCircles.addAll(CircleExtKt.getIds(CircleExtKt.defaultForDocumentSharing(supportedCircles)));

					// Previously chosen circles that the editor still offers are kept, then the
					// original circles are added. For example, restored {A, X}, supported {A, B}
					// and original {B} give {A, B}.
					final Set<String> validSelectedCircles = new LinkedHashSet<>();
					for (String circleId : mSelectedCircles) {
						if (supportedCircles.containsId(circleId)) validSelectedCircles.add(circleId);
					}
					validSelectedCircles.addAll(mOriginalSelectedCircles);
					// The selection is rebuilt from the data source's selected items so that it
					// matches what the dialog and button show.
					mSelectedCircles.clear();

					mCirclesDataSource = CircleSelectDataSourceFactory.create(supportedCircles, new CircleSelectDataSourceFactory.Provider() {
						@Override
						public boolean isClickable(CircleItem circleItem) {
							// Original circles are locked, so an update cannot remove an existing
							// share.
							return !mOriginalSelectedCircles.contains(circleItem.getId());
						}

						@Override
						public boolean setItemSelected(CircleItem circleItem) {
							// A default circle is preselected only when nothing valid is selected.
							// For example, with valid {} and defaults {D}, D is selected; with
							// valid {A}, D is not.
							boolean itemIsSelected = validSelectedCircles.contains(circleItem.getId());
							if (mDefaultSelectedCircles.contains(circleItem.getId()) && !itemIsSelected && validSelectedCircles.isEmpty()) {
								itemIsSelected = true;
							}
							return itemIsSelected;
						}
					});

					for (SelectDataItem selectedItem : mCirclesDataSource.getSelectedItems()) {
						mSelectedCircles.add(selectedItem.getId());
					}

					// Falls back to the defaults when no circle ended up selected.
					if (mSelectedCircles.isEmpty()) mSelectedCircles.addAll(mDefaultSelectedCircles);
					mBinding.get().selectEditButtonViewDocumentEdit.setSelection(mCirclesDataSource.getSelectedItems());

					setupWorkflowSpinner(mDocumentEditData.getEditorData().getWorkflowSteps());

					setupAreaTextField(mDocumentEditData.getEditorData().getItemList());

					// The listeners are enabled only after mCirclesDataSource has been built for
					// this load, so the dialog opens on the current data source.
					mShareClickListener.enable();
					mWorkflowItemSelectedListener.enable();
				} else {
					mViewModel.setFileViewData(null);
					mShareClickListener.disable();
					mWorkflowItemSelectedListener.disable();
				}
			} else {
				mShareClickListener.disable();
				mWorkflowItemSelectedListener.disable();
			}

			mBinding.get().executePendingBindings();
		});

		mViewModel.getSaveDocumentResult().observe(getViewLifecycleOwner(), saveResult -> {
			// Share and save stay disabled while a save is in progress and are re-enabled by the
			// next non-saving result.
			boolean saving = mViewModel.getIsSaving(saveResult);
			mShareClickListener.setEnabled(!saving);
			if (mMenuItemSaveClickListener != null) mMenuItemSaveClickListener.setEnabled(!saving);
			mBinding.get().setSaving(saving);
			mBinding.get().executePendingBindings();

			if (saveResult != null && saveResult.status == Status.ERROR) {
				// A toast appears only if the error has not already been handled elsewhere.
				String errorMsg = saveResult.getUiErrorMessageIfNotHandled(getActivity());
				if (errorMsg != null)
					Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}
		});

		mViewModel.getBlobInfoQuery().observe(
				getViewLifecycleOwner(),
				blobInfoQuery -> {
					// Observers are removed from the LiveData for the previous query before
					// switching, so the old query's blob info no longer updates the binding.
					if (mBlobInfoQuery != null) {
						mBlobInfosViewModel.getBlobInfo(mBlobInfoQuery).removeObservers(getViewLifecycleOwner());
					}

					mBlobInfoQuery = blobInfoQuery;

					if (blobInfoQuery != null) {
						mBlobInfosViewModel.getBlobInfo(blobInfoQuery).observe(
								getViewLifecycleOwner(),
								resource -> {
									// The file name is read from the edit data current at emission
									// time and is null if nothing is loaded.
									DocumentEditData documentEditData = mDocumentEditData;
									Document document = documentEditData != null ? documentEditData.getDocument() : null;
									String filename = document != null ? document.getFileName() : null;
									BlobInfoObservable observable = new BlobInfoObservable(BlobInfoObservable.ContentSize.Large, filename, blobInfoQuery, resource, new BlobInfoObservable.Callback() {
										@Override
										public void retry(BlobInfoQuery blobInfoQuery) {
											mBlobInfosViewModel.retry(blobInfoQuery);
										}

										@Override
										public void show(BlobInfo blobInfo) {

										}
									});

									mBinding.get().setBlobInfoObservable(observable);
									mBinding.get().executePendingBindings();
								}
						);
					} else {
						// A null query clears the blob display with an empty observable.
						mBinding.get().setBlobInfoObservable(BlobInfoObservable.empty());
						mBinding.get().executePendingBindings();
					}
				}
		);

		mViewModel.getFileViewData().observe(
				getViewLifecycleOwner(),
				fileViewData -> {
					FileViewDataObservable observable = new FileViewDataObservable(fileViewData);
					mBinding.get().setFileViewDataObservable(observable);
					mBinding.get().executePendingBindings();
				}
		);

	}

	private void subscribeMenu() {
		// Returns early while the view model is not ready; onPrincipalReady calls this again after
		// initialization.
		if (!mViewModel.isInitialized()) return;
		if (mMenuItemSaveClickListener != null) mMenuItemSaveClickListener.setEnabled(!mViewModel.getIsSaving());
	}

	private void setupAreaTextField(@Nullable ItemList itemList) {
		// Uses the values of the item map, or an empty list when there is no item list, so an
		// adapter is always set.
		ArrayList items = itemList != null ? new ArrayList<>(itemList.getItems().values()) : new ArrayList<>();
		ItemListAutoCompleteAdapter areaListAutoCompleteAdapter = new ItemListAutoCompleteAdapter(getContext(), items);
		mBinding.get().textInputEditDocumentEditArea.setAdapter(areaListAutoCompleteAdapter);
	}

	/**
	 * Rebuilds the spinner items, keeps the previous choice when its step id still exists,
	 * otherwise picks the first item, or null when there are no steps. For example, previous id
	 * "s2" with steps [s1, s2] keeps s2; with [s1, s3] it picks s1.
	 */
	private void setupWorkflowSpinner(@NonNull WorkflowSteps workflowSteps) {
		final List<WorkflowSpinnerItem> workflowSpinnerItems = new ArrayList<>();
		boolean selectedWorkflowFound = false;

		for (WorkflowStep workflowStep : workflowSteps.getItems()) {
			WorkflowSpinnerItem workflowSpinnerItem = WorkflowSpinnerItem.create(workflowStep);
			workflowSpinnerItems.add(workflowSpinnerItem);
			if (mSelectedWorkflow != null && TextUtils.equals(workflowStep.getId(), mSelectedWorkflow.getId())) {
				selectedWorkflowFound = true;
				// The selection is replaced with the new item instance so that adapter.getPosition
				// can find it in the new list.
				mSelectedWorkflow = workflowSpinnerItem;
			}
		}

		if (!selectedWorkflowFound) {
			if (workflowSpinnerItems.size() > 0) {
				mSelectedWorkflow = workflowSpinnerItems.get(0);
			} else {
				mSelectedWorkflow = null;
			}
		}

		ArrayAdapter<WorkflowSpinnerItem> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, workflowSpinnerItems);

		mBinding.get().spinnerDocumentEditWorkflow.setAdapter(adapter);
		// Setting animate to false applies the restored selection without animation.
		mBinding.get().spinnerDocumentEditWorkflow.setSelection(adapter.getPosition(mSelectedWorkflow), false);
	}

	private void saveDocument() {
		// Save is ignored until the view model has been initialized in onPrincipalReady.
		if(!mViewModel.isInitialized()) return;

		final String organizationId = getDocumentOrganizationId();
		DocumentEditData documentEditData = mDocumentEditData;

		if (documentEditData != null && organizationId != null) {
			Document document = documentEditData.getDocument();
			// The loaded Document is changed in place: its circles are replaced by
			// mSelectedCircles, its text comes from the inputs, and its workflow step is changed
			// only when one is selected.
			document.getCircleIds().clear();
			document.getCircleIds().addAll(mSelectedCircles);
			document.setName(StringUtils.toString(mBinding.get().textInputEditDocumentEditName.getText()));
			document.setDescription(StringUtils.toString(mBinding.get().textInputEditDocumentEditDescription.getText()));
			document.setLabel(StringUtils.toString(mBinding.get().textInputEditDocumentEditArea.getText()));
			if (mSelectedWorkflow != null) document.setWorkflowStepId(mSelectedWorkflow.getId());

			DocumentSaveRequest documentSaveRequest = DocumentSaveRequest.createForUpdate(organizationId, document);
			// Save is blocked until the save-result observer re-enables it once saving ends.
			mMenuItemSaveClickListener.disable();
			mViewModel.saveDocument(documentSaveRequest);
		}
	}

	private void showCircleSelectDialog() {
		AlertDialog dialog = SelectDialogBuilder.create(
				getContext(),
				R.string.topic_shareHint,
				mCirclesDataSource,
				new SelectDialogBuilder.DialogCallback() {
					@Override
					public void onOk(@NonNull SelectDataSource dataSource) {
						// The selection is rebuilt from scratch each time the dialog is confirmed.
						mSelectedCircles.clear();

						// If the user unchecked everything, the default circles are checked again
						// in the data source so the button shows them too.
						if(dataSource.getSelectedItems().isEmpty()) {
							for (SelectDataItem selectDataItem : dataSource.getItems()) {
								if (mDefaultSelectedCircles.contains(selectDataItem.getId())) {
									selectDataItem.setSelected(true);
								}
							}
						}

						for (SelectDataItem selectedItem : dataSource.getSelectedItems()) {
							mSelectedCircles.add(selectedItem.getId());
						}
						if (mSelectedCircles.isEmpty()) mSelectedCircles.addAll(mDefaultSelectedCircles);
						mBinding.get().selectEditButtonViewDocumentEdit.setSelection(dataSource.getSelectedItems());
						mBinding.get().executePendingBindings();
					}

					@Override
					public void onCancel() {

					}
				});
		// Wrapping the dialog in AutoClearedDialog ties its lifetime to this fragment.
		AutoClearedDialog<AlertDialog> autoClearedDialog = new AutoClearedDialog<>(this, dialog);
		autoClearedDialog.get().show();
	}

	@Nullable
	private String getDocumentOrganizationId() {
		if (mDocumentViewData == null || mPrincipalData == null) return null;
		if (!TextUtils.isEmpty(mDocumentViewData.getDocumentOrganizationId())) return mDocumentViewData.getDocumentOrganizationId();
		return mPrincipalData.getOrganizationId();
	}

	/**
	 * isEmpty always returns false, so a successful load never shows an empty state.
	 */
	private static class EditorStateViewData extends ResourceStateViewData<DocumentEditData> {
		public EditorStateViewData(@Nullable Resource<DocumentEditData> resource) {
			super(resource);
		}

		@Override
		public boolean isEmpty(@Nullable DocumentEditData editData) {
			return false;
		}
	}
}
