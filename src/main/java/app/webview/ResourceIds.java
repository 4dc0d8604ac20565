/*
 * Groups int arrays named after custom views with index constants into them. A constant named
 * View_suffix is a position in the array named View, e.g. FlowLayout_orientation is 4, the fifth
 * of FlowLayout's six entries. Every index stays inside its array: 0–1 for BoundedView, 0 for
 * CheckableRelativeLayout, 0–5 for FlowLayout, 0–2 for FlowLayoutLayoutParams and 0–8 for
 * ProgressWheel.
 */
package app.webview;

/** @noinspection unused*/
public abstract class ResourceIds
{
  public static final int BoundedView_boundedHeight = 0;
  public static final int BoundedView_boundedWidth = 1;
  public static final int CheckableRelativeLayout_checkable = 0;
  public static final int FlowLayoutLayoutParams_layoutHorizontalSpacing = 0;
  public static final int FlowLayoutLayoutParams_layoutNewLine = 1;
  public static final int FlowLayoutLayoutParams_layoutVerticalSpacing = 2;
  public static final int FlowLayout_debugDraw = 0;
  public static final int FlowLayout_horizontalSpacing = 1;
  public static final int FlowLayout_itemSpacing = 2;
  public static final int FlowLayout_lineSpacing = 3;
  public static final int FlowLayout_orientation = 4;
  public static final int FlowLayout_verticalSpacing = 5;
  public static final int ProgressWheel_barColor = 0;
  public static final int ProgressWheel_barSpinCycleTime = 1;
  public static final int ProgressWheel_barWidth = 2;
  public static final int ProgressWheel_circleRadius = 3;
  public static final int ProgressWheel_fillRadius = 4;
  public static final int ProgressWheel_progressIndeterminate = 5;
  public static final int ProgressWheel_rimColor = 6;
  public static final int ProgressWheel_rimWidth = 7;
  public static final int ProgressWheel_spinSpeed = 8;
  /**
   * Each array is sorted ascending, and its index constants are numbered in alphabetical order of
   * their suffixes. Inserting an entry shifts every later position, so an array and its constants
   * must change together.
   */
  public static final int[] BoundedView = {2130968709, 2130968710};
  public static final int[] CheckableRelativeLayout = {2130968764};
  public static final int[] FlowLayout = {2130968956, 2130969147, 2130969201, 2130969301, 2130969466, 2130969826};
  public static final int[] FlowLayoutLayoutParams = {2130969223, 2130969225, 2130969226};
  public static final int[] ProgressWheel = {2130968679, 2130968681, 2130968682, 2130968798, 2130969061, 2130969510, 2130969533, 2130969534, 2130969593};
}
