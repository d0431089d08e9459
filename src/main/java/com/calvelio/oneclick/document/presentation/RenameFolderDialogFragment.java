/*
 * Shows a dialog with a text field for a folder's new name and saves the renamed folder through
 * DocumentSaveViewModel. newInstance passes the folder document and an optional child organization
 * id; onCreateDialog inflates the binding and builds the alert dialog, and onActivityCreated
 * creates the view model and starts validating the field. The base class calls onPrincipalReady
 * once the signed-in principal is known; that call stores the organization id, initializes the
 * view model and subscribes to save results. Clicking the rename button calls saveFolder, which
 * does nothing until that initialization has happened. A successful save, or a cancel, is reported
 * to the target fragment through its onActivityResult and the dialog is dismissed.
 */
package com.calvelio.oneclick.document.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.OneClickDialogFragment;
import com.calvelio.oneclick.databinding.DialogDocumentCreatefolderBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentSaveViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

public class RenameFolderDialogFragment extends OneClickDialogFragment
        implements View.OnClickListener {

    /**
     * Key under which the saved document is returned to the target fragment.
     */
    public static final String EXTRA_DOCUMENT = "extra_document";

    private static final String ARG_CHILD_ORGANIZATION_ID = "arg_child_organization_id";
    private static final String ARG_DOCUMENT = "arg_document";

    private String mDocumentName;
    private String mOrganizationId;
    private String mChildOrganizationId;
    private Document mDocument;
    private DocumentSaveViewModel mViewModel;
    private AutoClearedValue<DialogDocumentCreatefolderBinding> mBinding;

    public static RenameFolderDialogFragment newInstance(
            Document document,
            String childOrganizationId) {
        RenameFolderDialogFragment dialog = new RenameFolderDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHILD_ORGANIZATION_ID, childOrganizationId);
        args.putParcelable(ARG_DOCUMENT, document);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException(
                    "No arguments set. Use newInstance for construction.");
        }
        mChildOrganizationId = arguments.getString(ARG_CHILD_ORGANIZATION_ID);
        mDocument = arguments.getParcelable(ARG_DOCUMENT);
        // The starting name is taken from the document argument, so newInstance must be given a
        // non-null document.
        mDocumentName = mDocument.getName();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        DialogDocumentCreatefolderBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_document_createfolder, null, false);
        // The binding is created here rather than in onCreateView, because the dialog needs its
        // root view first; onCreateView only returns this same root.
        mBinding = new AutoClearedValue<>(this, binding);

        // The initial name is set only on first creation, so text the user typed is not
        // overwritten when the dialog is recreated.
        if (savedInstanceState == null) {
            // Assign initial values to widgets
            mBinding.get().textInputEditDocumentDialogFolderName.setText(mDocumentName);
        }

        // Create AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.documents_dialogChangeFolder_title);
        builder.setView(binding.getRoot());
        // A null listener is given here; the real one is attached in onShow, so a click on rename
        // runs the validation without the dialog closing on its own.
        builder.setPositiveButton(getString(R.string.document_actionButton_rename), null);
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendResultCancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button exists only once the dialog is shown, which is why the click listener
                // is set here.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(RenameFolderDialogFragment.this);
            }
        });
        return alertDialog;
    }

    private void subscribeValidateInput() {
        // skipInitialValue stops the prefilled name from being checked straight away, so the error
        // appears only after the user edits the field.
        LiveDataFactory.createFromObservable(
                RxTextView.textChanges(mBinding.get().textInputEditDocumentDialogFolderName)
                        .skipInitialValue()
        ).observe(getViewLifecycleOwner(), name -> {
            if (TextUtils.isEmpty(name)) {
                mBinding.get().textInputLayoutDocumentDialogFolderName.setError(
                        getResources().getString(R.string.documents_dialogAddFolder_folderError));
            } else {
                // Turning off error mode also clears any message left from an empty name.
                mBinding.get().textInputLayoutDocumentDialogFolderName.setErrorEnabled(false);
            }
        });
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Relies on onCreateDialog having already filled mBinding, since the DialogFragment builds
        // its dialog before calling onCreateView.
        return mBinding.get().getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment; its initialization waits for
        // onPrincipalReady.
        mViewModel = new ViewModelProvider(this).get(DocumentSaveViewModel.class);

        // Lifecycle listener to validate the input text
        subscribeValidateInput();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        // Must be set before saveFolder can use it; saveFolder is blocked until the view model is
        // initialized, and that only happens after this line.
        mOrganizationId = principalData.getOrganizationId();

        // The check keeps the session from being passed in again when the principal is reported
        // more than once.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    private void setDialogButtonEnabled(boolean enabled, int dialogButtonId) {
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog and getButton can both return null before the dialog is shown, so each step is
        // checked.
        if (dialog != null) {
            Button button = dialog.getButton(dialogButtonId);
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void setDialogButtonsEnabled(boolean enabled) {
        setDialogButtonEnabled(enabled, AlertDialog.BUTTON_POSITIVE);
        setDialogButtonEnabled(enabled, AlertDialog.BUTTON_NEGATIVE);
    }

    private String getChildOrganizationIdOrMe() {
        // The child organization is used when one was given and non-empty, otherwise the user's
        // own organization.
        return !TextUtils.isEmpty(mChildOrganizationId) ? mChildOrganizationId : mOrganizationId;
    }

    private void subscribeUi() {
        mViewModel.getSaveDocumentResult().observe(getViewLifecycleOwner(), result -> {

            // Both buttons stay disabled while a save is running, so a second save or a cancel
            // cannot start midway.
            boolean loading = mViewModel.getIsSaving(result);
            setDialogButtonsEnabled(!loading);
            mBinding.get().setSaving(loading);
            mBinding.get().executePendingBindings();

            if (result != null) {
                if (result.status == Status.ERROR) {
                    // Display the error message unless it has already been handled
                    String message = result.getUiErrorMessageIfNotHandled(getActivity());
                    if (message != null) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else if (result.status == Status.SUCCESS) {
                    // Document has been saved
                    sendResultOK(result.data);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        saveFolder();
    }

    private void saveFolder() {
        if (!mViewModel.isInitialized()) {
            return;
        }

        // The name is read as typed, with no trimming, so a name made only of spaces counts as not
        // empty.
        String name = mBinding.get().textInputEditDocumentDialogFolderName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            mBinding.get().textInputLayoutDocumentDialogFolderName.setError(
                    getResources().getString(R.string.documents_dialogAddFolder_folderError));
        } else {
            // The document held in the arguments is changed in place before the update request is
            // built from it.
            mDocument.setName(name);
            // Buttons are disabled at once, before the view model reports that it is saving.
            setDialogButtonsEnabled(false);
            mViewModel.saveDocument(DocumentSaveRequest.createForUpdate(getChildOrganizationIdOrMe(), mDocument));
        }
    }

    /**
     * Dismisses this dialog and sends a cancelled result to the target fragment.
     */
    private void sendResultCancel() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        dismiss();
    }

    /**
     * Dismisses this dialog and sends the result to the target fragment.
     *
     * @param document document to be returned to the target fragment
     */
    private void sendResultOK(Document document) {
        // The saved document returned by the view model, not the local copy, is what goes back to
        // the target.
        Fragment targetFragment = getTargetFragment();

        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DOCUMENT, document);

            targetFragment.onActivityResult(
                    getTargetRequestCode(),
                    Activity.RESULT_OK,
                    intent);
        }

        // Dismissed even when there is no target fragment to notify.
        dismiss();
    }
}
