/*
 * Gives the page its native calls. Each @JavascriptInterface method passes its JSON string, plus a
 * target tag for some, to post. post parses the string on the calling thread and queues the
 * matching BridgeHost call on the main looper. The trust check runs inside that queued job, so it
 * judges the page shown when the job runs, not when the call arrived. activity must be set before
 * any page calls in, because both the check and the job read it.
 */
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.function.Consumer;

import bridge.BridgeHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS object "Android". Each call takes the page's request as a JSON string; it is parsed here
 * and the job runs on the main thread. A request that is no JSON, or that comes from a page the host
 * does not trust, is logged and dropped.
 */
public final class JsBridge
{
  public BridgeHost activity;

  /**
   * Parsing happens before posting, so a malformed request is dropped without anything reaching
   * the main thread. A NullPointerException from parsing is treated the same as bad JSON.
   */
  void post(String json, final Consumer<JSONObject> job)
  {
    final JSONObject request;
    try
    {
      request = new JSONObject(json);
    }
    catch(JSONException | NullPointerException e)
    {
      Log.w("JsBridge", "Request dropped: " + json, e);
      return;
    }
    // Each call posts through a new Handler, but they share the main looper's queue, so jobs run
    // in the order their calls posted them.
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        // The check runs when the job runs, so a page that navigated away in between is judged as
        // the page now shown.
        if(!activity.isTrustedPage())
        {
          Log.w("JsBridge", "Request of an untrusted page dropped: " + json);
          return;
        }
        // The job gets the object parsed before posting; the raw string is kept only for the log
        // lines.
        job.accept(request);
      }
    });
  }

  /**
   * Methods with a targetTag pass it through unchanged next to the parsed request; the rest pass
   * only the request.
   */
  @JavascriptInterface
  public void openOcrScanner(final String targetTag, String json)
  {
    post(json, request -> activity.openOcrScanner(targetTag, request));
  }

  @JavascriptInterface
  public void sendDeviceInfo(String json)
  {
    post(json, request -> activity.sendDeviceInfo(request));
  }

  @JavascriptInterface
  public void openQrScanner(final String targetTag, String json)
  {
    post(json, request -> activity.openQrScanner(targetTag, request));
  }

  @JavascriptInterface
  public void shareText(String json)
  {
    post(json, request -> activity.shareText(request));
  }

  @JavascriptInterface
  public void finishWithResult(String json)
  {
    post(json, request -> activity.finishWithResult(request));
  }

  @JavascriptInterface
  public void handleCameraPermission(String json)
  {
    post(json, request -> activity.handleCameraPermission(request));
  }

  @JavascriptInterface
  public void checkLocationEnabled(String json)
  {
    post(json, request -> activity.checkLocationEnabled(request));
  }

  @JavascriptInterface
  public void checkDarkMode(String json)
  {
    post(json, request -> activity.checkDarkMode(request));
  }

  @JavascriptInterface
  public void checkPermissionGranted(String json)
  {
    post(json, request -> activity.checkPermissionGranted(request));
  }

  @JavascriptInterface
  public void handleTempCode(String json)
  {
    post(json, request -> activity.handleTempCode(request));
  }

  @JavascriptInterface
  public void handleAuthToken(String json)
  {
    post(json, request -> activity.handleAuthToken(request));
  }

  @JavascriptInterface
  public void handleBubbleShellJson(String json)
  {
    post(json, request -> activity.handleBubbleShellJson(request));
  }

  @JavascriptInterface
  public void moveTaskToFront2(String json)
  {
    post(json, request -> activity.moveTaskToFront2(request));
  }

  @JavascriptInterface
  public void handleLocalCallback(String json)
  {
    post(json, request -> activity.handleLocalCallback(request));
  }

  @JavascriptInterface
  public void openPage(final String targetTag, String json)
  {
    post(json, request -> activity.openPage(targetTag, request));
  }

  @JavascriptInterface
  public void handleOpenExternal(String json)
  {
    post(json, request -> activity.handleOpenExternal(request));
  }

  @JavascriptInterface
  public void openSwkLogin(String json)
  {
    post(json, request -> activity.openSwkLogin(request));
  }

  @JavascriptInterface
  public void checkPackageInstalled(String json)
  {
    post(json, request -> activity.checkPackageInstalled(request));
  }

  @JavascriptInterface
  public void openSwkVerify(String json)
  {
    post(json, request -> activity.openSwkVerify(request));
  }
}
