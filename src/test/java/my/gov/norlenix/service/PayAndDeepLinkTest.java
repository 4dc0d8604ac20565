/*
 * Tests, under Robolectric, how the web page hands off to a separately installed pay app and how
 * deep links answer requests that the page left pending. installPayApp registers a fake pay
 * package and, if given an action, a bound service that answers with it. payLaunch then drives the
 * page bridge and checks the launch intent that comes out. Broadcasts from the pay app are
 * expected to come back to the page as JavaScript URLs, read through lastUrl. The deep-link tests
 * first arm a login or verify request through the bridge, then open DEEPLINK_Global with a VIEW
 * intent and read the callback the page loaded.
 */
package my.gov.norlenix.service;

import static my.gov.norlenix.service.PageHost.bridge;
import static my.gov.norlenix.service.PageHost.lastUrl;
import static my.gov.norlenix.service.PageHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayAndDeepLinkTest {
    /**
     * Package name of the fake pay app, also used as the prefix of its service, interface and
     * activity names.
     */
    static final String PAY = "my.gov.norlenix.paybills";
    /**
     * The value carries surrounding spaces, so payLaunch's check for "ORDER" shows that the page
     * trims the order before passing it on.
     */
    static final String ORDER = "{\"APP\":{\"sys_value\":\" ORDER \"}}";

    /**
     * Installs the fake pay package; a null action installs only the package, with no service to
     * bind, which is the unbound case tested below.
     */
    static void installPayApp(final String action) {
        PackageInfo pay = new PackageInfo();
        pay.packageName = PAY;
        pay.applicationInfo = new ApplicationInfo();
        pay.applicationInfo.packageName = PAY;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(pay);
        if (action != null) {
            // Any bind to this component gets the Binder below, so the screen's interface call
            // reaches this stub rather than a real app.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PAY, PAY + ".pay.SarawakPayPayService"), new Binder() {
                @Override
                protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                    // Only transaction code 1 is answered; any other code returns false, as an
                    // unhandled transaction.
                    if (code != 1) {
                        return false;
                    }
                    // Checks the interface token first, so the caller must write the same
                    // descriptor before its arguments or the call throws.
                    data.enforceInterface(PAY + ".IPayAidlInterface");
                    // The reply holds a no-exception header followed by the activity action
                    // string, which the caller reads in that order.
                    reply.writeNoException();
                    reply.writeString(action);
                    return true;
                }
            });
        }
    }

    /**
     * Fires the pay request, runs the main looper so the bind and its reply complete, and returns
     * the activity the page started after checking the extras every launch carries.
     */
    static Intent payLaunch(PAGE_Webview page) {
        bridge(page).moveTaskToFront2(ORDER);
        PageHost.idle();
        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals("ORDER", launch.getStringExtra("orderInfo"));
        assertEquals("torreVik", launch.getStringExtra("payFlag"));
        assertEquals("my.gov.norlenix.service", launch.getStringExtra("pkgName"));
        return launch;
    }

    @Test
    public void boundPayServiceNamesTheActivityToStart() {
        installPayApp(PAY + ".activity.MainActivity");
        Intent main = payLaunch(open());
        assertEquals(PAY + ".activity.MainActivity", main.getAction());
        assertEquals("000000001/000000001.html", main.getStringExtra("url"));
        // The launch flags are compared as one combined int, so adding or dropping any single flag
        // changes this value.
        assertEquals(268468224, main.getFlags());
    }

    @Test
    public void authActionGetsItsFlags() {
        installPayApp(PAY + ".pay.AuthActivity");
        Intent auth = payLaunch(open());
        assertEquals(PAY + ".pay.AuthActivity", auth.getAction());
        // The auth action expects a different combined flag value than the main activity does, so
        // the screen picks flags by the action the service returned.
        assertEquals(335544320, auth.getFlags());
    }

    @Test
    public void unboundPayAppStartsAtItsInitScreenAndItsBroadcastAnswersThePage() {
        installPayApp(null);
        // The page is built by hand rather than through open(), because the controller is needed
        // later to destroy the page.
        ActivityController<PAGE_Webview> controller = Robolectric.buildActivity(PAGE_Webview.class, PageHost.intent("https://portal.example/page"));
        // Camera and audio are granted before setup(), so the page comes up without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        PAGE_Webview page = controller.setup().get();
        PageHost.show(page);
        // With no service reply, the launch falls back to the pay app's init screen action.
        assertEquals(PAY + ".login.InitActivity", payLaunch(page).getAction());

        // The pay app's answer arrives as a broadcast on this action; its "result" extra is passed
        // into the page's callback with status 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("torrevik.paylibrary").putExtra("result", "OK"));
        assertEquals("javascript:bsTorreVikCallback(1, 'OK')", lastUrl(page));

        // The page's receiver is captured before destroy, so the loop can check that the receiver
        // is no longer registered afterwards.
        BroadcastReceiver receiver = (BroadcastReceiver) page.receiverManager.receiver;
        controller.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver == receiver);
        }
    }

    @Test
    public void withoutThePayAppThePageGetsTheFailAnswer() {
        // The pay package is not installed here.
        PAGE_Webview page = open();
        bridge(page).moveTaskToFront2(ORDER);
        // No looper idle is needed here, so the fail callback is loaded synchronously inside the
        // bridge call.
        assertEquals("javascript:bsTorreVikCallback(0, 'fail')", lastUrl(page));
    }

    /**
     * Opens the deep-link activity on the given URL and requires it to finish during setup, so it
     * shows no screen of its own.
     */
    static void deepLink(String url) {
        DEEPLINK_Global link = Robolectric.buildActivity(DEEPLINK_Global.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertTrue(link.isFinishing());
    }

    @Test
    public void signInDeepLinkAnswersThePendingLogin() {
        PAGE_Webview page = open();
        // Arms a pending login with request code 3 and extra value "E", both of which come back in
        // the callback.
        bridge(page).openSwkLogin("{\"APP\":{\"sys_request_code\":3,\"sys_type\":\"login\",\"sys_value\":\"E\"}}");
        PageHost.idle();
        deepLink("servicesarawak://login?tempCode=T'1&extraParam=E");
        // The apostrophe in tempCode T'1 comes back as \x27, so it cannot close the quoted
        // JavaScript string.
        assertEquals("javascript:bsSWKID2Callback(1,3,'T\\x271','E')", lastUrl(page));
        page.webView.loadUrl("about:blank");
        // A second login link changes nothing after the page is reset, so the pending login is
        // answered only once.
        deepLink("servicesarawak://login?tempCode=U&extraParam=E");
        assertEquals("about:blank", lastUrl(page));
    }

    @Test
    public void verifyDeepLinkAnswersSuccessOrFail() {
        PAGE_Webview page = open();
        bridge(page).openSwkVerify("{\"APP\":{\"sys_request_code\":4,\"sys_user_id\":42}}");
        PageHost.idle();
        // A profile link with no accVerified parameter loads nothing, and the page stays on its
        // original URL.
        deepLink("servicesarawak://profile");
        assertEquals("https://portal.example/page", lastUrl(page));
        deepLink("servicesarawak://profile?accVerified=success");
        assertEquals("javascript:bsEKYCCallback(1, 4, 'success')", lastUrl(page));
        // The verify request is armed again, because the success answer consumed the first one.
        bridge(page).openSwkVerify("{\"APP\":{\"sys_request_code\":4,\"sys_user_id\":42}}");
        PageHost.idle();
        deepLink("servicesarawak://profile?accVerified=rejected");
        // A "rejected" value is reported to the page as status 0 with the text 'fail'.
        assertEquals("javascript:bsEKYCCallback(0, 4, 'fail')", lastUrl(page));
    }
}
