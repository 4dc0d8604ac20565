/*
 * Forwards the pay app's result broadcast to the web page as a successful pay answer.
 */
package torrevik.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import my.gov.norlenix.service.PAGE_Webview;

/** The pay app's "torrevik.paylibrary" broadcast: its "result" goes to the page. */
public final class PayResultReceiver extends BroadcastReceiver
{
  public final LegacyBarcodeDetector owner;

  public PayResultReceiver(LegacyBarcodeDetector owner)
  {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    PAGE_Webview page = (PAGE_Webview) owner.callback;
    String result = intent.getStringExtra("result");
    // A missing extra is sent as an empty string, and the answer runs 150 ms later through the
    // WebView's message queue.
    page.webView.postDelayed(new PayResultTask(page, result == null ? "" : result, 29, true), 150L);
  }
}
