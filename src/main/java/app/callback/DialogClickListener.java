package app.callback;

import android.content.DialogInterface;
import android.webkit.JsResult;

/** Answers a page's alert or confirm: 0 (OK of an alert) and 2 (OK) confirm, 1 (Cancel) cancels. */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
  public final JsResult result;
  public final int kind;

  public DialogClickListener(JsResult result, int kind)
  {
    this.result = result;
    this.kind = kind;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if(kind == 1)
      result.cancel();
    else
      result.confirm();
  }
}
