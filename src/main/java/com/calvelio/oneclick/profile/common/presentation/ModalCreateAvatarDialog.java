/*
 * Bottom sheet that lets the user pick an avatar from the camera or from documents, or ask to
 * delete it, and reports the choice to its target fragment by calling that fragment's
 * onActivityResult with the target request code. A button click records its view id and starts
 * either a system picker, a camera capture or the delete result. Results that come back to
 * onActivityResult are turned into one reply: RESULT_OK with EXTRA_URI and EXTRA_SELECTION_SOURCE,
 * RESULT_OK with EXTRA_DELETE_AVATAR true, or RESULT_CANCELED. A capture is written to a temporary
 * cache file through a FileProvider, then copied into the pictures directory. The pending file URI
 * and the clicked id are saved in the instance state so a result can still be handled after
 * recreation. Every reply path dismisses the sheet.
 */
package com.calvelio.oneclick.profile.common.presentation;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class ModalCreateAvatarDialog extends BottomSheetDialogFragment {

    private static final String TAG = "ModalCreateAvatarDialog";

    /**
     * Argument key; the application id forms the FileProvider authority as id + ".provider".
     */
    private static final String ARG_APPLICATION_ID = "arg_application_id";
    private static final String STATE_URI = "state_uri";
    private static final String STATE_SELECTED_ID = "state_selected_id";

    /**
     * Result extras read by the target fragment. EXTRA_SELECTION_SOURCE holds "camera", "gallery"
     * or null.
     */
    public static final String EXTRA_DELETE_AVATAR = "extra_delete_avatar";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_SELECTION_SOURCE= "extra_selection_source";

    /**
     * Request codes that onActivityResult uses to route a result to the matching handler.
     */
    private static final int REQUEST_SELECT_FILE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private static final int REQUEST_SELECT_GALLERY = 3;

    private Button mButtonFromCamera;
    private Button mButtonFromGallery;
    private Button mButtonDelete;

    private String mApplicationId;
    /**
     * File URI of the capture target: first the cache temp file, then the copy in the pictures
     * directory after a successful capture.
     */
    private Uri mUri;
    /**
     * View id of the last clicked button, or -1 before any click; getSelectionSource maps it to a
     * source name.
     */
    private int mSelectedId = -1;

    private DialogShowListener mDialogShowListener;
    private ClickListener mCameraListener;
    private ClickListener mGalleryListener;
    private ClickListener mDeleteListener;

    public static ModalCreateAvatarDialog newInstance(String applicationId) {
        ModalCreateAvatarDialog modal = new ModalCreateAvatarDialog();
        Bundle args = new Bundle();
        args.putString(ARG_APPLICATION_ID, applicationId);
        modal.setArguments(args);
        return modal;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Construction without newInstance fails here rather than later with a null application
        // id.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mApplicationId = args.getString(ARG_APPLICATION_ID);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.bottomsheet_profile_avatar, null);
        dialog.setContentView(contentView);

        // onCreateDialog can run again for a new dialog, so listeners bound to an earlier dialog
        // are destroyed before being replaced.
        if (mDialogShowListener != null) {
            mDialogShowListener.destroy();
        }
        mDialogShowListener = new DialogShowListener(dialog, getLifecycle(), (DialogInterface dialogInterface) -> {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog;
            // design_bottom_sheet is the Material library's sheet container.
            final BottomSheetDialog d = (BottomSheetDialog) dialog;
            final FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<View> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // Expand to show all content
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        mDialogShowListener.enable();

        mButtonFromCamera = (Button) contentView.findViewById(R.id.button_selectFile_camera);
        mButtonFromGallery = (Button) contentView.findViewById(R.id.button_selectFile_gallery);
        mButtonDelete = (Button) contentView.findViewById(R.id.button_selectFile_delete);

        // mUri is cleared on each new dialog and then filled from saved state below, so a restore
        // wins over the reset.
        mUri = null;
        PackageManager pm = getActivity().getPackageManager();
        boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        // On a device with no camera, both the button and its click listener are disabled.
        mButtonFromCamera.setEnabled(hasCamera);

        if (mCameraListener != null) {
            mCameraListener.destroy();
        }
        mCameraListener = new ClickListener(mButtonFromCamera, getLifecycle(), (View view) -> selectClicked(mButtonFromCamera.getId()));
        mCameraListener.setEnabled(hasCamera);

        if (mGalleryListener != null) {
            mGalleryListener.destroy();
        }
        mGalleryListener = new ClickListener(mButtonFromGallery, getLifecycle(), (View view) -> selectClicked(mButtonFromGallery.getId()));
        mGalleryListener.enable();

        if (mDeleteListener != null) {
            mDeleteListener.destroy();
        }
        mDeleteListener = new ClickListener(mButtonDelete, getLifecycle(), (View view) -> selectClicked(mButtonDelete.getId()));
        mDeleteListener.enable();

        // The saved URI is needed when the fragment is recreated while the camera app runs, so
        // onCaptureImageResult can find the temp file.
        if (savedInstanceState != null) {
            mUri = savedInstanceState.getParcelable(STATE_URI);
            mSelectedId = savedInstanceState.getInt(STATE_SELECTED_ID);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_URI, mUri);
        outState.putInt(STATE_SELECTED_ID, mSelectedId);
    }

    /** Create a temporary file in the passed in directory for saving the photo. */
    private File createTempImageFile(File directory) throws IOException {
        // Locale.US keeps the digits ASCII; createTempFile adds a random part before ".jpg", so
        // two captures in the same second get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + '_';
        return File.createTempFile(imageFileName, ".jpg", directory);
    }

    private void selectClicked(int id) {
        // The id is stored before dispatching so that getSelectionSource can name the source when
        // the result arrives.
        mSelectedId = id;
        if (id == mButtonDelete.getId()) {
            deleteAvatarIntent();
        } else if (id == mButtonFromCamera.getId()) {
            cameraIntent();
        } else if (id == mButtonFromGallery.getId()) {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        // ACTION_OPEN_DOCUMENT returns a content URI; no multiple-selection extra is set, but
        // onSelectFileResult still handles ClipData.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        String[] mimeTypes = {"image/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, REQUEST_SELECT_GALLERY);
    }

    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle a capture, nothing starts and the sheet stays open.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create a temporary file for the image
            File imageFile = null;

            // mUri changes only if the temp file was created; on IOException imageFile stays null
            // and no capture starts.
            try {
                imageFile = createTempImageFile(getContext().getCacheDir());
                mUri = Uri.fromFile(imageFile);
            } catch (IOException ex) {
                Timber.tag(TAG).e(ex);
            }

            if (imageFile != null) {
                // Create a content:// URI from the file
                Uri photoURI = FileProvider.getUriForFile(getActivity(), mApplicationId + ".provider", imageFile);
                // The camera app writes into this content URI, which maps to the cache file that
                // mUri points to.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    // Pass the URI as clip data so the URI permission grant applies on older platforms
                    ClipData clip = ClipData.newRawUri("", photoURI);
                    takePictureIntent.setClipData(clip);
                }

                // Without these grants, the camera app could not write to the provider URI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private void deleteAvatarIntent() {
        // A delete reply is RESULT_OK with EXTRA_DELETE_AVATAR true and no URI; with no target
        // fragment the sheet is only dismissed.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DELETE_AVATAR, true);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        this.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, for any request code, becomes a cancel reply and dismisses the sheet.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                onCaptureImageResult(data);
            } else if (requestCode == REQUEST_SELECT_FILE) {
                onSelectFromBrowserResult(data);
            }
        } else {
            sendCancelResult();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        sendCancelResult();
    }

    private void onSelectFromGalleryResult(@Nullable Intent data) {
        onSelectFileResult(data);
    }

    private void onSelectFromBrowserResult(@Nullable Intent data) {
        onSelectFileResult(data);
    }

    /**
     * With null data, nothing is sent and the sheet stays open. With several clip items, all are
     * collected, but sendResult forwards only the first.
     */
    private void onSelectFileResult(@Nullable Intent data) {
        if (data != null) {
            if (data.getClipData() != null) {
                // multiple selection
                List<Uri> uris = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
                sendResult(uris);
            } else {
                // single selection
                sendResult(data.getData());
            }
        }
    }

    /**
     * The target gets RESULT_CANCELED with null data; the sheet is dismissed even when there is no
     * target.
     */
    private void sendCancelResult() {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
        this.dismiss();
    }

    /**
     * A null URI becomes an empty list, which sendResult turns into a cancel reply.
     */
    private void sendResult(Uri uri) {
        List<Uri> uris = new ArrayList<>();
        if (uri != null) {
            uris.add(uri);
        }
        sendResult(uris);
    }

    /**
     * With no target, the sheet closes silently. With an empty list, the reply is a cancel.
     * Otherwise only uris.get(0) is sent as EXTRA_URI.
     */
    private void sendResult(List<Uri> uris) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            this.dismiss();
            return;
        }

        if (uris.isEmpty()) {
            sendCancelResult();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DELETE_AVATAR, false);
        intent.putExtra(EXTRA_URI, uris.get(0));
        intent.putExtra(EXTRA_SELECTION_SOURCE, getSelectionSource());
        targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        this.dismiss();
    }

    /**
     * The returned intent is ignored because the image was written to EXTRA_OUTPUT. The temp file
     * is copied under a fresh name into the pictures directory, deleted, and mUri is moved to the
     * copy.
     */
    private void onCaptureImageResult(Intent data) {
        String fileName = FileUtils.getNewPictureFilename();
        String dirFullPath = FileUtils.getOrCreatePicturesDirectory(getContext(), null).getAbsolutePath();

        try {
            UriExtKt.copyFile(mUri, getContext(), dirFullPath, fileName);
            // getPath works here because mUri was built with Uri.fromFile.
            File f = new File(mUri.getPath());
            f.delete();
            mUri = Uri.fromFile(new File(dirFullPath, fileName));
        } catch (FileNotFoundException e) {
            Timber.tag(TAG).e(e);
        }

        sendResult(mUri);
    }

    /**
     * For the delete button, or when no click was recorded (-1), neither branch matches and the
     * source is null.
     */
    private String getSelectionSource() {
        String source = null;
        if (mSelectedId == mButtonFromCamera.getId()) {
            source = "camera";
        } else if (mSelectedId == mButtonFromGallery.getId()) {
            source = "gallery";
        }
        return source;
    }
}
