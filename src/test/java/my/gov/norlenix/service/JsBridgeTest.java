/*
 * Robolectric tests of the page's JavaScript bridge. Each test calls a bridge method with a JSON
 * request, as the page would, and checks the answer. Answers come back as javascript: URLs loaded
 * into the WebView, read through lastUrl. Actions show up as started activities or as the activity
 * finishing. Each request carries an APP object whose sys_request_code, 7 here, is echoed in the
 * answer. PageHost supplies open, bridge, idle and lastUrl, and SYSTEM_Global.prefs holds the
 * values the handlers store.
 */
package my.gov.norlenix.service;

import static my.gov.norlenix.service.PageHost.bridge;
import static my.gov.norlenix.service.PageHost.idle;
import static my.gov.norlenix.service.PageHost.lastUrl;
import static my.gov.norlenix.service.PageHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Build;

import app.bridge.JsBridge;
import app.webview.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import my.gov.norlenix.service.lib.webapp.component.OCRScanner;
import my.gov.norlenix.service.lib.webapp.component.QRScanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * Builds a request with request code 7, appending any extra fields inside APP; for example
     * app("") gives {"APP":{"sys_request_code":7}}, and app("\"a\":1") gives
     * {"APP":{"sys_request_code":7,"a":1}}.
     */
    static String app(String fields) {
        return "{\"APP\":{\"sys_request_code\":7" + (fields.isEmpty() ? "" : "," + fields) + "}}";
    }

    @Test
    public void scannersOpenForResultWithModuleAndCode() {
        PAGE_Webview page = open();
        // idle runs pending main-thread work so that the scanner's start is recorded before it is
        // read.
        bridge(page).openQrScanner("m", app(""));
        idle();
        ShadowActivity.IntentForResult qr = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QRScanner.class.getName(), qr.intent.getComponent().getClassName());
        // The QR scanner uses activity request code 10001 and OCR uses 10003; the page's own code
        // 7 is passed separately as paramRequestCode.
        assertEquals(10001, qr.requestCode);
        assertEquals("m", qr.intent.getStringExtra("paramModule"));
        assertEquals(7, qr.intent.getIntExtra("paramRequestCode", 0));
        bridge(page).openOcrScanner("o", app(""));
        idle();
        ShadowActivity.IntentForResult ocr = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OCRScanner.class.getName(), ocr.intent.getComponent().getClassName());
        assertEquals(10003, ocr.requestCode);
    }

    @Test
    public void deviceInfoAnswersItsJson() throws Exception {
        // The notification token is stored encoded, because the bridge reads it back through
        // SecurePrefs.getString.
        SYSTEM_Global.prefs.preferences.edit().putString("notification_token", SYSTEM_Global.prefs.encode("tok")).commit();
        PAGE_Webview page = open();
        bridge(page).sendDeviceInfo(app(""));
        String url = lastUrl(page);
        // The answer has the form javascript:bsJSONDeviceInfoCallback(1, 7, '<json>'). Removing
        // the prefix and the last two characters, "')", leaves the JSON object.
        String prefix = "javascript:bsJSONDeviceInfoCallback(1, 7, '";
        assertTrue(url, url.startsWith(prefix));
        JSONObject info = new JSONObject(url.substring(prefix.length(), url.length() - 2));
        assertEquals("android", info.getString("__BS_DEVICE_OS__"));
        assertEquals(Build.VERSION.RELEASE, info.getString("__BS_DEVICE_OS_VERSION__"));
        assertEquals("1.3.0", info.getString("__BS_APP_VERSION__"));
        assertEquals("Norlenix Service", info.getString("__BS_APP_NAME__"));
        assertEquals("tok", info.getString("__BS_NOTIFICATION_TOKEN__"));
        assertEquals("20201119_1", info.getString("__BS_BUILD_NUMBER__"));
    }

    @Test
    public void shareTextAndFinishWithResult() {
        PAGE_Webview page = open();
        // The share text is trimmed, so " hi " arrives as "hi" in the SEND intent wrapped inside
        // the chooser; a null text starts nothing.
        bridge(page).shareText(app("\"sys_share_text\":\" hi \""));
        idle();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        bridge(page).shareText(app("\"sys_share_text\":null"));
        idle();
        assertNull(shadowOf(page).getNextStartedActivity());

        // With sys_is_local false the page stays open, and with true it finishes with
        // RESULT_CANCELED. A request with no fields finishes a fresh page with RESULT_OK and a
        // result intent carrying sys_request_code.
        bridge(page).finishWithResult(app("\"sys_is_local\":false"));
        idle();
        assertFalse(page.isFinishing());
        bridge(page).finishWithResult(app("\"sys_is_local\":true"));
        idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        PAGE_Webview other = open();
        bridge(other).finishWithResult("{\"APP\":{}}");
        idle();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertEquals(5, shadowOf(other).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void deviceChecksAnswerTrueOrFalse() {
        PAGE_Webview page = open();
        JsBridge bridge = bridge(page);
        // This answers through the biometric callback with bare booleans: 1 and true while the
        // biometric manager can authenticate, and 0 and false once the shadow is set to refuse.
        bridge.handleCameraPermission(app(""));
        assertEquals("javascript:bsBiometricReaderAuthenticationCallback(1, 7, true)", lastUrl(page));
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(page.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        bridge.handleCameraPermission(app(""));
        assertEquals("javascript:bsBiometricReaderAuthenticationCallback(0, 7, false)", lastUrl(page));

        // With GPS and network both off the answer is 'false'; with only the network provider
        // turned on it becomes 'true'.
        LocationManager location = page.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        bridge.checkLocationEnabled(app(""));
        assertEquals("javascript:bsIsLocationEnableCallback(0, 7, 'false')", lastUrl(page));
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        bridge.checkLocationEnabled(app(""));
        assertEquals("javascript:bsIsLocationEnableCallback(1, 7, 'true')", lastUrl(page));

        // Robolectric's default configuration is not night mode, so the answer is 'false'.
        bridge.checkDarkMode(app(""));
        assertEquals("javascript:bsIsNightModeEnableCallback(0, 7, 'false')", lastUrl(page));

        // With neither location permission granted the answer is 'false'; after fine and coarse
        // are both granted it is 'true'. Unlike the biometric answer, these booleans are quoted
        // strings.
        bridge.checkPermissionGranted(app(""));
        assertEquals("javascript:bsIsLocationPermissionEnableCallback(0, 7, 'false')", lastUrl(page));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.checkPermissionGranted(app(""));
        assertEquals("javascript:bsIsLocationPermissionEnableCallback(1, 7, 'true')", lastUrl(page));
    }

    @Test
    public void storedValuesAreSetAndGotBack() {
        PAGE_Webview page = open();
        // Each pair is a preference key and the JavaScript callback that answers for it; call
        // chooses the bridge method from the key.
        String[][] handlers = {{"tempCode", "bsTempCodeCallback"}, {"auth_token", "bsAuthTokenCallback"}, {"bubble_shell_json", "bsJSONStorageCallback"}};
        for (String[] handler : handlers) {
            // SET stores sys_value and echoes it back. sys_type is matched after trimming and
            // regardless of case, since " get " reads the value back. SET without sys_value
            // answers 0 with an empty string.
            call(page, handler[0], app("\"sys_type\":\"SET\",\"sys_value\":\"x\""));
            assertEquals("javascript:" + handler[1] + "(1, 7, 'x')", lastUrl(page));
            // The stored value reads back through SecurePrefs.getString, so the handler writes it
            // in encoded form.
            assertEquals("x", SYSTEM_Global.prefs.getString(handler[0], ""));
            call(page, handler[0], app("\"sys_type\":\" get \""));
            assertEquals("javascript:" + handler[1] + "(1, 7, 'x')", lastUrl(page));
            call(page, handler[0], app("\"sys_type\":\"SET\""));
            assertEquals("javascript:" + handler[1] + "(0, 7, '')", lastUrl(page));
        }
    }

    /**
     * Any key other than tempCode and auth_token goes to handleBubbleShellJson.
     */
    static void call(PAGE_Webview page, String key, String json) {
        JsBridge bridge = bridge(page);
        if (key.equals("tempCode")) {
            bridge.handleTempCode(json);
        } else if (key.equals("auth_token")) {
            bridge.handleAuthToken(json);
        } else {
            bridge.handleBubbleShellJson(json);
        }
    }

    @Test
    public void authTokenSetRegistersTheNotificationToken() throws Exception {
        // The local server binds port 0 so the system picks a free port, and records the method
        // and body of a request in a queue with room for one.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HashMap<String, String> register = new HashMap<>();
        // Pointing the DEFAULT entry of NOTIFICATION_TOKEN_REGISTER at the local server sends the
        // registration request there.
        register.put("DEFAULT", "http://127.0.0.1:" + server.getAddress().getPort() + "/register");
        ApiUrls.endpoints.put("NOTIFICATION_TOKEN_REGISTER", register);
        try {
            SYSTEM_Global.prefs.preferences.edit().putString("notification_token", SYSTEM_Global.prefs.encode("tok")).commit();
            PAGE_Webview page = open();
            // Setting the auth token sends a POST whose body equals buildPayload as it reads the
            // stored values, with the auth token first and the notification token next.
            bridge(page).handleAuthToken(app("\"sys_type\":\"SET\",\"sys_value\":\"secret\""));
            idle();
            // poll waits up to 10 seconds and returns null if no request arrived.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertEquals("POST " + shell.AppUtils.buildPayload(), body);
            assertTrue(body, body.contains("__BS_AUTH_TOKEN__=secret&__BS_NOTIFICATION_TOKEN__=tok&"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void onlyTrustedPagesReachTheBridge() {
        PAGE_Webview page = open();
        // File access and universal access from file URLs are both off in the WebView settings.
        assertFalse(page.webView.getSettings().getAllowFileAccess());
        assertFalse(page.webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // After a page on another host starts loading, the bridge ignores the scanner request;
        // after the offline index URL starts, the same request opens the scanner with code 10001.
        page.webView.getWebViewClient().onPageStarted(page.webView, "https://other.example/page", null);
        bridge(page).openQrScanner("m", app(""));
        idle();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        page.webView.getWebViewClient().onPageStarted(page.webView, page.offlineIndexUrl, null);
        bridge(page).openQrScanner("m", app(""));
        idle();
        assertEquals(10001, shadowOf(page).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void localCallbackReloadsAndOpenPageStartsAChild() {
        PAGE_Webview page = open();
        page.webView.loadUrl("https://portal.example/other");
        // With sys_is_local true the screen loads its own start URL again; without that field the
        // current URL stays.
        bridge(page).handleLocalCallback(app("\"sys_is_local\":true"));
        assertEquals("https://portal.example/page", lastUrl(page));
        page.webView.loadUrl("https://portal.example/other");
        bridge(page).handleLocalCallback(app(""));
        assertEquals("https://portal.example/other", lastUrl(page));

        // openPage starts another PAGE_Webview for result with request code 11111. It copies each
        // sys_ field into the matching paramPage extra and the request code 7 into
        // paramPageRequestCode.
        bridge(page).openPage("t", app("\"sys_url\":\"https://portal.example/child\",\"sys_title\":\"Child\",\"sys_toolbar\":false,"
                + "\"sys_toolbar_back_button_icon\":\"CLOSE\",\"sys_toolbar_color\":\"#00FF00\",\"sys_is_post\":true"));
        idle();
        ShadowActivity.IntentForResult child = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(11111, child.requestCode);
        assertEquals(PAGE_Webview.class.getName(), child.intent.getComponent().getClassName());
        assertEquals("https://portal.example/child", child.intent.getStringExtra("paramPageURL"));
        assertEquals("Child", child.intent.getStringExtra("paramPageTitle"));
        assertFalse(child.intent.getBooleanExtra("paramPageToolbar", true));
        assertEquals("CLOSE", child.intent.getStringExtra("paramPageToolbarBackButtonIcon"));
        assertEquals("#00FF00", child.intent.getStringExtra("paramPageToolbarColor"));
        assertTrue(child.intent.getBooleanExtra("paramPageIsPostRequest", false));
        assertEquals(7, child.intent.getIntExtra("paramPageRequestCode", 0));
    }

    @Test
    public void openExternalBuildsTheViewIntents() {
        PAGE_Webview page = open();
        JsBridge bridge = bridge(page);
        // Each sys_type builds its own VIEW intent. YOUTUBE turns the v parameter into a
        // vnd.youtube URI, BROWSER and FACEBOOK open sys_url, and MAP gives a geo URI with the
        // point repeated as the query, aimed at the maps package. MAPWITHDIRECTION gives a
        // navigation URI, and APPSTORE a market URI.
        bridge.handleOpenExternal(app("\"sys_type\":\"YOUTUBE\",\"sys_url\":\"https://www.youtube.com/watch?v=abc123\""));
        assertEquals("vnd.youtube:abc123", started(page).getDataString());
        bridge.handleOpenExternal(app("\"sys_type\":\"BROWSER\",\"sys_url\":\"https://portal.example/x\""));
        assertEquals("https://portal.example/x", started(page).getDataString());
        bridge.handleOpenExternal(app("\"sys_type\":\"FACEBOOK\",\"sys_url\":\"https://facebook.example/p\",\"sys_id\":\"p\""));
        assertEquals("https://facebook.example/p", started(page).getDataString());
        bridge.handleOpenExternal(app("\"sys_type\":\"MAP\",\"sys_lat\":\"1.5\",\"sys_lng\":\"110.3\""));
        Intent map = started(page);
        assertEquals("geo:1.5,110.3?q=1.5,110.3", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        bridge.handleOpenExternal(app("\"sys_type\":\"MAPWITHDIRECTION\",\"sys_lat\":\"1.5\",\"sys_lng\":\"110.3\""));
        assertEquals("google.navigation:q=1.5,110.3", started(page).getDataString());
        bridge.handleOpenExternal(app("\"sys_type\":\"APPSTORE\",\"sys_app_android_id\":\"a.b\""));
        assertEquals("market://details?id=a.b", started(page).getDataString());

        // With checkActivities on, starting an intent that no activity resolves fails. MAP then
        // answers 'false', and APPSTORE opens the store's web page instead once a browser resolves
        // that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.handleOpenExternal(app("\"sys_type\":\"MAP\",\"sys_lat\":\"1\",\"sys_lng\":\"2\""));
        assertEquals("javascript:bsOpenWithCallback(0, 7, 'false')", lastUrl(page));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=a.b")), browser);
        bridge.handleOpenExternal(app("\"sys_type\":\"APPSTORE\",\"sys_app_android_id\":\"a.b\""));
        assertEquals("https://play.google.com/store/apps/details?id=a.b", started(page).getDataString());
    }

    /**
     * Idles, then drains every recorded start and returns the most recent one, or null if there is
     * none; draining keeps earlier starts out of later checks.
     */
    static Intent started(PAGE_Webview page) {
        idle();
        Intent last = null;
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    @Test
    public void signInLinksAndInstalledCheck() {
        PAGE_Webview page = open();
        JsBridge bridge = bridge(page);
        // The URI is chosen by sys_type, and for login sys_value is appended as extraParam. The
        // intent is browsable and carries FLAG_ACTIVITY_NEW_TASK and
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER, so it opens only in an app that is not a browser.
        bridge.openSwkLogin(app("\"sys_type\":\"login\",\"sys_value\":\"E\""));
        Intent login = started(page);
        assertEquals(Intent.ACTION_VIEW, login.getAction());
        assertEquals("swkid://login?client_id=YOUR_CLIENT_ID&scheme=servicesarawak://login&extraParam=E", login.getDataString());
        assertTrue(login.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER, login.getFlags());
        bridge.openSwkLogin(app("\"sys_type\":\"recovery\""));
        assertEquals("swkid://mobileForgotPassword", started(page).getDataString());
        bridge.openSwkLogin(app("\"sys_type\":\"register\""));
        assertEquals("swkid://register?scheme=servicesarawak://profile", started(page).getDataString());
        // The numeric user id 42 goes into usr_id, and the absent sys_value leaves extraParam
        // empty.
        bridge.openSwkVerify(app("\"sys_user_id\":42"));
        assertEquals("swkid://verify?usr_id=42&scheme=servicesarawak://profile&extraParam=", started(page).getDataString());

        // The answer is 0 with bare false until the package is added to the shadow package
        // manager, then 1 with true.
        bridge.checkPackageInstalled(app("\"sys_app_id\":\"my.gov.norlenix.paybills\""));
        assertEquals("javascript:bsIsAppInstalledCallback(0, 7, false)", lastUrl(page));
        PackageInfo pay = new PackageInfo();
        pay.packageName = "my.gov.norlenix.paybills";
        shadowOf(page.getPackageManager()).installPackage(pay);
        bridge.checkPackageInstalled(app("\"sys_app_id\":\"my.gov.norlenix.paybills\""));
        assertEquals("javascript:bsIsAppInstalledCallback(1, 7, true)", lastUrl(page));
    }

    @Test
    public void malformedRequestsAnswerNothing() {
        // Text that is not JSON, or JSON without an APP object, loads no answer, starts nothing
        // and leaves the page open.
        PAGE_Webview page = open();
        String before = lastUrl(page);
        bridge(page).sendDeviceInfo("not json");
        bridge(page).handleTempCode("{\"NOPE\":{}}");
        bridge(page).openQrScanner("m", "{}");
        assertEquals(before, lastUrl(page));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
