package com.calvelio.oneclick.common.presentation.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.DialogShowListener;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ModalSelectFileDialog extends BottomSheetDialogFragment {

    private static final String TAG = "ModalSelectFileDialog";

    public static final String EXTRA_SELECTION_SOURCE = "extra_selection_source";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_URI_ARRAY_LIST = "extra_uri_array_list";

    private static final int REQUEST_SELECT_FILE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int REQUEST_SELECT_GALLERY = 3;

    private static final String ARG_APPLICATION_ID = "arg_application_id";
    private static final String ARG_MULTI_SELECT_ENABLED = "arg_multi_select_enabled";
    private static final String ARG_ALLOWED_MIME_TYPE_ARRAY_LIST = "arg_allowed_mime_type_array_list";

    private static final String STATE_URI = "state_uri";

    private String mApplicationId;
    private boolean mMultiSelectEnabled;
    private List<String> mAllowedMimeTypes;

    private Uri mUri;

    private Button mButtonFromCamera;
    private Button mButtonFromGallery;
    private Button mButtonFromBrowser;

    private ClickListener mCameraListener;
    private ClickListener mGalleryListener;
    private ClickListener mBrowserListener;

    private static final String STATE_SELECTED_ID = "state_selected_id";
    private int mSelectedId = View.NO_ID;

    private DialogShowListener mDialogShowListener;

    /**
     * Creates a new instance for the case that the pictures, videos and documents are allowed
     *
     * @param applicationId The application id used for the file provider authority.
     * @return A new instance of this dialog.
     */
    public static ModalSelectFileDialog newInstance(String applicationId) {
        return newInstance(applicationId, null, false);
    }

    /**
     * Creates a new instance with allowed mime-types and multiple file selection disabled.
     *
     * @param applicationId    The application id used for the file provider authority.
     * @param allowedMimeTypes the allowed mime-types
     * @return A new instance of this dialog.
     */
    public static ModalSelectFileDialog newInstance(String applicationId, ArrayList<String> allowedMimeTypes) {
        return newInstance(applicationId, allowedMimeTypes, false);
    }

    /**
     * Creates a new instance with multiple file selection enabled or disabled.
     *
     * @param applicationId     The application id used for the file provider authority.
     * @param multiSelectEnable <code>true</code> if multiple files can be selected at the same time else
     *                          <code>false</code>
     * @return A new instance of this dialog.
     */
    public static ModalSelectFileDialog newInstance(String applicationId, boolean multiSelectEnable) {
        return newInstance(applicationId, null, multiSelectEnable);
    }

    /**
     * Creates a new instance with allowed mime-types and multiple file selection enabled or
     * disabled.
     *
     * @param applicationId     The application id used for the file provider authority.
     * @param allowedMimeTypes  the allowed mime-types
     * @param multiSelectEnable <code>true</code> if multiple files can be selected at the same time else
     *                          <code>false</code>
     * @return A new instance of this dialog.
     */
    public static ModalSelectFileDialog newInstance(String applicationId, List<String> allowedMimeTypes, boolean multiSelectEnable) {
        ModalSelectFileDialog fragment = new ModalSelectFileDialog();
        Bundle args = new Bundle();
        args.putString(ARG_APPLICATION_ID, applicationId);
        args.putBoolean(ARG_MULTI_SELECT_ENABLED, multiSelectEnable);

        // A Bundle needs an ArrayList, so the list is copied. Null is kept and means no
        // restriction.
        args.putStringArrayList(ARG_ALLOWED_MIME_TYPE_ARRAY_LIST, allowedMimeTypes != null ? new ArrayList<>(allowedMimeTypes) : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are required; only newInstance sets them.
        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mApplicationId = arguments.getString(ARG_APPLICATION_ID);
        mMultiSelectEnabled = arguments.getBoolean(ARG_MULTI_SELECT_ENABLED);

        // An empty list is treated like no restriction
        mAllowedMimeTypes = arguments.getStringArrayList(ARG_ALLOWED_MIME_TYPE_ARRAY_LIST);
        if (mAllowedMimeTypes != null && mAllowedMimeTypes.isEmpty()) {
            mAllowedMimeTypes = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // adding all options to user
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View modalView = View.inflate(getContext(), R.layout.bottomsheet_selectfile, null);
        dialog.setContentView(modalView);

        // Expand the bottom sheet fully once the dialog is shown
        if (mDialogShowListener != null) {
            mDialogShowListener.destroy();
        }
        mDialogShowListener = new DialogShowListener(dialog, getLifecycle(), d -> {
            // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        mDialogShowListener.enable();

        mButtonFromCamera = modalView.findViewById(R.id.button_selectFile_camera);
        mButtonFromGallery = modalView.findViewById(R.id.button_selectFile_gallery);
        mButtonFromBrowser = modalView.findViewById(R.id.button_selectFile_browser);

        // Clears any URI left from an earlier dialog, unless state restore below sets it again.
        mUri = null;

        boolean cameraEnabled = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        // Disable option 'Camera' when the "image/jpeg" mime-type
        // or "image/jpg" is not permitted
        if (mAllowedMimeTypes != null
                && !(mAllowedMimeTypes.contains("image/jpeg") || mAllowedMimeTypes.contains("image/jpg"))) {
            cameraEnabled = false;
        }

        mButtonFromCamera.setEnabled(cameraEnabled);
        if (mCameraListener != null) {
            mCameraListener.destroy();
        }
        mCameraListener = new ClickListener(mButtonFromCamera, getLifecycle(), v -> selectClicked(mButtonFromCamera.getId()));
        mCameraListener.setEnabled(cameraEnabled);


        // The gallery is enabled with no restriction, or when at least one allowed type starts
        // with "image/" or "video/".
        boolean galleryEnabled = mAllowedMimeTypes == null;
        if (mAllowedMimeTypes != null) {
            // check if image or video mime type is allowed
            for (String mimeType : mAllowedMimeTypes) {
                if (mimeType.startsWith("image/") || mimeType.startsWith("video/")) {
                    galleryEnabled = true;
                    break;
                }
            }
        }
        mButtonFromGallery.setEnabled(galleryEnabled);
        if (mGalleryListener != null) {
            mGalleryListener.destroy();
        }
        mGalleryListener = new ClickListener(mButtonFromGallery, getLifecycle(), v -> selectClicked(mButtonFromGallery.getId()));
        mGalleryListener.setEnabled(galleryEnabled);

        if (mBrowserListener != null) {
            mBrowserListener.destroy();
        }
        mBrowserListener = new ClickListener(mButtonFromBrowser, getLifecycle(), v -> selectClicked(mButtonFromBrowser.getId()));
        mBrowserListener.enable();

        // This runs after mUri is reset above, so a restored capture URI and selected id win over
        // the fresh state.
        if (savedInstanceState != null) {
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

    private File createTempImageFile(File storageDir) throws IOException {
        // Locale.US keeps the digits ASCII. createTempFile adds random digits between this prefix
        // and ".jpg", so names stay unique within the same second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG" + "_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Stores the selected id and starts the matching selection intent.
     */
    private void selectClicked(int id) {
        // The id is stored before launching, so the result can be tagged with its source, also
        // after recreation.
        mSelectedId = id;

        if (id == mButtonFromCamera.getId()) {
            cameraIntent();
        } else if (id == mButtonFromGallery.getId()) {
            galleryIntent();
        } else if (id == mButtonFromBrowser.getId()) {
            fileBrowserIntent();
        }
    }

    private void fileBrowserIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(getIntentType(mAllowedMimeTypes));
        if (mAllowedMimeTypes != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mAllowedMimeTypes.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiSelectEnabled);
        startActivityForResult(intent, REQUEST_SELECT_FILE);
    }

    /**
     * Builds the intent type out of the mime type list
     *
     * @param mimeTypeList The list of mime types
     * @return the only mime type if the list holds exactly one, else "*&#47;*"
     */
    private String getIntentType(List<String> mimeTypeList) {
        // For example, ["image/png", "video/mp4"] gives "*/*"; the list goes in EXTRA_MIME_TYPES.
        return mimeTypeList == null || mimeTypeList.size() != 1 ? "*/*" : mimeTypeList.get(0);
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Only the image and video entries of the allowed types are offered. With no restriction,
        // it falls back to all images and videos.
        List<String> mimeTypes = new ArrayList<>();
        if (mAllowedMimeTypes != null) { // Only check if the allowedmimetypes is not null
            // Adding all the allowed mime types that start with image/ or video/ to list to create
            // the intent type
            for (String allowedMimeType : mAllowedMimeTypes) {
                if (allowedMimeType.startsWith("image/") || allowedMimeType.startsWith("video/")) {
                    mimeTypes.add(allowedMimeType);
                }
            }
        } else {
            mimeTypes.add("image/*");
            mimeTypes.add("video/*");
        }

        intent.setType(getIntentType(mimeTypes));
        // Besides the intent type, the picker receives each allowed type separately.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMultiSelectEnabled);
        startActivityForResult(intent, REQUEST_SELECT_GALLERY);
    }

    /**
     * Creates the capture image intent and starts it with a temporary output file.
     */
    private void cameraIntent() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles ACTION_IMAGE_CAPTURE, nothing is started and the dialog stays open.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the image should go
            File photoFile = null;
            try {
                photoFile = createTempImageFile(getContext().getCacheDir());
                // mUri keeps the plain file URI, not the FileProvider URI, because
                // onCaptureImageResult needs getPath(). It is saved in onSaveInstanceState so it
                // survives recreation while the camera app is in front.
                mUri = Uri.fromFile(photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Timber.tag(TAG).e(ex);
            }

            if (photoFile != null) {
                // The authority is the application id plus ".provider", e.g. "com.example" gives
                // "com.example.provider". FileProvider throws IllegalArgumentException unless a
                // provider with that authority covers the cache directory.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), mApplicationId + ".provider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On API 21 and below, the grant flags reach the camera app only through ClipData,
                // so the output URI is also attached as a raw clip.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    captureIntent.setClipData(ClipData.newRawUri("", photoURI));
                }
                // Lets the camera app write the picture into the content URI and read it back.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                onCaptureImageResult(data);
            } else if (requestCode == REQUEST_SELECT_FILE) {
                onSelectFromBrowserResult(data);
            }
        } else { // handling cancellation (back-button not pressed)
            sendCancelResult();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // handling cancellation (back-button pressed)
        sendCancelResult();
    }

    private void onSelectFromGalleryResult(Intent data) {
        onSelectFileResult(data);
    }

    /**
     * Got file(s) from the file browser
     */
    private void onSelectFromBrowserResult(Intent data) {
        onSelectFileResult(data);
    }

    private void onSelectFileResult(Intent data) {
        // An OK result with no data sends nothing and leaves the dialog open.
        if (data != null) {
            // Multiple selections arrive as ClipData. A single selection arrives in getData().
            if (data.getClipData() != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    uris.add(uri);
                }
                sendResult(uris);
            } else {
                sendResult(data.getData());
            }
        }
    }

    private void sendCancelResult() {
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        dismiss();
    }

    private void sendResult(Uri result) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (result != null) {
            uris.add(result);
        }
        sendResult(uris);
    }

    private void sendResult(ArrayList<Uri> result) {
        Fragment fragment = getTargetFragment();
        // Without a target fragment, the result is dropped and the dialog just closes.
        if (fragment == null) {
            dismiss();
            return;
        }

        // An empty list, for example a null single URI, is reported as a cancel.
        if (result.isEmpty()) {
            sendCancelResult();
            return;
        }

        Intent intent = new Intent();

        // With multi-select, the list extra is used even for one URI. Otherwise only the first URI
        // is sent.
        if (mMultiSelectEnabled) {
            intent.putParcelableArrayListExtra(EXTRA_URI_ARRAY_LIST, result);
        } else {
            intent.putExtra(EXTRA_URI, result.get(0));
        }
        // The source is null when the stored id matches no button, e.g. View.NO_ID.
        intent.putExtra(EXTRA_SELECTION_SOURCE, getSelectionSource());
        fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }


    /**
     * The image is read from mUri, not from the result intent, because the camera wrote to the
     * file passed as EXTRA_OUTPUT.
     */
    private void onCaptureImageResult(Intent data) {
        String filename = FileUtils.getNewPictureFilename();
        String filePath = FileUtils.getOrCreatePicturesDirectory(getContext(), null).getAbsolutePath();

        try {
            UriExtKt.copyFile(mUri, getContext(), filePath, filename);
            // The camera wrote into the cache copy that mUri points to. After copying it into the
            // pictures directory, the cache file is deleted and mUri is switched to the new file.
            // If the copy throws, mUri still points to the cache file and that URI is sent.
            File outDir = new File(mUri.getPath());
            outDir.delete();
            mUri = Uri.fromFile(new File(filePath, filename));

        } catch (FileNotFoundException e) {
            Timber.tag(TAG).e(e);
        }

        sendResult(mUri);

    }

    private String getSelectionSource() {
        String source = null;

        if (mSelectedId == mButtonFromCamera.getId()) {
            source = "camera";
        } else if (mSelectedId == mButtonFromGallery.getId()) {
            source = "gallery";
        } else if (mSelectedId == mButtonFromBrowser.getId()) {
            source = "files";
        }

        return source;
    }
}
