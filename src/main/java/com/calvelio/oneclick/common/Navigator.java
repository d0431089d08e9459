package com.calvelio.oneclick.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.aaa.presentation.InvalidUserActivity;
import com.calvelio.oneclick.auth.aaa.presentation.LoginActivity;
import com.calvelio.oneclick.auth.aaa.presentation.MissingUserRightsActivity;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.networkmember.model.MemberType;
import com.calvelio.oneclick.profile.aaa.portal.presentation.PortalAaaUserProfileActivity;
import com.calvelio.oneclick.profile.portaluser.presentation.IdentityProfileActivity;
import com.calvelio.oneclick.profile.portaluser.presentation.ProfileActivity;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.tasks.kotlin.notification.TaskItemsExtKt;
import com.calvelio.oneclick.tasks.kotlin.notification.TaskNotificationService;
import com.calvelio.oneclick.tasks.model.TaskItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Navigator {
  private static final String TAG = Navigator.class.getSimpleName();

  public static void startTaskNotificationService(Context context, String clientId, List<TaskItem> taskItems) {
    // Without an open portal session nothing is started and the call returns silently; the session
    // supplies the user id passed to the service.
    PortalSession portalSession = OneClickApplication.injection().getPortalSessionManager().getSession();
    if (portalSession != null) {
      context.startService(TaskNotificationService.createIntent(context, portalSession.getUser().getUserId(), clientId, TaskItemsExtKt.toByteArray(taskItems), false));
    }
  }

  public static void startTaskNotificationService(Context context, String clientId) {
    startTaskNotificationService(context, clientId, null);
  }

  /**
   * Identity is the fallback for any auth type other than AAA or PASSWORD, so a new auth type
   * lands in that branch unless one is added.
   */
  public static Intent createAuthenticationIntent(Context context) {
    if(AppConfiguration.AUTH_TYPE == AuthType.AAA) {
      return LoginActivity.createIntent(context);
    } else if(AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
      return com.calvelio.oneclick.auth.password.presentation.LoginActivity.createIntent(context);
    } else {
      return com.calvelio.oneclick.auth.identity.presentation.LoginActivity.Companion.createIntent(context);
    }
  }

  public static Intent createInvalidUserIntent(Context context, MemberType memberType, User user) {
    if(AppConfiguration.AUTH_TYPE == AuthType.AAA) {
      return InvalidUserActivity.createIntent(context, memberType, user);
    } else if(AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
      return com.calvelio.oneclick.auth.password.presentation.InvalidUserActivity.createIntent(context, memberType, user);
    } else {
      return com.calvelio.oneclick.auth.identity.presentation.InvalidUserActivity.Companion.createIntent(context, memberType, user);
    }
  }

  public static Intent createMissingUserRightsIntent(Context context, User user) {
    if(AppConfiguration.AUTH_TYPE == AuthType.AAA) {
      return MissingUserRightsActivity.createIntent(context, user);
    } else if(AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
      return com.calvelio.oneclick.auth.password.presentation.MissingUserRightsActivity.createIntent(context, user);
    } else {
      return com.calvelio.oneclick.auth.identity.presentation.MissingUserRightsActivity.Companion.createIntent(context, user);
    }
  }

  /**
   * Starts whichever profile screen createProfileIntent selects for the configured auth type.
   */
  public static void showProfile(Context context) {
    context.startActivity(createProfileIntent(context));
  }

  public static Intent createProfileIntent(Context context) {
    if(AppConfiguration.AUTH_TYPE == AuthType.AAA) {
      return PortalAaaUserProfileActivity.createIntent(context);
    } else if(AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
      return ProfileActivity.createIntent(context);
    } else {
      return IdentityProfileActivity.Companion.createIntent(context);
    }
  }

  public static void goToGoogleMaps(Context context, Uri gmmIntentUri) {
    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    // Restricting the intent to the maps app package keeps other apps from handling it; if that
    // app is absent, startActivity throws ActivityNotFoundException to the caller.
    mapIntent.setPackage("com.google.android.apps.maps");
    context.startActivity(mapIntent);
  }

  public static void openFilePreview(Context context, Uri uri) throws IOException {
    String filename = context.getString(R.string.selectFile_caption_files);
    // Generate uri content for local files (start with file://)
    if("file".equals(uri.getScheme())) {
      final File file = new File(uri.getPath());
      // Other apps can read the file only through a content URI; the authority must match the
      // FileProvider declared for the app.
      uri = FileProvider.getUriForFile(context, "com.calvelio.oneclick.taxadvisor.provider", file);
      filename = file.getName();
    }
    // Only a URI that UriExtKt.isValid accepts is opened; otherwise the caller gets an IOException
    // with a localized message.
    if(UriExtKt.isValid(uri, context, null)) {
      final String mimeType = context.getContentResolver().getType(uri);

      final Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "application/*" : mimeType);
      // Gives the receiving app read access to the content URI for this launch.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      try {
        context.startActivity(intent);
      } catch(ActivityNotFoundException e) {   // Show modal dialog to choose application
        // When no activity accepts the typed intent directly, the same intent is offered again
        // through a chooser titled with the file name.
        context.startActivity(Intent.createChooser(intent, filename));
      }
    } else {
      throw new IOException(context.getString(R.string.error_file_access));
    }
  }

  public static void shareFile(Context context, Uri uri) throws IOException {
    // Generate uri content for local files (start with file://)
    if("file".equals(uri.getScheme())) {
      final File file = new File(uri.getPath());
      // Same file-to-content conversion as openFilePreview, but the file name is not kept because
      // the share chooser below has no title.
      uri = FileProvider.getUriForFile(context, "com.calvelio.oneclick.taxadvisor.provider", file);
    }
    if(UriExtKt.isValid(uri, context, null)) {
      final String type = context.getContentResolver().getType(uri);
      final Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType(TextUtils.isEmpty(type) ? "application/*" : type);
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(Intent.createChooser(shareIntent, null));
    } else {
      throw new IOException(context.getString(R.string.error_file_access));
    }
  }
}
