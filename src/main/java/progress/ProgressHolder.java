package progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.webview.DownloadProgressUpdater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Kind 15 carries a download's progress to its dialog (value) on the main thread; as a Callback
 * (kind 19) it only closes the answer.
 */
public final class ProgressHolder implements Callback
{
  public final int kind;
  public final Object owner;
  public final Object value;

  public ProgressHolder(int kind, Object owner, Object value)
  {
    this.kind = kind;
    this.owner = owner;
    this.value = value;
  }

  public void update(long read, long total, boolean done)
  {
    new Handler(Looper.getMainLooper()).post(new DownloadProgressUpdater(this, read, total, done));
  }

  @Override
  public void onFailure(Call call, IOException e)
  {
  }

  @Override
  public void onResponse(Call call, Response response)
  {
    response.close();
  }
}
