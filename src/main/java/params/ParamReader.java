/*
 * Static getters read string, boolean and int extras and fall back to def when the intent is null.
 * The instance getParam overloads delegate to the string and int getters.
 */
package params;

import android.content.Intent;

/** Reads a screen's extras, giving the default for a missing intent or key. */
public final class ParamReader
{
  public static String getString(Intent intent, String key, String def)
  {
    if(intent == null || !intent.hasExtra(key))
      return def;
    // A key can hold null or a value that is not a String, and getStringExtra then returns null,
    // which also maps to def.
    String value = intent.getStringExtra(key);
    return value == null ? def : value;
  }

  public static boolean getBoolean(Intent intent, String key, boolean def)
  {
    return intent == null ? def : intent.getBooleanExtra(key, def);
  }

  public static int getInt(Intent intent, String key, int def)
  {
    return intent == null ? def : intent.getIntExtra(key, def);
  }

  public String getParam(Intent intent, String key, String def)
  {
    return getString(intent, key, def);
  }

  public int getParam(Intent intent, String key, int def)
  {
    return getInt(intent, key, def);
  }
}
