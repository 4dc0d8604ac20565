package my.gov.norlenix.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import app.bridge.JsBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the web page screen as its openers do, with the startup permissions granted. */
final class PageHost {
    static Intent intent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), PAGE_Webview.class)
                .putExtra("paramPageURL", url).putExtra("paramPageTitle", "Title").putExtra("paramPageRequestCode", 5);
    }

    static PAGE_Webview open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PAGE_Webview page = Robolectric.buildActivity(PAGE_Webview.class, intent).setup().get();
        show(page);
        idle();
        return page;
    }

    /** The WebView starts and finishes showing the page, as on a device. */
    static void show(PAGE_Webview page) {
        page.webView.getWebViewClient().onPageStarted(page.webView, page.pageUrl, null);
        page.webView.getWebViewClient().onPageFinished(page.webView, page.pageUrl);
    }

    static PAGE_Webview open() {
        return open(intent("https://portal.example/page"));
    }

    /** Runs what the screen posted, its 150 ms answers included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static JsBridge bridge(PAGE_Webview page) {
        return (JsBridge) shadowOf(page.webView).getJavascriptInterface("Android");
    }

    static String lastUrl(PAGE_Webview page) {
        idle();
        return shadowOf(page.webView).getLastLoadedUrl();
    }
}
