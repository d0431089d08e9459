/*
 * Small Android helpers that act on a Context: hiding the soft keyboard, playing the default
 * notification sound, reading the theme's action bar height, and launching another app by package
 * name with a store page as fallback. startApplication builds its intent through
 * createAppLaunchActivityIntent and starts nothing when that returns null.
 */
package com.calvelio.oneclick.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvelio.oneclick.common.R;

public class ContextUtils {
    public static void hideKeyboard(Activity activity) {
        // The keyboard is dismissed through the focused view's window token, so without a focused
        // view there is nothing to hide.
        View view = activity.getCurrentFocus();
        if (view == null)
            return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void playMessageSound(Context context) {
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        // getRingtone can return null, for example when no default notification sound is set, so
        // playback is guarded.
        Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
        if(ringtone != null) {
            ringtone.play();
        }
    }

    public static Intent createAppLaunchActivityIntent(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent result = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if(result != null)
        {
            //Launch the activity in a new task.
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else
        {
            //Redirect to play store to install the target app.
            result = new Intent(Intent.ACTION_VIEW);
            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            result.setData(Uri.parse("market://details?id=" + packageName));

            // Returns null when no installed app handles market links, so callers must check
            // before starting the intent.
            if(context.getPackageManager().resolveActivity(result, PackageManager.MATCH_DEFAULT_ONLY) == null)
                result = null;
        }

        return result;
    }

    public static void startApplication(Context context, String packageName) {
        Intent intent = createAppLaunchActivityIntent(context, packageName);
        if(intent != null)
            context.startActivity(intent);
    }

    public static int getActionBarSize(Context context)
    {
        final int attr = R.attr.actionBarSize;
        int[] textSizeAttr = new int[] { attr };
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(textSizeAttr);
        // Falls back to 0 when the theme does not define the attribute; recycle releases the
        // TypedArray afterwards.
        int toolbarHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
        return  toolbarHeight;
    }
}
