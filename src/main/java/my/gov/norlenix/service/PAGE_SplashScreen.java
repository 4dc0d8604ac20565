package my.gov.norlenix.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.webview.SplashScreenTask;

import splash.SplashScreenHolder;

/**
 * The launcher: shows that the app is ready, then opens the start page in PAGE_Webview.
 */
public class PAGE_SplashScreen extends Activity
{
  public static String startUrl = "";
  public TextView waitText;
  /** Appended to the start URL; null from the launcher. */
  public String extra;

  /** The start URL, with extra appended when given. */
  public static String buildPageUrl(String extra)
  {
    return extra == null || extra.isEmpty() ? startUrl : startUrl + extra;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_splash);
    waitText = findViewById(R.id.waitText);
    extra = getIntent().getStringExtra("extra");
    startUrl = getString(R.string.start_url);
    SplashScreenHolder holder = new SplashScreenHolder(this);
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new SplashScreenTask(holder, 0));
    handler.post(new SplashScreenTask(holder, 1));
  }
}
