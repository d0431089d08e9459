/*
 * Lets the user name a picked file, pick sharing circles, a workflow step and an area label, and
 * then upload the file as a document. When the principal is ready, onPrincipalReady initializes
 * the editor and upload view models, and subscribeUi wires up the circle picker, the workflow
 * spinner and the upload button. Each successful editor load then fills in the circles, the
 * workflow steps and the area suggestions. Pressing upload builds a Document and a request under
 * one upload id; that id's progress LiveData drives DocumentUploadObservable and, on success, the
 * Activity-scoped DocumentUploadSharedViewModel. The chosen circles, the chosen workflow and the
 * upload id survive recreation through the saved state bundle.
 */
package com.calvelio.oneclick.document.presentation.upload;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.circle.presentation.CircleSelectDataSourceFactory;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedDialog;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.AdapterViewItemSelectedListener;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.progress.ProgressButtonCallback;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataItem;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDataSource;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectDialogBuilder;
import com.calvelio.oneclick.common.presentation.components.selectdialog.SelectEditButtonView;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.common.utils.StringUtils;
import com.calvelio.oneclick.databinding.FragmentDocumentUploadBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentEditorViewModel;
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
import java.util.UUID;

public class DocumentUploadFragment extends OneClickFragment
{
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CHILD_ORGANIZATION_ID = "arg_child_organization_id";
    private static final String ARG_FILE_INFO = "arg_file_info";
    private static final String ARG_FOLDER_ID = "arg_folder_id";

    /**
     * Saved-state keys written in onSaveInstanceState and restored in onActivityCreated.
     */
    private static final String STATE_SELECTED_CIRCLES = "state_selected_circles";
    private static final String STATE_SELECTED_WORKFLOW = "state_selected_workflow";
    private static final String STATE_UPLOAD_ID = "state_upload_id";

    /**
     * Holds the inflated binding together with this fragment; every view access in this class goes
     * through get().
     */
    private AutoClearedValue<FragmentDocumentUploadBinding> mBinding;
    private String mChildOrganizationId;
    private FileInfo mFileInfo;
    private String mFolderId;

    private DocumentEditorViewModel mViewModel;
    private DocumentUploadViewModel mUploadViewModel;
    private DocumentUploadSharedViewModel mSharedViewModel;

    /**
     * Starts as invalid, so the upload button is disabled until the name field reports text
     * through subscribeValidateInput.
     */
    private DocumentUploadObservable mUploadObservable = new DocumentUploadObservable(false);

    /**
     * Circle ids that the editor data marks as defaults for sharing; refilled on each successful
     * editor load and used as the fallback whenever no circle ends up selected.
     */
    private Set<String> mDefaultSelectedCircles = new LinkedHashSet<>();
    /**
     * Circle ids chosen for the upload, kept in insertion order; saved across recreation and
     * copied into the Document by createDocument.
     */
    private Set<String> mSelectedCircles = new LinkedHashSet<>();
    private SelectDataSource mCirclesDataSource;
    /**
     * Current workflow choice; the spinner listener writes it, and setupWorkflowSpinner matches it
     * against fresh workflow steps.
     */
    private WorkflowSpinnerItem mSelectedWorkflow;
    /**
     * Created on the first upload press and reused on later presses, so the progress LiveData can
     * be observed again after recreation.
     */
    private String mUploadId;
    private LiveData<ProgressResource<Document>> mUploadProgress;
    private PrincipalData mPrincipalData;
    /**
     * Both flags start true and are replaced from the principal's feature provider in
     * onPrincipalReady.
     */
    private boolean mSupportsCircleSelect = true;
    private boolean mSupportsWorkflowSelect = true;

    /**
     * Both listeners are recreated in subscribeUi, which destroys the previous instance first so
     * that repeated principal callbacks do not stack listeners.
     */
    private SelectEditButtonView.SelectClickListener mShareClickListener;
    private AdapterViewItemSelectedListener mWorkflowItemSelectedListener;

    /**
     * Stores the file, the optional child organization id and the folder id as arguments; onCreate
     * throws if the fragment was built without arguments.
     */
    public static DocumentUploadFragment newInstance(FileInfo fileInfo, String childOrganizationId, String folderId)
    {
        DocumentUploadFragment fragment = new DocumentUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHILD_ORGANIZATION_ID, childOrganizationId);
        args.putParcelable(ARG_FILE_INFO, fileInfo);
        args.putSerializable(ARG_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null)
        {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mFileInfo = args.getParcelable(ARG_FILE_INFO);
        mChildOrganizationId = args.getString(ARG_CHILD_ORGANIZATION_ID);
        mFolderId = args.getString(ARG_FOLDER_ID);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentDocumentUploadBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_document_upload, container, false);
        mBinding = new AutoClearedValue<>(this, binding);

