/*
 * launch starts the app's launcher activity and follows the intent it started to the next screen.
 * It answers that screen's last permission request as granted and returns both activities. start
 * then prints what the web page screen loaded.
 */
package my.gov.norlenix.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app the way the Android host does, with Robolectric as the host: the launcher from the
 * manifest, its looper run until the web page screen shows, the user allowing the permissions it
 * asks for. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The launcher's activity and the screen it opened. */
    public static Activity[] launch() {
        // getLaunchIntentForPackage resolves the launcher activity that the manifest declares, as
        // the home screen would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // Runs the main looper's pending tasks before reading which activity the splash screen
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Only the last permission request is answered. Its permissions are first granted in the
        // shadow application so later checkSelfPermission calls agree. The activity's callback is
        // then called directly, with every entry set to PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        if (request != null) {
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Idles again so work posted in response to the permission result runs before the screens
        // are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return new Activity[] {splash, page};
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component, whose class name is loaded here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        // Index 1 is the screen opened after the splash; the cast succeeds only if it is the web
        // page screen.
        PAGE_Webview page = (PAGE_Webview) launch()[1];
        ShadowWebView web = shadowOf(page.webView);
        System.out.println("Screen:     " + page.getClass().getName());
        System.out.println("Title:      " + page.getTitle());
        // The shadow records the URL and the extra headers of the last loadUrl call.
        System.out.println("Page URL:   " + web.getLastLoadedUrl() + " " + web.getLastAdditionalHttpHeaders());
        System.out.println("JS objects: Android=" + web.getJavascriptInterface("Android").getClass().getName());
    }
}
