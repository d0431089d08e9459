/*
 * Checks the external storage read permission for an Activity or a Fragment and starts a runtime
 * request when it is missing. A false result means a request is in progress or was offered, not
 * that access was refused. The outcome arrives through the host's permission-result callback with
 * request code PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE. When the system says a rationale should
 * be shown, an alert explains the need first, and the request is sent only if the user taps the
 * positive button.
 */
package com.calvelio.oneclick.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calvelio.oneclick.common.R;

public class PermissionUtils {
    /**
     * Request code used to match the permission result in the host's callback.
     */
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    public static boolean checkExternalStoragePermission(Activity activity) {
        boolean granted = true;
        // Below API 23 permissions are granted at install, so true is returned with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionChecking = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionChecking != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The request runs from the dialog's click listener; dismissing the cancelable
                    // dialog sends no request, and the method still returns false.
                    showExternalStorageAlertDialog(activity, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
            }
        }
        return granted;
    }

    /**
     * Fragment variant: requestPermissions is called on the fragment so that the result is
     * delivered to the fragment's own callback.
     */
    public static boolean checkExternalStoragePermission(Fragment fragment) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Must be called while the fragment is attached, so that its context is available for
            // the permission check and the dialog.
            Context context = fragment.getContext();
            int permissionChecking = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionChecking != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showExternalStorageAlertDialog(context, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                } else {
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
            }
        }
        return granted;
    }

    private static void showExternalStorageAlertDialog(Context context, AlertDialog.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle(R.string.permission_alert_title);
        // The message resource is a format string that receives the permission's display name.
        builder.setMessage(String.format(context.getString(R.string.permission_alert_message), "External storage"));
        builder.setPositiveButton(android.R.string.yes, onClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
