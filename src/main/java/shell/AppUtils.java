package shell;

import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import my.gov.norlenix.service.SYSTEM_Global;

/** Shared values and helpers of the shell. */
public final class AppUtils
{
  /** Drawer navigation entries; this version has none. */
  public static final List entries = new ArrayList();
  /** Setting: parts of URLs whose load errors never bring up the offline page. */
  public static final String[] ignoredUrls = {};

  public static void log(String message)
  {
    Log.d("AppUtils", message);
  }

  /** The form body that registers this device: auth and notification tokens, OS, app version and id. */
  public static String buildPayload()
  {
    try
    {
      return "__BS_AUTH_TOKEN__=" + URLEncoder.encode(SYSTEM_Global.prefs.getString("auth_token", ""), "UTF-8")
          + "&__BS_NOTIFICATION_TOKEN__=" + URLEncoder.encode(SYSTEM_Global.getNotificationToken(), "UTF-8")
          + "&__BS_DEVICE_OS__=android&__BS_DEVICE_OS_VERSION__="
          + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") + "&__BS_APP_VERSION__="
          + URLEncoder.encode("1.3.0", "UTF-8") + "&__BS_APP_ID__="
          + URLEncoder.encode("my.gov.norlenix.service", "UTF-8");
    }
    catch(UnsupportedEncodingException e)
    {
      return "";
    }
  }
}
