/*
 * An OkHttp callback for one download. On a successful response it streams the body into file.
 * Every outcome, whether network failure, HTTP error, write error or success, ends in finish,
 * which moves to the main thread to dismiss the dialog and show a toast.
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.webview.WebviewDownloadListener;

import dialogs.ProgressDialogFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Saves a download to its file, then closes the progress dialog and says how it went. */
public final class DownloadRequest implements Callback
{
  public WebviewDownloadListener listener;
  public ProgressDialogFragment dialog;
  public File file;
  public String fileName;

  @Override
  public void onFailure(Call call, IOException e)
  {
    finish("Download failed");
  }

  @Override
  public void onResponse(Call call, Response response)
  {
    // try-with-resources closes the response on every path, including the early return for an
    // unsuccessful status.
    try(Response answer = response)
    {
      if(!answer.isSuccessful())
      {
        finish("Download failed");
        return;
      }
      try(InputStream in = answer.body().byteStream(); FileOutputStream out = new FileOutputStream(file))
      {
        // An IOException while reading or writing falls to the outer catch and reports a failure.
        in.transferTo(out);
      }
      finish("Downloaded " + fileName);
    }
    catch(IOException e)
    {
      finish("Download failed");
    }
  }

  void finish(final String message)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        // The dialog may already be detached, so dismiss is only called while it is added.
        if(dialog.isAdded())
          dialog.dismiss();
        Toast.makeText(listener.webview, message, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
