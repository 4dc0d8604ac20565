package mode;

/** Layout and toolbar modes count from 1; their ordinals from 0. */
public final class LayoutModeUtil
{
  public static int ordinal(int mode)
  {
    return mode - 1;
  }

  public static boolean matches(int mode, int wanted)
  {
    return mode == wanted;
  }
}
