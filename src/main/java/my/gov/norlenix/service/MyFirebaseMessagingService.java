package my.gov.norlenix.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Registers this device's notification token with the portal. */
public class MyFirebaseMessagingService
{
  /** POSTs the form body to url off the main thread; the answer is only logged. */
  public static void sendPostRequest(String url, String payload)
  {
    if(url == null)
      return;
    Request request = new Request.Builder()
        .url(url)
        .post(RequestBody.create(payload, MediaType.get("application/x-www-form-urlencoded")))
        .build();
    new OkHttpClient().newCall(request).enqueue(new Callback()
    {
      @Override
      public void onFailure(Call call, IOException e)
      {
        Log.w("MyFirebaseMessaging", "Token registration failed", e);
      }

      @Override
      public void onResponse(Call call, Response response)
      {
        Log.d("MyFirebaseMessaging", "Token registration answered " + response.code());
        response.close();
      }
    });
  }
}
