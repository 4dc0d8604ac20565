/*
 * Appends both strings to sb in place and returns all of sb's text.
 */
package util;

public final class Strings
{
  public static String appendAndBuild(StringBuilder sb, String a, String b)
  {
    return sb.append(a).append(b).toString();
  }
}
