/*
 * Steers page loads in the embedded WebView. Navigations to non-web schemes are handed to other
 * apps or finish the activity, and requests matching an asset route are answered from bundled
 * assets. Page start and finish show and dismiss a loading dialog. State is shared through the
 * PAGE_Webview fields loadedPageUrl, loginPending, loadingDialog, pageReady and offlineIndexUrl,
 * so onPageStarted, onPageFinished and onReceivedError rely on one another's writes. Both
 * shouldOverrideUrlLoading variants let the offline index URL load and send every other URL
 * through handleCustomScheme. Main-frame host lookup and timeout errors post a WebviewTask unless
 * a login is pending or the URL is ignored.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import bridge.PageCallback;
import app.dialog.LoadingDialogFragment;
import assets.AssetHandler;
import loader.ItemHost;
import routes.AssetRoute;
import shell.AppUtils;
import my.gov.norlenix.service.PAGE_Webview;
import my.gov.norlenix.service.R;

public final class WebPageClient extends WebViewClient {

    public final PAGE_Webview webview;
    public final AppCompatActivity activity;
    /**
     * Supplies the AssetRoute list that is scanned on every intercepted request.
     */
    public final ItemHost itemHost;
    public final PageCallback callback;

    /**
     * callback is null when the activity does not implement PageCallback; the cast is tried once
     * here rather than on each use.
     */
    public WebPageClient(PAGE_Webview webview, AppCompatActivity appCompatActivity, ItemHost itemHost) {
        this.webview = webview;
        this.activity = appCompatActivity;
        this.itemHost = itemHost;
        PageCallback pageCallback = null;
        try {
            pageCallback = (PageCallback) activity;
        } catch (ClassCastException e) {
            // activity does not implement PageCallback
        }
        callback = pageCallback;
    }

    /**
     * Schemes are matched by substring of the lower-cased scheme and checked in order, so the
     * first branch whose word appears wins; for example, any scheme containing tel is dialled
     * before later checks run. Several branches record the URL in pageUrl on the callback activity
     * before starting another app. True means the URL was consumed, and false leaves it to
     * WebView.
     */
    public boolean handleCustomScheme(Uri url) {
        // host is read only in the final branch; opaque URIs such as tel: ones have no host.
        String host = url.getHost();
        String protocol = url.getScheme();
        Intent intent;

        if (protocol.toLowerCase().contains("tel")) {
            ((PAGE_Webview) callback).pageUrl = url.toString();
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.toString()));
            activity.startActivity(intent);
            return true;
        }

        if (protocol.toLowerCase().contains("mailto")) {
            ((PAGE_Webview) callback).pageUrl = url.toString();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            activity.startActivity(intent);
            return true;
        }

        if (protocol.toLowerCase().contains("sms")) {
            String smsUri;
            intent = new Intent(Intent.ACTION_SENDTO);
            String urlS = url.toString();
            // Example: sms:12345?body=Hi%20there splits on ':' and '?' into sms, 12345 and
            // body=Hi%20there, so the recipient becomes smsto:12345. Without a number the app
            // still opens, with an empty recipient.
            String[] urlDS = urlS.split("[:?]");
            if(urlDS.length > 1 && !TextUtils.isEmpty(urlDS[1])) {
                smsUri = "smsto:" + urlDS[1];
                intent.setData(Uri.parse(smsUri));
            }
            else{
                intent.setData(Uri.parse("smsto:"));
            }
            if(urlS.contains("body=")){
                // The text after the first body= is URL-decoded, so the example above gives the
                // message Hi there.
                String textS = urlS.split("body=", -1)[1];
                try {
                    textS = URLDecoder.decode(textS, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(textS)) {
                    intent.putExtra("sms_body", textS);
                }
            }
            // When no SMS app resolves the intent, a toast is shown instead of calling
            // startActivity.
            if(intent.resolveActivity(activity.getPackageManager())!= null){
                activity.startActivity(intent);
            }
            else{
                Toast.makeText(activity, "No SMS app found.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        // custom scheme - whatsapp
        if (protocol.toLowerCase().contains("whatsapp")) {
            try {
                ((PAGE_Webview) callback).pageUrl = url.toString();
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }

        // custom scheme - facebook
        if (protocol.toLowerCase().contains("fb")) {
            try {
                ((PAGE_Webview) callback).pageUrl = url.toString();
                intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url.toString()));
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }

        // custom scheme - intent
        if (protocol.toLowerCase().contains("intent")){
            try {
                // The intent: URI is parsed into a full Intent. Adding BROWSABLE and clearing the
                // component and selector leaves only implicit resolution among activities that
                // accept browsable links. Parse or launch failures are swallowed, and the URL is
                // still consumed.
                Intent intentIntent = Intent.parseUri(String.valueOf(url), Intent.URI_INTENT_SCHEME);
                intentIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                intentIntent.setComponent(null);
                intentIntent.setSelector(null);
                activity.startActivity(intentIntent);
            } catch (Exception ignored) {
            }
            return true;
        }

        // custom scheme - SWK ID
        if (protocol.toLowerCase().contains("swkid")){
            try {
                Intent intentSwkId = new Intent(Intent.ACTION_VIEW, url);
                intentSwkId.addCategory(Intent.CATEGORY_BROWSABLE);
                intentSwkId.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                activity.startActivity(intentSwkId);
            } catch (Exception ignored) {
            }
            return true;
        }

        // switch
        if (protocol.toLowerCase().contains("servicesarawak")){
            // The URL is consumed even when the host lacks switch. Only a switch host finishes the
            // activity with RESULT_OK and the result and sys_request_code extras for its caller.
            if(host.toLowerCase().contains("switch")){
                try {
                    ((PAGE_Webview) callback).pageUrl = url.toString();
                    intent = new Intent();
                    intent.putExtra("result", "ok");
                    intent.putExtra("sys_request_code", 999666333);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception ignored) {
                }
            }
            return true;
        }

        return false;
    }

    public boolean handleUrl(WebView view, String Url) {
        // Parsing the raw string lets the deprecated shouldOverrideUrlLoading reuse the scheme
        // handling.
        return handleCustomScheme(Uri.parse(Url));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppUtils.log("END->" + url);
        // The dialog is dismissed only when the indicator is enabled. The reference is then
        // cleared, so the next onPageStarted creates a new dialog.
        if(webview.progressIndicatorVisible) {
            if (webview.loadingDialog != null) {
                try {
                    webview.loadingDialog.dismiss();
                    webview.loadingDialog = null;
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // loadedPageUrl is set on every start, including the offline index page.
        webview.loadedPageUrl = url;
        //stop url
        if (url.equals(webview.offlineIndexUrl)) {
            // Reaching the offline index page marks a login as pending, which makes
            // onReceivedError skip later errors, and removes any loading dialog.
            webview.loginPending = true;
            try {
                if (webview.loadingDialog != null) {
                    webview.loadingDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
        } else {
            webview.loginPending = false;
            // Every other page start empties WebView's cache and its back-forward list.
            webview.webView.clearCache(true);
            webview.webView.clearHistory();
            //progressDialog
            if(webview.progressIndicatorVisible) {
                // At most one loading dialog exists at a time. It is kept on webview so that
                // onPageFinished can dismiss it.
                if (webview.loadingDialog == null) {
                    LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
                    webview.loadingDialog = loadingDialog;
                    loadingDialog.message = webview.getString(R.string.SYSTEM_LOADING);
                    try {
                        webview.loadingDialog.show(webview.getSupportFragmentManager(), "PROGRESS");
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final Uri parsedUrl = request.getUrl();
        // Routes are tried in list order and the first match answers. Returning null after the
        // loop lets WebView fetch the URL normally.
        for (AssetRoute route : (List<AssetRoute>) itemHost.routes) {
            // a route matches on scheme, authority and path prefix
            final AssetHandler iHandler;
            // A route matches https URLs, or http ones when the route allows it, and only with the
            // same authority and a path that starts with the route's prefix.
            if (parsedUrl.getScheme().equals("http") && !route.httpEnabled
                    || !parsedUrl.getScheme().equals("http") && !parsedUrl.getScheme().equals("https")
                    || !parsedUrl.getAuthority().equals(route.authority)
                    || !parsedUrl.getPath().startsWith(route.pathPrefix)) {
                iHandler = null;
            } else {
                iHandler = route.handler;
            }
            if (iHandler != null) {
                // replaceFirst treats pathPrefix as a regular expression. Example: prefix /assets
                // and path /assets/css/site.css leave /css/site.css, which becomes the asset name
                // css/site.css; a bare / is kept as it is.
                final String path = parsedUrl.getPath().replaceFirst(route.pathPrefix, "");
                try {
                    Context assets = iHandler.helper;
                    // serve the remaining path from the bundled assets
                    String assetPath;
                    if (path.length() > 1 && path.charAt(0) == '/') {
                        assetPath = path.substring(1);
                    } else {
                        assetPath = path;
                    }
                    InputStream stream = assets.getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
                    // .svgz files are gzip-compressed, so they are unpacked before WebView reads
                    // them.
                    InputStream data = assetPath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                    // The MIME type is guessed from the file name and falls back to text/plain;
                    // the encoding is left null.
                    String mimeType = URLConnection.guessContentTypeFromName(path);
                    return new WebResourceResponse(mimeType == null ? "text/plain" : mimeType, null, data);
                } catch (IOException e) {
                    // A missing or unreadable asset still answers the request, with an empty
                    // response, instead of letting it through to the network.
                    return new WebResourceResponse(null, null, null);
                }
            }
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final Uri uri = request.getUrl();
        Objects.toString(uri);
        try {
            // For the offline index URL, the current load is stopped and false lets WebView load
            // that page itself.
            if (uri.toString().equals(webview.offlineIndexUrl)) {
                webview.webView.stopLoading();
                return false;
            }
        } catch (Exception ignored) {
        }
        if (!handleCustomScheme(uri)) {
            // An ordinary URL clears pageReady and is left for WebView to load.
            webview.pageReady = false;
            return handleCustomScheme(request.getUrl());
        } else {
            return true;
        }
    }

    /**
     * Older-API variant with the same flow, working from the raw URL string through handleUrl.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Uri uri = Uri.parse(url);
        Objects.toString(uri);
        try {
            if (uri.toString().equals(webview.offlineIndexUrl)) {
                webview.webView.stopLoading();
                return false;
            }
        } catch (Exception ignored) {
        }
        if (!handleCustomScheme(uri)) {
            webview.pageReady = false;
            return handleUrl(view, url);
        } else {
            return true;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        super.onReceivedError(view, req, rerr);
        final int errCode = rerr.getErrorCode();
        // Errors are ignored while loginPending is set, and whenever the current page URL contains
        // any entry of AppUtils.ignoredUrls.
        if (!webview.loginPending) {
            final String Url = view.getUrl();
            boolean doit = true;
            for (String url : AppUtils.ignoredUrls) {
                if (Url.contains(url)) {
                    doit = false;
                    break;
                }
            }
            if (doit) {
                // only for host lookup and timeout errors of the page itself
                if (req.isForMainFrame() && (errCode == -2 || errCode == -8)) {
                    final PAGE_Webview that = webview;
                    // WebviewTask with code 0 is posted rather than run inline, so it runs after
                    // this callback returns.
                    new Handler(that).post(new WebviewTask(that, 0));
                }
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(view, request, error);
    }

    /**
     * This deprecated callback is left empty; error handling lives in the request-based overload.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

}
