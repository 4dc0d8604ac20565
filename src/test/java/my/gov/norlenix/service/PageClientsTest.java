/*
 * Drives the web page screen's WebView client and chrome client directly through Robolectric
 * shadows, and checks how each callback answers. The callbacks covered are URL overrides into
 * other apps, bundled assets, the offline fallback on load errors, JavaScript dialogs,
 * geolocation, camera and file-chooser permissions, downloads and the startup permission flow.
 * Each test opens a fresh screen with PageHost.open, which grants camera and microphone and
 * simulates a finished page load. The test then takes the installed clients off the WebView
 * shadow. Most steps call idle before asserting, so the main looper runs the work the screen
 * posted. Started intents are read back one at a time from the activity shadow, so each override
 * call takes at most one of them.
 */
package my.gov.norlenix.service;

import static my.gov.norlenix.service.PageHost.idle;
import static my.gov.norlenix.service.PageHost.intent;
import static my.gov.norlenix.service.PageHost.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.LoadingDialogFragment;

import com.sun.net.httpserver.HttpServer;

import dialogs.ProgressDialogFragment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PageClientsTest {
    /**
     * Builds a GET request stub for the given URL. mainFrame decides whether the client sees it as
     * the page itself or as a subresource, which changes how errors and interception are handled.
     * Redirect is always false and gesture always true.
     */
    static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Returns the WebViewClient that the screen installed on its WebView, as recorded by the
     * shadow.
     */
    static WebViewClient client(PAGE_Webview page) {
        return shadowOf(page.webView).getWebViewClient();
    }

    static WebChromeClient chrome(PAGE_Webview page) {
        return shadowOf(page.webView).getWebChromeClient();
    }

    /**
     * Asserts that the client claims the URL (returns true, so the WebView does not load it
     * itself). It then returns the next activity the screen started, or null when nothing was
     * started, as with the unhandled SMS link or the switch scheme.
     */
    static Intent override(PAGE_Webview page, String url) {
        assertTrue(url, client(page).shouldOverrideUrlLoading(page.webView, request(url, true)));
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Registers a fake handler activity for the intent with the shadow package manager, so that
     * the screen's check for a handling app succeeds. Without this, the SMS and camera paths
     * behave as if no app were installed.
     */
    static void resolve(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.app";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void urlSchemesGoToTheirApps() {
        PAGE_Webview page = open();
        // tel and mailto links are checked only by action and data; which component receives them
        // is not part of the test.
        assertEquals(Intent.ACTION_DIAL, override(page, "tel:123").getAction());
        assertEquals("mailto:a@example.org", override(page, "mailto:a@example.org").getDataString());
        assertEquals(Intent.ACTION_VIEW, override(page, "whatsapp://send?text=hi").getAction());
        assertEquals("fb://page/1", override(page, "fb://page/1").getDataString());

        // This first SMS attempt runs before any handler is registered, so the screen starts
        // nothing and shows a toast instead.
        assertNull(override(page, "sms:123?body=hi%20there"));
        assertEquals("No SMS app found.", ShadowToast.getTextOfLatestToast());
        resolve(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:123")));
        // Once a handler exists, sms:123?body=hi%20there becomes an smsto:123 intent, with the
        // URL-decoded text hi there in the sms_body extra.
        Intent sms = override(page, "sms:123?body=hi%20there");
        assertEquals("smsto:123", sms.getDataString());
        assertEquals("hi there", sms.getStringExtra("sms_body"));
        // An empty body= leaves the sms_body extra out entirely instead of setting it to an empty
        // string.
        Intent empty = override(page, "sms:123?body=");
        assertEquals("smsto:123", empty.getDataString());
        assertNull(empty.getStringExtra("sms_body"));

        Intent parsed = override(page, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;component=com.example.scan/.Scan;end");
        assertEquals("zxing://scan/", parsed.getDataString());
        assertTrue(parsed.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(parsed.getComponent());
        // The swkid scheme is passed on unchanged and started with FLAG_ACTIVITY_NEW_TASK.
        Intent swk = override(page, "swkid://login?x=1");
        assertEquals("swkid://login?x=1", swk.getDataString());
        assertTrue((swk.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Ordinary https links are not overridden, so the WebView loads them itself.
        assertFalse(client(page).shouldOverrideUrlLoading(page.webView, request("https://portal.example/next", true)));
        assertFalse(page.pageReady);

        // The servicesarawak scheme starts no activity. Instead the screen finishes with
        // RESULT_OK, and its result intent carries result ok and the fixed request code 999666333.
        assertNull(override(page, "servicesarawak://switch"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("ok", shadowOf(page).getResultIntent().getStringExtra("result"));
        assertEquals(999666333, shadowOf(page).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void bundledAssetsAreServedAndOtherHostsAreNot() throws Exception {
        PAGE_Webview page = open();
        // The offline index URL is answered from bundled assets as text/html, and that text
        // contains Android.handleLocalCallback.
        WebResourceResponse offline = client(page).shouldInterceptRequest(page.webView, request(page.offlineIndexUrl, true));
        assertEquals("text/html", offline.getMimeType());
        assertTrue(new String(offline.getData().readAllBytes(), StandardCharsets.UTF_8).contains("Android.handleLocalCallback"));
        // A missing file on the appassets.androidplatform.net host still gets a response object,
        // but with null data. Because a non-null response is returned, the WebView uses it instead
        // of fetching the URL.
        WebResourceResponse missing = client(page).shouldInterceptRequest(page.webView, request("https://appassets.androidplatform.net/assets/none.js", true));
        assertNull(missing.getData());
        // The same path on any other host is not intercepted: the method returns null and the
        // WebView loads the URL normally.
        assertNull(client(page).shouldInterceptRequest(page.webView, request("https://portal.example/assets/x.js", true)));
    }

    /**
     * Error stub carrying only a code; its description is fixed.
     */
    static WebResourceError error(final int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "error"; }
        };
    }

    @Test
    public void pageLoadErrorsBringUpTheOfflinePageAndLoadingShowsADialog() {
        PAGE_Webview page = open();
        // Starting a load shows the loading dialog fragment under the tag PROGRESS with the
        // message Loading…, and finishing the load removes the fragment.
        client(page).onPageStarted(page.webView, "https://portal.example/page", null);
        idle();
        LoadingDialogFragment loading = (LoadingDialogFragment) page.getSupportFragmentManager().findFragmentByTag("PROGRESS");
        assertTrue(loading.getDialog().isShowing());
        assertEquals("Loading…", loading.message);
        client(page).onPageFinished(page.webView, "https://portal.example/page");
        idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("PROGRESS"));

        // A failed subresource (mainFrame false) is ignored: the WebView stays on its last loaded
        // page and the offline page is not loaded.
        client(page).onReceivedError(page.webView, request("https://portal.example/x.png", false), error(WebViewClient.ERROR_HOST_LOOKUP));
        idle();
        assertEquals("https://portal.example/page", shadowOf(page.webView).getLastLoadedUrl());
        // A failed main-frame load switches the WebView to the offline index URL.
        client(page).onReceivedError(page.webView, request("https://portal.example/page", true), error(WebViewClient.ERROR_TIMEOUT));
        idle();
        assertEquals(page.offlineIndexUrl, shadowOf(page.webView).getLastLoadedUrl());

        // When the offline page itself starts loading, the screen sets loginPending.
        client(page).onPageStarted(page.webView, page.offlineIndexUrl, null);
        assertTrue(page.loginPending);
        // After that, a main-frame host-lookup error leaves the WebView on the URL just loaded,
        // instead of loading the offline index again.
        page.webView.loadUrl("https://portal.example/again");
        client(page).onReceivedError(page.webView, request("https://portal.example/again", true), error(WebViewClient.ERROR_HOST_LOOKUP));
        idle();
        assertEquals("https://portal.example/again", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Records a confirmed answer (Robolectric's JsResult records a cancel itself). */
    static final class Result implements JsResult.ResultReceiver {
        /**
         * Stays null until the dialog completes the result with a confirm; a cancel is seen only
         * through the JsResult shadow.
         */
        Boolean confirmed;
        /**
         * Each instance owns its own JsResult, which reports completion back to this receiver.
         */
        final JsResult js = new JsResult(this);

        @Override
        public void onJsResultComplete(JsResult result) {
            confirmed = result.getResult();
        }
    }

    /**
     * Advances the main looper before reading the newest dialog, so a dialog shown from posted
     * work is included.
     */
    static AlertDialog latestAlert() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void alertAndConfirmAnswerThePage() {
        PAGE_Webview page = open();
        Result alert = new Result();
        // onJsAlert returns true, so the screen handles the alert itself; pressing the positive
        // button confirms the result.
        assertTrue(chrome(page).onJsAlert(page.webView, "u", "Hello", alert.js));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, alert.confirmed);

        Result cancelled = new Result();
        chrome(page).onJsConfirm(page.webView, "u", "Sure?", cancelled.js);
        AlertDialog cancelDialog = latestAlert();
        // The confirm dialog's negative button cancels the JsResult. The shadow records the
        // cancel, and the receiver's confirmed field stays null.
        cancelDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shadowOf(cancelled.js).wasCancelled());
        Result confirmed = new Result();
        chrome(page).onJsConfirm(page.webView, "u", "Sure?", confirmed.js);
        AlertDialog dialog = latestAlert();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, confirmed.confirmed);
    }

    /**
     * Captures the answer given to the geolocation callback. allow stays null until invoke runs,
     * which shows whether an answer has been given yet.
     */
    static final class Geo implements GeolocationPermissions.Callback {
        String origin;
        Boolean allow;

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            this.origin = origin;
            this.allow = allow;
        }
    }

    @Test
    public void geolocationPromptIsAnsweredWithTheLocationPermission() {
        PAGE_Webview page = open();
        Geo asked = new Geo();
        // Without location permission, the prompt is not answered at once; the screen first asks
        // for ACCESS_FINE_LOCATION.
        chrome(page).onGeolocationPermissionsShowPrompt("https://portal.example", asked);
        assertNull(asked.allow);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Zero is the granted value, passed for each result. After the grant, the screen answers
        // the stored callback with the original origin and allow true.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        idle();
        assertEquals("https://portal.example", asked.origin);
        assertEquals(Boolean.TRUE, asked.allow);

        // With both location permissions already granted, the callback is answered within the
        // prompt call itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Geo granted = new Geo();
        chrome(page).onGeolocationPermissionsShowPrompt("https://other.example", granted);
        assertEquals("https://other.example", granted.origin);
        assertEquals(Boolean.TRUE, granted.allow);
    }

    /**
     * Permission request stub that always asks for video capture, and records whether grant or
     * deny was called.
     */
    static final class Asked extends PermissionRequest {
        final String origin;
        String[] granted;
        boolean denied;

        Asked(String origin) {
            this.origin = origin;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void cameraAndMicrophoneGoToTrustedPagesOnly() {
        PAGE_Webview page = open();
        // A request from the portal.example origin is granted exactly the resources it asked for.
        // The app already holds camera and microphone from PageHost.open.
        Asked trusted = new Asked("https://portal.example/");
        chrome(page).onPermissionRequest(trusted);
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}, trusted.granted);
        // A request from any other origin is denied and granted nothing.
        Asked other = new Asked("https://other.example/");
        chrome(page).onPermissionRequest(other);
        assertNull(other.granted);
        assertTrue(other.denied);
    }

    /**
     * called tells a null answer (a cancelled pick) apart from no answer at all.
     */
    static final class Picked implements ValueCallback<Uri[]> {
        Uri[] value;
        boolean called;

        @Override
        public void onReceiveValue(Uri[] value) {
            this.value = value;
            called = true;
        }
    }

    /**
     * Chooser parameters for a single image. createIntent returns null, so the test expects the
     * screen to build its own chooser intent.
     */
    static WebChromeClient.FileChooserParams images() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileChooserHandsThePickOrThePhotoToThePage() {
        ((Map) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The static FileProvider cache is cleared above, so this test's application builds its
        // provider paths afresh.
        PAGE_Webview page = open();
        // Registering a camera handler makes the screen offer a camera intent alongside the
        // content picker.
        resolve(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Picked picked = new Picked();
        assertTrue(chrome(page).onShowFileChooser(page.webView, picked, images()));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10000, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", content.getType());
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The camera's output goes to a content URI under the app's fileprovider authority.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("my.gov.norlenix.service.fileprovider", photo.getAuthority());

        // A successful result that carries data hands the picked URI to the callback.
        page.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
        assertArrayEquals(new Uri[] {Uri.parse("content://picked/1")}, picked.value);
        Picked shot = new Picked();
        chrome(page).onShowFileChooser(page.webView, shot, images());
        // A successful result with no data is taken as a camera shot, so the callback receives the
        // cameraImageUri prepared when the chooser opened.
        page.onActivityResult(10000, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {page.cameraImageUri}, shot.value);
        Picked cancelled = new Picked();
        chrome(page).onShowFileChooser(page.webView, cancelled, images());
        // A cancelled result still calls the callback, passing null.
        page.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.called);
        assertNull(cancelled.value);
    }

    @Test
    public void downloadIsSavedWithProgressAndTheDialogCloses() throws Exception {
        // 50000 bytes of 'x', so the final size text reads 50000/50000.
        final byte[] content = new byte[50000];
        Arrays.fill(content, (byte) 'x');
        // The server handler waits on this latch before answering, so the progress dialog can be
        // seen showing before any bytes arrive.
        final java.util.concurrent.CountDownLatch dialogSeen = new java.util.concurrent.CountDownLatch(1);
        // Port 0 lets the system pick a free local port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                dialogSeen.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, content.length);
            exchange.getResponseBody().write(content);
            exchange.close();
        });
        server.start();
        try {
            PAGE_Webview page = open();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            // The download starts through the listener the screen registered, with a
            // Content-Disposition header naming a.pdf.
            shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "ua", "attachment; filename=\"a.pdf\"", "application/pdf", content.length);
            shadowOf(Looper.getMainLooper()).idle();
            ProgressDialogFragment dialog = (ProgressDialogFragment) page.getSupportFragmentManager().findFragmentByTag("LOADING");
            assertTrue(dialog.getDialog().isShowing());
            // Releasing the latch lets the server send the body.
            dialogSeen.countDown();
            File saved = new File(page.getExternalFilesDir("Download"), "a.pdf");
            // The body arrives away from the main looper, so the test polls up to 100 times, 50 ms
            // apart (about 5 seconds). Each round runs the posted main-thread work, until the
            // completion toast appears.
            for (int i = 0; i < 100 && !"Downloaded a.pdf".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Downloaded a.pdf", ShadowToast.getTextOfLatestToast());
            // The file is saved in the app's external Download folder under the disposition name.
            // The progress texts end at 100% and 50000/50000, and the dialog fragment is removed.
            assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
            assertEquals("100%", dialog.percentText.getText().toString());
            assertEquals("50000/50000", dialog.sizeText.getText().toString());
            assertNull(page.getSupportFragmentManager().findFragmentByTag("LOADING"));
        } finally {
            // Stopping with a delay of 0 closes the server at once, even when an assertion above
            // has failed.
            server.stop(0);
        }
    }

    @Test
    public void deniedStartupPermissionsAskThenContinueOrOpenSettings() {
        // Built directly instead of through PageHost.open, so camera and microphone are not
        // granted and the screen holds back its WebView.
        PAGE_Webview page = Robolectric.buildActivity(PAGE_Webview.class, intent("https://portal.example/p")).setup().get();
        assertNull(page.webView);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Denying both results (-1) brings up a dialog. Its positive button opens this app's
        // details screen in Settings.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
        AlertDialog dialog = latestAlert();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The negative button goes on without the permissions: the WebView is then created and
        // loads the requested URL.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(page.webView);
        assertEquals("https://portal.example/p", shadowOf(page.webView).getLastLoadedUrl());

        // A later grant must not build the page again: the Android bridge object is still the same
        // instance.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("Android");
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        idle();
        assertTrue(bridge == shadowOf(page.webView).getJavascriptInterface("Android"));
    }
}
