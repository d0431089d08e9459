/*
 * Shows a bottom sheet that lets the user pick documents from the camera, the gallery or a file
 * browser, or ask for a new folder, and reports the outcome to the target fragment through its
 * onActivityResult. newInstance packs the options into arguments and onCreate unpacks them.
 * onCreateDialog then enables each button from those options and wires it to selectClicked, which
 * records the chosen button and starts the matching picker or camera activity. The returned intent
 * comes back through onActivityResult, is turned into a list of URIs and is delivered by
 * sendResult, which also dismisses the sheet. mUri and mSelectedId are saved in the instance state
 * so a picture capture or a selection can still be completed if the fragment is recreated while
 * the other activity is in front.
 */
package com.calvelio.oneclick.document.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.DialogShowListener;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.document.model.DocumentType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Bottom sheet dialog to create a folder or select a document from gallery, camera or file browser
 */
public class ModalCreateDocumentDialog
        extends BottomSheetDialogFragment {

    /**
     * Extra keys of the intent handed to the target fragment. EXTRA_URI is used when multi-select
     * is off and EXTRA_URI_ARRAY_LIST when it is on, never both.
     */
    public static final String EXTRA_SELECTION_SOURCE = "extra_selection_source";
    public static final String EXTRA_DOCUMENT_TYPE = "extra_document_type";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_URI_ARRAY_LIST = "extra_uri_array_list";

    /**
     * Request codes for this fragment's own startActivityForResult calls; onActivityResult
     * dispatches on them.
     */
    private static final int REQUEST_SELECT_FILE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int REQUEST_SELECT_GALLERY = 3;

    private static final String STATE_SELECTED_ID = "state_selected_id";
    private static final String STATE_URI = "state_uri";

    private static final String ARG_APPLICATION_ID = "arg_application_id";
    private static final String ARG_FOLDER_ENABLED = "arg_folder_enabled";
    private static final String ARG_MULTI_SELECT_ENABLED = "arg_multi_select_enabled";
    private static final String ARG_ALLOWED_MIME_TYPE_ARRAY_LIST = "arg_allowed_mime_type_array_list";
    private static final String TAG = "ModalCreateDocumentDialog";

    private String mApplicationId;
    private boolean mFolderEnabled;
    private boolean mMultiSelectEnabled;
    private List<String> mAllowedMimeTypes;

    private Button mButtonFromCamera;
    private Button mButtonFromGallery;
    private Button mButtonFromBrowser;
    private Button mButtonFolder;
    /**
     * Id of the button last clicked, or -1 before any click; getSelectionSource maps it to the
     * source string sent with the result.
     */
    private int mSelectedId = -1;
    private ClickListener mCameraListener;
    private ClickListener mGalleryListener;
    private ClickListener mBrowserListener;
    private ClickListener mFolderListener;
    private DialogShowListener mDialogShowListener;

    private Uri mUri;

    public ModalCreateDocumentDialog() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param applicationId      Application ID used to build the file provider authority
     * @param multiSelectEnabled Is selection of multiple files
     *                           from gallery or file browser allowed?
     * @return A new instance of fragment ModalCreateDocumentDialog
     */
    public static ModalCreateDocumentDialog newInstance(String applicationId,
                                                        boolean multiSelectEnabled,
                                                        boolean folderEnabled,
                                                        List<String> allowedMimeTypes) {

        // A null mime type list is stored as a null array list, which onCreate reads back as "all
        // types allowed".
        ModalCreateDocumentDialog dialog = new ModalCreateDocumentDialog();
        Bundle args = new Bundle();
        args.putString(ARG_APPLICATION_ID, applicationId);
        args.putBoolean(ARG_MULTI_SELECT_ENABLED, multiSelectEnabled);
        args.putBoolean(ARG_FOLDER_ENABLED, folderEnabled);
        ArrayList<String> mimeTypeArrayList =
                (allowedMimeTypes != null ? new ArrayList<>(allowedMimeTypes) : null);
        args.putStringArrayList(ARG_ALLOWED_MIME_TYPE_ARRAY_LIST, mimeTypeArrayList);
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
        mApplicationId = arguments.getString(ARG_APPLICATION_ID);
        mMultiSelectEnabled = arguments.getBoolean(ARG_MULTI_SELECT_ENABLED);
        mFolderEnabled = arguments.getBoolean(ARG_FOLDER_ENABLED);
        mAllowedMimeTypes = arguments.getStringArrayList(ARG_ALLOWED_MIME_TYPE_ARRAY_LIST);
        // An empty list is turned into null so that every later check only has to test for null to
        // mean "no restriction".
        if (mAllowedMimeTypes != null && mAllowedMimeTypes.isEmpty()) {
            mAllowedMimeTypes = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Define the content of the layout in the dialog
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.bottomsheet_document_create, null);
        dialog.setContentView(contentView);

        // Any listener left from an earlier call is destroyed before it is replaced, so only one
        // stays attached.
        if (mDialogShowListener != null) {
            mDialogShowListener.destroy();
        }

        // When the dialog is shown, its bottom sheet is forced to the expanded state so all
        // buttons are visible at once.
        mDialogShowListener = new DialogShowListener(dialog, getLifecycle(), dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet =
                    bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        mDialogShowListener.enable();

        // Find and save references to all content widgets
        mButtonFromCamera = contentView.findViewById(R.id.button_selectFile_camera);
        mButtonFromGallery = contentView.findViewById(R.id.button_selectFile_gallery);
        mButtonFromBrowser = contentView.findViewById(R.id.button_selectFile_browser);
        mButtonFolder = contentView.findViewById(R.id.button_createDocument_folder);

        // Cleared here and then restored from the saved state further down, so a pending camera
        // file survives recreation.
        mUri = null;

        boolean cameraFeature = getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY);
        // The camera only produces JPEG files, so with a restricted list it stays enabled only if
        // image/jpeg or image/jpg is allowed; for example, a list holding only application/pdf
        // disables it.
        if (cameraFeature && mAllowedMimeTypes != null) {
            if (!mAllowedMimeTypes.contains("image/jpeg")
                    && !mAllowedMimeTypes.contains("image/jpg")) {
                cameraFeature = false;
            }
        }
        mButtonFromCamera.setEnabled(cameraFeature);
        if (mCameraListener != null) {
            mCameraListener.destroy();
        }
        mCameraListener = new ClickListener(
                mButtonFromCamera,
                getLifecycle(),
                token -> selectClicked(mButtonFromCamera.getId()));
        mCameraListener.setEnabled(cameraFeature);

        // With no restriction the gallery is always enabled; otherwise it needs at least one
        // image/ or video/ type, e.g. ["application/pdf", "video/mp4"] enables it.
        boolean galleryEnabled = (mAllowedMimeTypes == null);
        if (mAllowedMimeTypes != null) {
            // Is the “Any” mime type enabled or any mime type corresponding to an image or video?
            for (String mimeType : mAllowedMimeTypes) {
                if (mimeType.startsWith("image/")
                        || mimeType.startsWith("video/")) {
                    galleryEnabled = true;
                    break;
                }
            }
        }
        mButtonFromGallery.setEnabled(galleryEnabled);

        if (mGalleryListener != null) {
            mGalleryListener.destroy();
        }
        mGalleryListener = new ClickListener(
                mButtonFromGallery,
                getLifecycle(),
                token -> selectClicked(mButtonFromGallery.getId()));
        mGalleryListener.setEnabled(galleryEnabled);

        if (mBrowserListener != null) {
            mBrowserListener.destroy();
        }
        mBrowserListener = new ClickListener(
                mButtonFromBrowser,
                getLifecycle(),
                token -> selectClicked(mButtonFromBrowser.getId()));
        // The file browser is always enabled, since its intent can carry any mime type list.
        mBrowserListener.enable();

        if (mFolderListener != null) {
            mFolderListener.destroy();
        }
        mFolderListener = new ClickListener(
                mButtonFolder,
                getLifecycle(),
                token -> selectClicked(mButtonFolder.getId()));
        mFolderListener.setEnabled(mFolderEnabled);

        // The folder button is hidden entirely, not just disabled, when folders are not allowed.
        mButtonFolder.setVisibility(mFolderEnabled ? View.VISIBLE : View.GONE);

        // Get previous state
        if (savedInstanceState != null) {
            // Restoring after the defaults above means the values from before recreation win over
            // the reset.
            mUri = savedInstanceState.getParcelable(STATE_URI);
            mSelectedId = savedInstanceState.getInt(STATE_SELECTED_ID);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_URI, mUri);
        outState.putInt(STATE_SELECTED_ID, mSelectedId);
    }

    private File createTempImageFile(File directory) throws IOException {
        // Create a temporary file in the given directory to capture a photo
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", directory);
    }

    private void selectClicked(int selectedId) {
        // Stored before dispatching so getSelectionSource can tell later which source produced the
        // result.
        mSelectedId = selectedId;
        if (selectedId == mButtonFolder.getId()) {
            folderIntent();
        } else if (selectedId == mButtonFromCamera.getId()) {
            cameraIntent();
        } else if (selectedId == mButtonFromGallery.getId()) {
            galleryIntent();
        } else if (selectedId == mButtonFromBrowser.getId()) {
            fileBrowserIntent();
        }
    }

    private void fileBrowserIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(getIntentType(mAllowedMimeTypes));
        if (mAllowedMimeTypes != null) {
            // Several allowed types go through EXTRA_MIME_TYPES, while setType above holds at most
            // one of them.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mAllowedMimeTypes.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiSelectEnabled);

        startActivityForResult(intent, REQUEST_SELECT_FILE);
    }

    private String getIntentType(List<String> allowedMimeTypes) {
        String intentType;
        if (allowedMimeTypes == null || allowedMimeTypes.size() != 1) {
            intentType = "*/*";
        } else {
            // A single MIME type is used as the type. Several MIME types are passed through
            // EXTRA_MIME_TYPES, since the intent type can hold only one.
            intentType = allowedMimeTypes.get(0);
        }
        return intentType;
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        List<String> mimeTypes = new ArrayList<>();
        // Is mAllowedMimeTypes null (i.e. all mime types are allowed)?
        if (mAllowedMimeTypes != null) {
            // Add the mime type corresponding to an image or a video
            for (String mimeType : mAllowedMimeTypes) {
                if (mimeType.startsWith("image/")
                        || mimeType.startsWith("video/")) {
                    mimeTypes.add(mimeType);
                }
            }
        } else {
            mimeTypes.add("image/*");
            mimeTypes.add("video/*");
        }

        intent.setType(getIntentType(mimeTypes));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiSelectEnabled);
        startActivityForResult(intent, REQUEST_SELECT_GALLERY);
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Only goes ahead if some installed app can handle the capture intent.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File fimage = null;

            try {
                fimage = createTempImageFile(getContext().getCacheDir());
                mUri = Uri.fromFile(fimage);

            } catch (IOException e) {
                Timber.tag(TAG).e(e);
            }

            if (fimage != null) {
                Uri outputFileUri = FileProvider.getUriForFile(
                        getActivity(),
                        mApplicationId + ".provider",
                        fimage);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                // On older versions the output uri is also passed as clip data
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    // The URI is also set as clip data so the grant flags below apply to it on
                    // those releases.
                    intent.setClipData(ClipData.newRawUri("", outputFileUri));
                }

                // Read and write grants let the camera app write the picture into the provider
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void folderIntent() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            // A folder choice carries only the document type, no URI; the target is expected to go
            // on and create the folder itself.
            intent.putExtra(EXTRA_DOCUMENT_TYPE, (Parcelable) DocumentType.Folder);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        // Dismissed even when there is no target fragment.
        ModalCreateDocumentDialog.this.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a user backing out of the picker, is reported
        // to the target as cancelled and closes the sheet.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                onCaptureImageResult(data);
            } else if (requestCode == REQUEST_SELECT_FILE) {
                onSelectFromBrowserResult(data);
            }
        } else {
            // Also reached for request codes not listed above whenever the result is not OK.
            sendCancelResult();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside the sheet is reported to the target as cancelled as
        // well.
        sendCancelResult();
    }

    private void onSelectFromGalleryResult(Intent data) {
        onSelectFileResult(data);
    }

    private void onSelectFromBrowserResult(Intent data) {
        onSelectFileResult(data);
    }

    private void onSelectFileResult(Intent data) {
        if (data != null) {
            // Checks whether multiple elements have been selected
            if (data.getClipData() != null) {
                ArrayList<Uri> uriArrayList = new ArrayList<>();
                // Each clip item's URI is copied in order, e.g. three selected photos give a list
                // of three URIs.
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uriArrayList.add(data.getClipData().getItemAt(i).getUri());
                }
                sendResult(uriArrayList);
            } else {
                sendResult(data.getData());
            }
        }
    }

    /**
     * Dismisses this dialog and sends a cancelled result to the target fragment.
     */
    private void sendCancelResult() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        ModalCreateDocumentDialog.this.dismiss();
    }

    /**
     * Wraps the uri, if not null, in a list and calls the other sendResult method.
     *
     * @param uri uri to be returned to the target fragment
     */
    private void sendResult(Uri uri) {
        // A null URI gives an empty list, which the other sendResult turns into a cancelled
        // result.
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        if (uri != null) {
            uriArrayList.add(uri);
        }
        sendResult(uriArrayList);
    }

    /**
     * Dismisses this dialog if there is no target fragment, sends a cancelled result if
     * uriArrayList is empty, otherwise sends the result to the target fragment and dismisses
     * this dialog.
     *
     * @param uriArrayList array of {@link Uri} to be returned to the target fragment
     */
    private void sendResult(ArrayList<Uri> uriArrayList) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            // Nobody is interested in the result
            ModalCreateDocumentDialog.this.dismiss();
            return;
        }

        if (uriArrayList.isEmpty()) {
            sendCancelResult();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DOCUMENT_TYPE, (Parcelable) DocumentType.Document);

        // Without multi-select only the first URI is sent under EXTRA_URI, so with three URIs the
        // other two are dropped.
        if (mMultiSelectEnabled) {
            intent.putParcelableArrayListExtra(EXTRA_URI_ARRAY_LIST, uriArrayList);
        } else {
            intent.putExtra(EXTRA_URI, uriArrayList.get(0));
        }

        // The source string comes from mSelectedId, which must have been set by selectClicked
        // before the picker was started.
        intent.putExtra(EXTRA_SELECTION_SOURCE, getSelectionSource());

        targetFragment.onActivityResult(
                getTargetRequestCode(),
                Activity.RESULT_OK,
                intent);

        ModalCreateDocumentDialog.this.dismiss();
    }

    private void onCaptureImageResult(Intent data) {
        // EXTRA_OUTPUT was attached when starting the capture, so the captured image
        // is expected at the mUri file and the intent data is not used.

        String fileName = FileUtils.getNewPictureFilename();
        // The picture is moved from the cache into the pictures directory under a new file name.
        String destinationFilePath = FileUtils
                .getOrCreatePicturesDirectory(getContext(), null)
                .getAbsolutePath();

        try {
            UriExtKt.copyFile(
                    mUri,
                    getContext(),
                    destinationFilePath,
                    fileName);

            // Delete original file and use the copied one
            File cameraFile = new File(mUri.getPath());
            // The cache copy is deleted only after a successful copy; if the copy throws, mUri
            // still points to the cache file and that URI is sent.
            cameraFile.delete();
            mUri = Uri.fromFile(new File(destinationFilePath, fileName));
        } catch (FileNotFoundException e) {
            Timber.tag(TAG).e(e);
        }

        // Sends whichever URI mUri holds at this point through the usual result path.
        sendResult(mUri);
    }

    /**
     * Returns null for the folder button or when nothing has been selected yet.
     */
    private String getSelectionSource() {
        if (mSelectedId == mButtonFromCamera.getId()) {
            return "camera";
        } else if (mSelectedId == mButtonFromGallery.getId()) {
            return "gallery";
        } else if (mSelectedId == mButtonFromBrowser.getId()) {
            return "browser";
        } else {
            return null;
        }
    }
}
