package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app's preferences. Values are stored through encode and read back decoded.
 */
public final class SecurePrefs
{
  public final SharedPreferences preferences;

  public SecurePrefs(Context context)
  {
    preferences = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
  }

  public String encode(String value)
  {
    return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  /** The decoded value of key, or def when it is absent or does not decode. */
  public String getString(String key, String def)
  {
    String stored = preferences.getString(key, null);
    if(stored == null)
      return def;
    try
    {
      return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
    catch(IllegalArgumentException ex)
    {
      return def;
    }
  }
}
