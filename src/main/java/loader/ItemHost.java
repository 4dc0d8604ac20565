package loader;

import android.webkit.GeolocationPermissions;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;
import java.util.Map;

import my.gov.norlenix.service.PAGE_Webview;

/**
 * Kind 13 holds the asset routes of the web page; kind 2 answers a page's location prompt with the
 * location permission result.
 */
public final class ItemHost implements ActivityResultCallback
{
  public final int kind;
  public final Object value;
  public List routes;

  public ItemHost(int kind, Object value)
  {
    this.kind = kind;
    this.value = value;
    if(kind == 13)
      routes = (List) value;
  }

  @Override
  public void onActivityResult(Object result)
  {
    PAGE_Webview page = (PAGE_Webview) value;
    GeolocationPermissions.Callback callback = page.geolocationCallback;
    if(callback != null)
    {
      callback.invoke(page.geolocationOrigin, ((Map) result).containsValue(true), false);
      page.geolocationCallback = null;
      page.geolocationOrigin = null;
    }
  }
}