        // Must run after mBinding is set, because subscribeValidateInput reads the name field
        // through it and observes with the view lifecycle owner.
        subscribeValidateInput();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The editor and upload view models are scoped to this fragment; the shared one is scoped
        // to the Activity so the host can observe upload success.
        mViewModel = new ViewModelProvider(this).get(DocumentEditorViewModel.class);
        mUploadViewModel = new ViewModelProvider(this).get(DocumentUploadViewModel.class);
        //
        // NOTE: We need a reference to the Activity's DocumentUploadSharedViewModel!
        //
        mSharedViewModel = new ViewModelProvider(getActivity()).get(DocumentUploadSharedViewModel.class);

        // Restores only the user's choices and the upload id; subscribeUi later filters the
        // circles against fresh editor data and observes the progress again when mUploadId is set.
        if (savedInstanceState != null)
        {
            ArrayList<String> selectedCircles = savedInstanceState.getStringArrayList(STATE_SELECTED_CIRCLES);
            // A missing list yields an empty set rather than null, so later loops over
            // mSelectedCircles still work.
            mSelectedCircles = selectedCircles != null ? new LinkedHashSet<>(selectedCircles) : new LinkedHashSet<>();

            mSelectedWorkflow = savedInstanceState.getParcelable(STATE_SELECTED_WORKFLOW);

            mUploadId = savedInstanceState.getString(STATE_UPLOAD_ID);
        }
    }

    /**
     * Turns text changes of the name field into LiveData, so each edit revalidates the name and
     * enables or disables the upload button.
     */
    private void subscribeValidateInput()
    {
        LiveDataFactory.createFromObservable(RxTextView.textChanges(
                mBinding.get().textInputEditDocumentUploadName)).observe(getViewLifecycleOwner(), input ->
        {
            boolean validUpdateData = validateData();
            mUploadObservable.setValidUpdateData(validUpdateData);
        });
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession)
    {
        // Only sets the retry callback for loading the principal; the rest of the UI waits for
        // onPrincipalReady.
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData)
    {
        mBinding.get().setPrincipalState(principalStateViewData);
        mBinding.get().executePendingBindings();
    }

    /**
     * @param principalData The principal data, may be null.
     * @return The child organization id if one is set, otherwise the principal's organization id.
     * NULL if principalData is null.
     */
    private String getChildOrganizationIdOrMe(PrincipalData principalData)
    {
        if (principalData == null)
        {
            return null;
        }
        String organizationId;
        // TextUtils.isEmpty treats a null and an empty child id alike, so either one falls back to
        // the principal's organization.
        if (!TextUtils.isEmpty(mChildOrganizationId))
        {
            organizationId = mChildOrganizationId;
        }
        else
        {
            organizationId = principalData.getOrganizationId();
        }
        return organizationId;
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData)
    {
        mPrincipalData = principalData;
        // Hiding the picker or the spinner only changes visibility; subscribeUi still creates
        // their listeners.
        mSupportsCircleSelect = mPrincipalData.getFeatureProvider()
                .supportsFeature(FeatureType.DOCUMENTS_CIRCLE_SELECT);
        if(!mSupportsCircleSelect)
        {
            mBinding.get().selectEditButtonViewDocumentUpload.setVisibility(View.GONE);
        }
        mSupportsWorkflowSelect = mPrincipalData.getFeatureProvider()
                .supportsFeature(FeatureType.DOCUMENTS_WORKFLOW_SELECT);
        if(!mSupportsWorkflowSelect)
        {
            mBinding.get().spinnerDocumentUploadWorkflow.setVisibility(View.GONE);
        }
        // Each view model is initialized at most once per instance, but the organization id is set
        // again on every call.
        if (!mViewModel.isInitialized())
        {
            mViewModel.initialize(portalSession, mPrincipalData);
        }
        if (!mUploadViewModel.isInitialized())
        {
            mUploadViewModel.initialize(portalSession, mPrincipalData);
        }
        mViewModel.setOrganizationId(getChildOrganizationIdOrMe(mPrincipalData));
        subscribeUi();
    }

    /**
     * Wires the listeners, the upload button callback and the editor data observer; it can run
     * more than once, so each registration first destroys or removes the previous one.
     */
    private void subscribeUi()
    {
        if (mShareClickListener != null)
        {
            mShareClickListener.destroy();
        }
        mShareClickListener = new SelectEditButtonView.SelectClickListener(
                mBinding.get().selectEditButtonViewDocumentUpload, getLifecycle(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showCircleSelectDialog();
            }
        });
        if (mWorkflowItemSelectedListener != null)
        {
            mWorkflowItemSelectedListener.destroy();
        }
        // Keeps mSelectedWorkflow in step with the spinner, and clears it when the spinner reports
        // nothing selected.
        mWorkflowItemSelectedListener = new AdapterViewItemSelectedListener(
                mBinding.get().spinnerDocumentUploadWorkflow, getLifecycle(),
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        mSelectedWorkflow = (WorkflowSpinnerItem) parent.getItemAtPosition(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent)
                    {
                        mSelectedWorkflow = null;
                    }
                });
        // Only onStart does work; upload results reach the button through subscribeUploadProgress
        // instead of onStop or onSucceed.
        mUploadObservable.setProgressButtonCallback(new ProgressButtonCallback()
        {
            @Override
            public void onStart()
            {
                ContextUtils.hideKeyboard(getActivity());
                // The first press creates the upload id and starts observing its progress; later
                // presses reuse the same id, so the same progress stream stays attached.
                if (mUploadId == null)
                {
                    mUploadId = UUID.randomUUID().toString();
                    subscribeUploadProgress(mUploadId);
                }
                String childOrganizationId = getChildOrganizationIdOrMe(mPrincipalData);
                String organizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
                // Both ids come from mPrincipalData; if either is null, the press sends no
                // request.
                if (childOrganizationId != null && organizationId != null)
                {
                    Document document = createDocument();
                    DocumentUploadRequest request = new DocumentUploadRequest(
                            childOrganizationId, organizationId, mUploadId, mFileInfo.getUri().toString(), document);
                    mUploadViewModel.uploadDocument(request);
                }
            }

            @Override
            public void onStop()
            {

            }

            @Override
            public void onSucceed()
            {

            }
        });
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().setUploadObservable(mUploadObservable);
        mBinding.get().executePendingBindings();

        // Removing earlier observers stops a repeated subscribeUi from handling each editor update
        // twice.
        mViewModel.getEditorData().removeObservers(getViewLifecycleOwner());
        mViewModel.getEditorData().observe(getViewLifecycleOwner(), (Resource<DocumentEditorData> editorData) ->
        {
            mBinding.get().setEditorStateData(new EditorStateViewData(editorData));
            if (editorData.status == Status.SUCCESS)
            {
                mDefaultSelectedCircles.clear();
                Circles customerCircles = editorData.data.getCircles();
                mDefaultSelectedCircles.addAll(CircleExtKt.getIds(CircleExtKt.defaultForDocumentSharing(customerCircles)));
                // Keeps only those earlier choices that still exist in the loaded circles; for
                // example, a restored selection {a, x} with loaded circles {a, b} keeps {a}.
                Set<String> previouslySelectedCircleIds = new LinkedHashSet<>();
                for (String circleId : mSelectedCircles)
                {
                    if (customerCircles.containsId(circleId))
                    {
                        previouslySelectedCircleIds.add(circleId);
                    }
                }
                mSelectedCircles.clear();
                // An item is selected if it was chosen before, or if it is a default and none of
                // the earlier choices survived; for example, with defaults {b} and earlier choices
                // {a} only a is selected, and with no earlier choices b is selected.
                CircleSelectDataSourceFactory.SelectionProvider selectionProvider = (dataItem ->
                {
                    boolean isDefaultSelected = mDefaultSelectedCircles.contains(dataItem.getId());
                    boolean isPreviouslySelected = previouslySelectedCircleIds.contains(dataItem.getId());
                    //
                    // Default circles are selected only if there is no previous selection
                    //
                    return isDefaultSelected && !isPreviouslySelected && previouslySelectedCircleIds.isEmpty() ?
                            true : isPreviouslySelected;
                });
                mCirclesDataSource = CircleSelectDataSourceFactory.create(customerCircles, selectionProvider);

                //
                // Take over the items the data source marks as selected
                //
                for (SelectDataItem selectedDataItem : mCirclesDataSource.getSelectedItems())
                {
                    mSelectedCircles.add(selectedDataItem.getId());
                }
                //
                // Always set default selected if none are selected
                //
                if (mSelectedCircles.isEmpty())
                {
                    mSelectedCircles.addAll(mDefaultSelectedCircles);
                }

                mBinding.get().selectEditButtonViewDocumentUpload.setSelection(mCirclesDataSource.getSelectedItems());

                // Workflow and area setup run only on success, when editorData.data is available.
                setupWorkflowSpinner(editorData.data.getWorkflowSteps());

                setupAreaTextField(editorData.data.getItemList());

                // Listeners are enabled only after mCirclesDataSource and the spinner items have
                // been built; any other status disables them.
                mShareClickListener.enable();
                mWorkflowItemSelectedListener.enable();
            }
            else
            {
                mShareClickListener.disable();
                mWorkflowItemSelectedListener.disable();
            }
            mBinding.get().executePendingBindings();
        });

        // After recreation, a stored upload id attaches the progress observer again so the button
        // shows an upload that is already under way.
        if (mUploadId != null)
        {
            subscribeUploadProgress(mUploadId);
        }
    }

    /**
     * Shows an error on the name field when it is empty and clears the error otherwise; the result
     * feeds mUploadObservable.
     */
    private boolean validateData()
    {
        if (TextUtils.isEmpty(StringUtils.toString(mBinding.get().textInputEditDocumentUploadName.getText())))
        {
            mBinding.get().textInputLayoutDocumentUploadName.setError(
                    getResources().getString(R.string.documentUpload_nameError));
            return false;
        }
        else
        {
            mBinding.get().textInputLayoutDocumentUploadName.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Replaces the observed progress LiveData with the one for uploadId, removing the old observer
     * so that only one stream updates the button.
     */
    private void subscribeUploadProgress(String uploadId)
    {
        if (mUploadProgress != null)
        {
            mUploadProgress.removeObservers(getViewLifecycleOwner());
        }
        mUploadProgress = mUploadViewModel.getUploadProgress(uploadId);
        mUploadProgress.observe(getViewLifecycleOwner(), (progressResource) ->
        {
            // Null is passed on too, which resets the button to its idle state, enabled if the
            // name is valid.
            mUploadObservable.setProgressResource(progressResource);
            if (progressResource != null)
            {
                if (progressResource.status == ProgressStatus.SUCCESS)
                {
                    //
                    // Report the uploaded document through the Activity's shared ViewModel
                    //
                    mSharedViewModel.setUploadSucceed(progressResource.data.data);
                }
                else if (progressResource.status == ProgressStatus.ERROR)
                {
                    String message = progressResource.getUiErrorMessageIfNotHandled(getActivity());
                    // A null message means nothing is shown, so the toast is skipped.
                    if (message != null)
                    {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setupAreaTextField(ItemList itemList)
    {
        // A null item list gives an empty adapter, so the area field still works, just without
        // suggestions.
        List items = itemList != null ? new ArrayList<>(itemList.getItems().values()) : new ArrayList<>();
        ItemListAutoCompleteAdapter adapter = new ItemListAutoCompleteAdapter(getContext(), items);
        mBinding.get().textInputEditDocumentUploadArea.setAdapter(adapter);
    }

    /**
     * Rebuilds the spinner items from workflowSteps and keeps the earlier choice by id when it is
     * still present, swapping in the new item so the adapter can find it; otherwise the first item
     * is chosen, or null when there are none.
     */
    private void setupWorkflowSpinner(WorkflowSteps workflowSteps)
    {
        List<WorkflowSpinnerItem> items = new ArrayList<>();
        boolean isPreviouslySelectedWorkflowFound = false;
        for(WorkflowStep workflowStep: workflowSteps.getItems())
        {
            WorkflowSpinnerItem item = WorkflowSpinnerItem.create(workflowStep);
            items.add(item);
            if (mSelectedWorkflow != null && TextUtils.equals(workflowStep.getId(), mSelectedWorkflow.getId()))
            {
                isPreviouslySelectedWorkflowFound = true;
                mSelectedWorkflow = item;
            }
        }
        if (!isPreviouslySelectedWorkflowFound)
        {
            if (items.size() > 0)
            {
                // Select first item if there is anything
                mSelectedWorkflow = items.get(0);
            }
            else
            {
                mSelectedWorkflow = null;
            }
        }
        ArrayAdapter<WorkflowSpinnerItem> adapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_dropdown_item, items);
        mBinding.get().spinnerDocumentUploadWorkflow.setAdapter(adapter);
        // The selection is set without animation, at the position of mSelectedWorkflow in the new
        // adapter.
        mBinding.get().spinnerDocumentUploadWorkflow.setSelection(adapter.getPosition(mSelectedWorkflow), false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved as an ArrayList because Bundle stores string lists, not sets; the LinkedHashSet's
        // insertion order carries over.
        outState.putStringArrayList(STATE_SELECTED_CIRCLES, new ArrayList<>(mSelectedCircles));
        outState.putParcelable(STATE_SELECTED_WORKFLOW, mSelectedWorkflow);
        outState.putString(STATE_UPLOAD_ID, mUploadId);
    }

    /**
     * Opens the selection dialog over mCirclesDataSource, so a successful editor load must come
     * first; OK copies the dialog's selection into mSelectedCircles.
     */
    private void showCircleSelectDialog()
    {
        AlertDialog dialog = SelectDialogBuilder.create(getContext(), R.string.documentUpload_shareHint,
                mCirclesDataSource, new SelectDialogBuilder.DialogCallback()
                {
                    @Override
                    public void onOk(SelectDataSource dataSource)
                    {
                        mSelectedCircles.clear();
                        //
                        // If all items were deselected, fall back to the default circles
                        //
                        if (dataSource.getSelectedItems().isEmpty())
                        {
                            // Marks the default circles as selected in the data source itself, so
                            // the button and later dialogs show them; for example, clearing
                            // everything with defaults {b} leaves b selected.
                            for (SelectDataItem selectDataItem : dataSource.getItems())
                            {
                                if (mDefaultSelectedCircles.contains(selectDataItem.getId()))
                                {
                                    selectDataItem.setSelected(true);
                                }
                            }
                        }
                        for (SelectDataItem selectDataItem : dataSource.getSelectedItems())
                        {
                            mSelectedCircles.add(selectDataItem.getId());
                        }
                        //
                        // Safety reset for editable selection
                        //
                        if (mSelectedCircles.isEmpty())
                        {
                            mSelectedCircles.addAll(mDefaultSelectedCircles);
                        }

                        mBinding.get().selectEditButtonViewDocumentUpload.setSelection(dataSource.getSelectedItems());
                        mBinding.get().executePendingBindings();
                    }

                    @Override
                    public void onCancel()
                    {
                        // nop
                    }
                });

        // Wraps the dialog together with this fragment before showing it.
        new AutoClearedDialog<>(this, dialog).get().show();
    }

    /**
     * Builds the Document for the upload request from the file info, the folder id, the three text
     * fields, the selected circles and the workflow step.
     */
    private Document createDocument()
    {
        // Each call creates a new document id, while mUploadId stays the same across presses.
        Document document = new Document(UUID.randomUUID().toString());
        document.setApplicationId(PrincipalDataExtKt.getDocumentApplicationIdAsInt(mPrincipalData));
        document.setType(DocumentType.Document);
        document.setFileName(mFileInfo.getName());
        document.setFolderId(mFolderId);
        document.setFileSize((int) mFileInfo.getSize());
        document.setName(StringUtils.toString(mBinding.get().textInputEditDocumentUploadName.getText()));
        document.setDescription(StringUtils.toString(mBinding.get().textInputEditDocumentUploadDescription.getText()));
        document.setLabel(StringUtils.toString(mBinding.get().textInputEditDocumentUploadArea.getText()));
        document.getCircleIds().addAll(mSelectedCircles);
        // The workflow step id stays unset when no workflow was available or selected.
        if (mSelectedWorkflow != null)
        {
            document.setWorkflowStepId(mSelectedWorkflow.getId());
        }
        return document;
    }

    /**
     * Reports any loaded DocumentEditorData as non-empty, since isEmpty always returns false.
     */
    private static class EditorStateViewData extends ResourceStateViewData<DocumentEditorData>
    {
        public EditorStateViewData(Resource<DocumentEditorData> data)
        {
            super(data);
        }

        @Override
        public boolean isEmpty(DocumentEditorData data)
        {
            return false;
        }
    }
}
