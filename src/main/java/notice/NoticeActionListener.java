package notice;

import android.view.View;

/** The snackbar's action: runs the listener, then dismisses the bar. */
public final class NoticeActionListener implements View.OnClickListener
{
  public final NoticeBar bar;
  public final View.OnClickListener listener;

  public NoticeActionListener(NoticeBar bar, View.OnClickListener listener)
  {
    this.bar = bar;
    this.listener = listener;
  }

  @Override
  public void onClick(View view)
  {
    listener.onClick(view);
    bar.dismiss();
  }
}
