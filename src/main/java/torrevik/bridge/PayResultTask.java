/*
 * Calls the page's bsTorreVikCallback in JavaScript, passing 1 or 0 for ok and the result inside
 * single quotes, by loading a javascript: URL into the WebView.
 */
package torrevik.bridge;

import my.gov.norlenix.service.PAGE_Webview;

/** Answers the page's pay request: bsTorreVikCallback(1|0, '<result>'). */
public final class PayResultTask implements Runnable
{
  public final PAGE_Webview page;
  public final String result;
  public final int kind;
  public final boolean ok;

  public PayResultTask(PAGE_Webview page, String result, int kind, boolean ok)
  {
    this.page = page;
    this.result = result;
    this.kind = kind;
    this.ok = ok;
  }

  @Override
  public void run()
  {
    page.webView.loadUrl("javascript:bsTorreVikCallback(" + (ok ? 1 : 0) + ", '" + result + "')");
  }
}
