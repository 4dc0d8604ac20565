package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks for one activity, the settings screen and the denied dialog.
 */
public final class PermissionHelper
{
  /** Camera and microphone, for the web page and the scanner and recorder screens. */
  public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
  public static final String[] REQUIRED_PERMISSION = REQUIRED_PERMISSIONS;
  public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
  public static final String[] CHECKED_PERMISSIONS = LOCATION_PERMISSIONS;
  public static final String[] FILE_CHOOSER_PERMISSIONS = {Manifest.permission.CAMERA};
  /** Downloads go to the app's own storage, which needs no permission. */
  public static final String[] PERMISSIONS = {};

  public final Activity activity;

  public PermissionHelper(Activity activity)
  {
    this.activity = activity;
  }

  public static PermissionHelper of(Activity activity)
  {
    return new PermissionHelper(activity);
  }

  public static PermissionHelper with(Activity activity)
  {
    return of(activity);
  }

  public static PermissionHelper from(Activity activity)
  {
    return of(activity);
  }

  /** True when every permission is granted; an empty list is granted. */
  public boolean hasAll(String[] permissions)
  {
    for(String permission : permissions)
      if(ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
        return false;
    return true;
  }

  public boolean hasPermissions(String[] permissions)
  {
    return hasAll(permissions);
  }

  public boolean hasPermission(String[] permissions)
  {
    return hasAll(permissions);
  }

  /** Opens this app's page in the system settings. */
  public void openSettings()
  {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    activity.startActivity(intent);
  }

  public void openAppSettings()
  {
    openSettings();
  }

  public String buildMessage(String[] permissions)
  {
    StringBuilder names = new StringBuilder();
    for(String permission : permissions)
    {
      if(names.length() > 0)
        names.append(", ");
      names.append(permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase());
    }
    return "Allow " + names + " in the app settings to use this screen.";
  }

  /**
   * For a permission request's result: when any permission was denied, shows the denied dialog for
   * the camera and microphone and returns true.
   */
  public boolean deniedDialogShown(Object result, DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive)
  {
    if(!((java.util.Map) result).containsValue(false))
      return false;
    showDeniedDialog(negative, positive, buildMessage(REQUIRED_PERMISSIONS));
    return true;
  }

  public AlertDialog showDeniedDialog(DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive, String message)
  {
    return new AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton("Cancel", negative)
        .setPositiveButton("Settings", positive)
        .show();
  }
}
