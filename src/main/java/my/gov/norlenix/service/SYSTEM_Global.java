package my.gov.norlenix.service;

import android.app.Application;
import android.os.Environment;

import storage.SecurePrefs;

/**
 * The application: opens the app's preferences before any screen attaches its base context.
 */
public class SYSTEM_Global extends Application
{
  public static final String languageKey = "language";
  public static SecurePrefs prefs;
  public static SYSTEM_Global app;

  @Override
  public void onCreate()
  {
    super.onCreate();
    app = this;
    prefs = new SecurePrefs(this);
  }

  /** The push token stored under "notification_token", "" when none. */
  public static String getNotificationToken()
  {
    return prefs.getString("notification_token", "");
  }

  /** Makes the app's external Pictures and Download folders. */
  public static void createExternalDirs()
  {
    app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).mkdirs();
    app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).mkdirs();
  }
}
