/*
 * Shows a dialog that asks for a folder name and saves a new folder document through
 * DocumentSaveViewModel, then reports the outcome to the target fragment through onActivityResult.
 * onCreate reads the arguments and onCreateDialog inflates the binding that onCreateView later
 * returns. onActivityCreated creates the view model and starts live validation of the name.
 * onPrincipalReady stores the organization id and initializes the view model, then subscribes to
 * save results. A tap on the positive button is ignored until then; afterwards it builds the
 * folder and starts the save, and the result observer either shows an error or returns the saved
 * document and dismisses.
 */
package com.calvelio.oneclick.document.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickDialogFragment;
import com.calvelio.oneclick.databinding.DialogDocumentCreatefolderBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentSaveViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.UUID;

public class CreateFolderDialogFragment extends OneClickDialogFragment implements View.OnClickListener {

    private static final String ARG_APPLICATION_ID = "arg_application_id";
    /**
     * Public, unlike the other argument keys, so code outside this class can refer to the circles
     * argument by the same key.
     */
    public static final String ARG_CIRCLES = "arg_circles";
    private static final String ARG_CHILD_ORGANIZATION_ID = "arg_child_organization_id";
    private static final String ARG_FOLDER_ID = "arg_folder_id";

    /**
     * Key under which sendResultOK puts the saved Document into the result Intent; the target
     * fragment reads it with this constant.
     */
    public static final String EXTRA_DOCUMENT = "extra_document";

    private int mApplicationId;
    private Circles mCircles;
    /**
     * Null until onPrincipalReady runs; getChildOrganizationIdOrMe falls back to it when no child
     * organization was passed.
     */
    private String mOrganizationId;
    private String mChildOrganizationId;
    private String mFolderId;

    private DocumentSaveViewModel mViewModel;
    private AutoClearedValue<DialogDocumentCreatefolderBinding> mBinding;

