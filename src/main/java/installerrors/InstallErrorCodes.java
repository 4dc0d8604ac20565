package installerrors;

import java.util.HashMap;

/** Messages and InstallErrorCode names of the install errors this app reports. */
public final class InstallErrorCodes
{
  public static final HashMap messages = new HashMap();
  public static final HashMap names = new HashMap();

  static
  {
    messages.put(-9, "The Play Store app is either not installed or not the official version.");
    names.put(-9, "ERROR_PLAY_STORE_NOT_FOUND");
  }
}
