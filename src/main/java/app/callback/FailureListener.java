package app.callback;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed recognition; the text field stays empty. */
public final class FailureListener implements OnFailureListener
{
  public final int kind;

  public FailureListener(int kind)
  {
    this.kind = kind;
  }

  @Override
  public void onFailure(Exception e)
  {
    Log.w("OCRScanner", "Text recognition failed", e);
  }
}
