package notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/** The web page screen's snackbar ("New update is ready"), built on the material bottom bar. */
public final class NoticeBar extends BaseTransientBottomBar<NoticeBar>
{
  /** The snackbar styles of the theme: button, then text. */
  public static final int[] CONTENT_STYLE_ATTRS = {
      com.google.android.material.R.attr.snackbarButtonStyle,
      com.google.android.material.R.attr.snackbarTextViewStyle};

  public final ViewGroup view;
  public final AccessibilityManager accessibilityManager;
  public int duration;
  public boolean hasAction;

  public NoticeBar(Context context, ViewGroup parent, View content, com.google.android.material.snackbar.ContentViewCallback contentViewCallback)
  {
    super(context, parent, content, contentViewCallback);
    view = (ViewGroup) getView();
    accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }
}
