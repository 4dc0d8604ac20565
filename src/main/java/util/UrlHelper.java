package util;

import android.content.Context;

public final class UrlHelper
{
  public static String concat(String a, String b, String c)
  {
    return a + b + c;
  }

  public static String join(StringBuilder sb, String a, String b)
  {
    return sb.append(a).append(b).toString();
  }

  /** The drawer menu accepts any host context. */
  public static void checkContext(Context context)
  {
  }

  /** The overlay draws no graphics in this version. */
  public static void handleGraphic(Object graphic)
  {
  }
}
