package ref;

import androidx.activity.result.ActivityResultCallback;

import app.webview.DialogClickHandler;

import my.gov.norlenix.service.PAGE_Webview;

import permissions.PermissionHelper;

/**
 * The web page screen's startup permission result (kind 29): granted sets the page up, denied
 * asks whether to go on without or open the settings. Once the page is set up, later results of
 * the shared launcher change nothing.
 */
public final class WebviewRef implements ActivityResultCallback
{
  public final int kind;
  public final Object value;

  public WebviewRef(int kind, Object value)
  {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public void onActivityResult(Object result)
  {
    PAGE_Webview page = (PAGE_Webview) value;
    if(page.webView != null)
      return;
    if(!PermissionHelper.with(page).deniedDialogShown(result, new DialogClickHandler(this, 0), new DialogClickHandler(this, 1)))
      page.setupWebView();
  }
}
