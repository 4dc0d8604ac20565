/*
 * Links OkHttp to the WebView's CookieManager, so cookies set by downloads or by pages are seen by
 * the other for the same URL.
 */
package network;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Downloads share the WebView's cookies. */
public final class CookieJarStore implements CookieJar
{
  @Override
  public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
  {
    for(Cookie cookie : cookies)
      CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
  }

  @Override
  public List<Cookie> loadForRequest(HttpUrl url)
  {
    List<Cookie> cookies = new ArrayList<>();
    // CookieManager returns one "a=1; b=2" header or null. Each part is parsed against the request
    // URL, and parts that fail to parse are skipped.
    String header = CookieManager.getInstance().getCookie(url.toString());
    if(header != null)
      for(String part : header.split(";"))
      {
        Cookie cookie = Cookie.parse(url, part.trim());
        if(cookie != null)
          cookies.add(cookie);
      }
    return cookies;
  }
}