    /**
     * childOrganizationId and folderId may be null or empty; an empty child id makes the save
     * target the principal's own organization.
     */
    public static CreateFolderDialogFragment newInstance(int applicationId, Circles circles, String childOrganizationId, String folderId) {
        CreateFolderDialogFragment fragment = new CreateFolderDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_APPLICATION_ID, applicationId);
        args.putParcelable(ARG_CIRCLES, circles);
        args.putString(ARG_CHILD_ORGANIZATION_ID, childOrganizationId);
        args.putString(ARG_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments == null) {
            // Fails fast when the fragment was created without newInstance, because every field
            // below is read only from these arguments.
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        mApplicationId = arguments.getInt(ARG_APPLICATION_ID);
        mCircles = arguments.getParcelable(ARG_CIRCLES);
        mChildOrganizationId = arguments.getString(ARG_CHILD_ORGANIZATION_ID);
        mFolderId = arguments.getString(ARG_FOLDER_ID);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated here rather than in onCreateView so the same root can be both the dialog's
        // content view and the value onCreateView returns.
        DialogDocumentCreatefolderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_document_createfolder, null, false);
        mBinding = new AutoClearedValue<>(this, binding);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.documents_dialogAddFolder_title);
        builder.setView(binding.getRoot());
        // The listener is null on purpose: AlertDialog dismisses itself after a builder listener
        // runs, so the real handler is attached in onShow and the dialog stays open until a save
        // succeeds.
        builder.setPositiveButton(getString(R.string.documents_dialogAddFolder_action), null);
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sendResultCancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only once the dialog exists, which is why the click
                // listener is attached when the dialog is shown and not before.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(CreateFolderDialogFragment.this);
            }
        });

        return alertDialog;
    }

    private void subscribeValidateInput() {
        // skipInitialValue ignores the value present at subscription, so an untouched empty field
        // is not flagged as soon as the dialog opens; only later edits are validated.
        LiveDataFactory.createFromObservable(RxTextView
                .textChanges(mBinding.get().textInputEditDocumentDialogFolderName)
                .skipInitialValue()
        ).observe(this.getViewLifecycleOwner(), folderName -> {
            // An empty name shows the error text, for example after the user deletes every
            // character; any non-empty text removes the error again.
            if (TextUtils.isEmpty(folderName)) {
                mBinding.get().textInputLayoutDocumentDialogFolderName.setError(
                        getResources().getString(R.string.documents_dialogAddFolder_folderError)
                );
            } else {
                mBinding.get().textInputLayoutDocumentDialogFolderName.setErrorEnabled(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The result of super is discarded; this relies on onCreateDialog having already run and
        // set mBinding, or mBinding.get() would fail here.
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.get().getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(DocumentSaveViewModel.class);
        // Must follow the view-model creation above and runs once the view lifecycle owner exists,
        // since the observer is bound to it.
        subscribeValidateInput();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData viewData) {
        // Lets the layout offer a retry when loading the principal fails.
        mBinding.get().setPrincipalRetryCallback(
                () -> this.retryLoadPrincipal()
        );
        mBinding.get().setPrincipalState(viewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData data) {
        mOrganizationId = data.getOrganizationId();

        // The view model is scoped to this fragment and can outlive its view, so it is initialized
        // only on the first principal callback.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(session);
        }

        subscribeUi();
    }

    /**
     * Both checks are needed: getDialog can be null, and getButton can return null before the
     * dialog has created its buttons.
     */
    private void setDialogButtonEnabled(boolean enabled, int whichDialogButton) {
        final AlertDialog dialog = (AlertDialog) getDialog();

        if (dialog != null) {
            Button button = dialog.getButton(whichDialogButton);

            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    /**
     * Applies the same enabled state to the positive and the negative button, so the user can
     * neither resubmit nor cancel while a save is running.
     */
    private void setDialogButtonsEnabled(boolean whichDialogButtonsEnabled) {
        setDialogButtonEnabled(whichDialogButtonsEnabled, AlertDialog.BUTTON_POSITIVE);
        setDialogButtonEnabled(whichDialogButtonsEnabled, AlertDialog.BUTTON_NEGATIVE);
    }

    /**
     * For example, a null or "" child id returns the principal's organization id, while "abc"
     * returns "abc".
     */
    private String getChildOrganizationIdOrMe() {
        return TextUtils.isEmpty(mChildOrganizationId) ? mOrganizationId : mChildOrganizationId;
    }

    private void subscribeUi() {
        mViewModel.getSaveDocumentResult().observe(getViewLifecycleOwner(), resource -> {
            // The view model decides from the resource whether a save is in progress; the buttons
            // are disabled and the saving state is bound for as long as it is.
            boolean isBusy = mViewModel.getIsSaving(resource);
            setDialogButtonsEnabled(!isBusy);
            mBinding.get().setSaving(isBusy);
            mBinding.get().executePendingBindings();

            if (resource != null) {
                if (resource.status == Status.ERROR) {
                    // A null message means the error has already been handled elsewhere, so no
                    // toast is shown.
                    String message = resource.getUiErrorMessageIfNotHandled(getActivity());

                    if (message != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else if (resource.status == Status.SUCCESS) {
                    sendResultOK(resource.data);
                }
            }
        });
    }

    private void saveFolder() {
        // Returns quietly when onPrincipalReady has not yet initialized the view model, so a tap
        // made that early does nothing.
        if (!mViewModel.isInitialized()) {
            return;
        }
        Editable editable = mBinding.get().textInputEditDocumentDialogFolderName.getText();
        String documentName = editable.toString();

        // An empty name skips the save and sets the same error text that live validation uses;
        // this covers a tap made before the user has typed anything.
        if (!TextUtils.isEmpty(documentName)) {
            // The id is generated on the device as a random UUID string before the save request is
            // made.
            Document document = new Document(UUID.randomUUID().toString());
            document.setApplicationId(mApplicationId);
            document.setType(DocumentType.Folder);
            document.setName(documentName);
            document.setFolderId(mFolderId);
            // Takes the circles chosen by defaultForDocumentSharing from the passed circles and
            // adds their ids to the document's circle id collection.
            document.getCircleIds().addAll(
                    CircleExtKt.getIds(CircleExtKt.defaultForDocumentSharing(mCircles))
            );
            // Disabled at once, before the result observer reports a busy state, so a quick second
            // tap cannot start a second save.
            setDialogButtonsEnabled(false);
            mViewModel.saveDocument(DocumentSaveRequest.createForNew(getChildOrganizationIdOrMe(), document));
        } else {
            mBinding.get().textInputLayoutDocumentDialogFolderName.setError(
                    getResources().getString(R.string.documents_dialogAddFolder_folderError)
            );
        }
    }

    private void sendResultCancel() {
        Fragment targetFragment = getTargetFragment();

        if (targetFragment != null) {
            // A cancel sends no Intent. The dialog is dismissed even when no target fragment is
            // set.
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }

        dismiss();
    }

    private void sendResultOK(Document document) {
        Fragment targetFragment = getTargetFragment();

        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DOCUMENT, document);
            // The target receives the saved document from the view model result, not the instance
            // built in saveFolder.
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Registered only on the positive button in onShow, so every click it receives is a save
        // attempt.
        saveFolder();
    }
}
