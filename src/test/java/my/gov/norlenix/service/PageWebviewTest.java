/*
 * Checks how the web page screen sets itself up from its launch extras, and how it answers the
 * back key, the refresh item and results from the screens it opens. PostRecordingWebView replaces
 * the WebView shadow so that postUrl calls are captured in static fields, which the POST test
 * reads. Being static, those fields keep the last call across tests. Most tests open the screen
 * through PageHost.open, then read loaded URLs, headers and evaluated JavaScript off the WebView
 * shadow.
 */
package my.gov.norlenix.service;

import static my.gov.norlenix.service.PageHost.idle;
import static my.gov.norlenix.service.PageHost.intent;
import static my.gov.norlenix.service.PageHost.lastUrl;
import static my.gov.norlenix.service.PageHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import app.bridge.JsBridge;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebviewTest.PostRecordingWebView.class)
public class PageWebviewTest {
    /** ShadowWebView does not record postUrl; this one does. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Static so the test can read them without a handle to the shadow; each call overwrites
         * the previous values.
         */
        static String postedUrl;
        static byte[] postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedBody = postData;
        }
    }

    @Test
    public void launcherShowsReadyThenOpensTheStartPage() {
        // AppStart.launch returns the splash screen first and the page screen it started second.
        Activity[] started = AppStart.launch();
        PAGE_SplashScreen splash = (PAGE_SplashScreen) started[0];
        PAGE_Webview page = (PAGE_Webview) started[1];
        assertEquals("Ready", ((TextView) splash.findViewById(R.id.waitText)).getText().toString());
        assertTrue(splash.isFinishing());
        // The start page is opened with FLAG_ACTIVITY_CLEAR_TOP and loads R.string.start_url. Its
        // toolbar is hidden, and JavaScript is enabled with the Android bridge attached.
        assertTrue((page.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(page.getString(R.string.start_url), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Norlenix Service", page.getTitle().toString());
        assertEquals(View.GONE, page.toolbar.getVisibility());
        assertTrue(shadowOf(page.webView).getJavascriptInterface("Android") instanceof JsBridge);
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void extrasSetTitleColourIconMenuAndTheAuthorizedGet() {
        // A six-digit colour tints the status bar, navigation bar and toolbar. CLOSE picks the
        // close icon, and false hides the refresh item.
        PAGE_Webview page = open(intent("https://portal.example/a").putExtra("paramPageToolbarColor", "#FF0000")
                .putExtra("paramPageToolbarBackButtonIcon", "CLOSE").putExtra("paramPageToolbarRefreshButton", false));
        assertEquals("Title", page.getSupportActionBar().getTitle().toString());
        assertEquals(Color.RED, page.getWindow().getStatusBarColor());
        assertEquals(Color.RED, page.getWindow().getNavigationBarColor());
        assertEquals(Color.RED, ((ColorDrawable) page.toolbar.getBackground()).getColor());
        assertEquals(R.drawable.outline_close_24, shadowOf(((BitmapDrawable) page.toolbar.getNavigationIcon()).getBitmap()).getCreatedFromResId());
        Menu menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_refresh).isVisible());
        assertEquals("https://portal.example/a", shadowOf(page.webView).getLastLoadedUrl());
        // Pages on portal.example load with an Authorization bearer header; the other.example page
        // below gets none.
        assertEquals("Bearer YOUR_API_TOKEN", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Authorization"));

        PAGE_Webview other = open(intent("https://other.example/a"));
        assertEquals("https://other.example/a", shadowOf(other.webView).getLastLoadedUrl());
        assertNull(shadowOf(other.webView).getLastAdditionalHttpHeaders().get("Authorization"));

        // The three-digit form #F00 is not applied as red. Without the icon extra, the back-arrow
        // icon and a visible refresh item are used.
        PAGE_Webview back = open(intent("https://portal.example/b").putExtra("paramPageToolbarColor", "#F00"));
        assertNotEquals(Color.RED, back.getWindow().getStatusBarColor());
        assertEquals(R.drawable.outline_arrow_back_ios_24, shadowOf(((BitmapDrawable) back.toolbar.getNavigationIcon()).getBitmap()).getCreatedFromResId());
        Menu backMenu = new MenuBuilder(back);
        back.onCreateOptionsMenu(backMenu);
        assertTrue(backMenu.findItem(R.id.menu_refresh).isVisible());
    }

    @Test
    public void postRequestPostsTheTokenBody() {
        // The token is stored encoded through the prefs helper. The POST body carries it decoded
        // and form-encoded, so a b&c becomes a+b%26c.
        SYSTEM_Global.prefs.preferences.edit().putString("auth_token", SYSTEM_Global.prefs.encode("a b&c")).commit();
        open(intent("https://portal.example/post").putExtra("paramPageIsPostRequest", true));
        assertEquals("https://portal.example/post", PostRecordingWebView.postedUrl);
        String body = new String(PostRecordingWebView.postedBody, StandardCharsets.UTF_8);
        // Only the start and end of the body are fixed; the OS version between them depends on the
        // runtime.
        assertTrue(body, body.startsWith("__BS_AUTH_TOKEN__=a+b%26c&__BS_NOTIFICATION_TOKEN__=&__BS_DEVICE_OS__=android&__BS_DEVICE_OS_VERSION__="));
        assertTrue(body, body.endsWith("&__BS_APP_VERSION__=1.3.0&__BS_APP_ID__=my.gov.norlenix.service"));
        // For a host other than portal.example, the POST is sent with an empty body.
        open(intent("https://other.example/post").putExtra("paramPageIsPostRequest", true));
        assertEquals("https://other.example/post", PostRecordingWebView.postedUrl);
        assertEquals(0, PostRecordingWebView.postedBody.length);
    }

    @Test
    public void backReturnsToTheOpenerOrAsksThePage() {
        PAGE_Webview page = open();
        // With the default back button, back finishes the screen with RESULT_OK and the opener's
        // request code 5, taken from paramPageRequestCode.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(5, shadowOf(page).getResultIntent().getIntExtra("sys_request_code", 0));

        // When paramPageToolbarBackButton is false, back keeps the screen open and calls the
        // page's bsBackButtonCallback instead.
        PAGE_Webview noBack = open(intent("https://portal.example/c").putExtra("paramPageToolbarBackButton", false));
        noBack.onBackPressed();
        assertFalse(noBack.isFinishing());
        assertEquals("javascript:bsBackButtonCallback()", lastUrl(noBack));
    }

    @Test
    public void refreshReloadsTheCurrentUrlAndStopsTheSpinner() {
        PAGE_Webview page = open(intent("https://portal.example/d"));
        // The spinner is switched on by hand, so the test can see the refresh item turn it off.
        page.swipeRefreshLayout.setRefreshing(true);
        Menu menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        assertTrue(page.onOptionsItemSelected(menu.findItem(R.id.menu_refresh)));
        assertEquals("https://portal.example/d", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Result intent with the text in result and the page's code in sys_request_code.
     */
    static Intent answer(String result, int code) {
        return new Intent().putExtra("result", result).putExtra("sys_request_code", code);
    }

    @Test
    public void screenResultsAnswerThePage() {
        PAGE_Webview page = open();
        // A successful QR result (10001) goes through evaluateJavascript, with the text in single
        // quotes and an inner quote escaped. A cancelled one is loaded as a javascript: URL with
        // status 0.
        page.onActivityResult(10001, Activity.RESULT_OK, answer("a'b", 7));
        assertEquals("bsQRCodeReaderCallback(1, 7, 'a\\'b')", shadowOf(page.webView).getLastEvaluatedJavascript());
        page.onActivityResult(10001, Activity.RESULT_CANCELED, answer("", 7));
        assertEquals("javascript:bsQRCodeReaderCallback(0, 7, '')", lastUrl(page));

        // OCR results (10003) put the text in double quotes and leave a single quote unescaped.
        page.onActivityResult(10003, Activity.RESULT_OK, answer("'HELLO 123", 8));
        assertEquals("javascript:bsOCRReaderCallback(1, 8, \"'HELLO 123\")", lastUrl(page));
        page.onActivityResult(10003, Activity.RESULT_CANCELED, answer("", 8));
        assertEquals("javascript:bsOCRReaderCallback(0, 8, \"\")", lastUrl(page));

        // Biometric results (10002) pass an empty string for both outcomes; only the status
        // differs.
        page.onActivityResult(10002, Activity.RESULT_OK, answer("", 9));
        assertEquals("javascript:bsBiometricReaderCallback(1, 9, '')", lastUrl(page));
        page.onActivityResult(10002, Activity.RESULT_CANCELED, answer("", 9));
        assertEquals("javascript:bsBiometricReaderCallback(0, 9, '')", lastUrl(page));

        // Code 11111 calls bsOpenPageResumeCallback with no arguments and leaves the WebView in
        // place.
        page.onActivityResult(11111, Activity.RESULT_OK, answer("", 3));
        assertEquals("javascript:bsOpenPageResumeCallback()", lastUrl(page));
        assertNotNull(page.webView);
    }
}
