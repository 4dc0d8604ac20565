/*
 * Robolectric tests of the in-app update check on the web page screen. Each test uses a fake
 * update manager that is swapped in after the screen opens with paramPageINIT. An available
 * immediate update launches its flow, and a cancelled or failed result shows a toast. A finished
 * flexible download offers Install in a snackbar on resume. Without the init extra, no manager is
 * created.
 */
package my.gov.norlenix.service;

import static my.gov.norlenix.service.PageHost.idle;
import static my.gov.norlenix.service.PageHost.intent;
import static my.gov.norlenix.service.PageHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;

import app.webview.UpdateResultHandler;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The init extra must create a real update manager; replacing it with the fake sends only
     * later calls to the fake, since any calls made during creation already went to the real one.
     */
    static PAGE_Webview openWithInit(FakeAppUpdateManager store) {
        PAGE_Webview page = open(intent("https://portal.example/page").putExtra("paramPageINIT", true));
        assertNotNull(page.appUpdateManager);
        page.appUpdateManager = store;
        return page;
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlowAndItsFailureIsSaid() {
        FakeAppUpdateManager store = new FakeAppUpdateManager(org.robolectric.RuntimeEnvironment.getApplication());
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        PAGE_Webview page = openWithInit(store);
        UpdateResultHandler handler = new UpdateResultHandler(page);
        // The handler is attached to the fake's info task by hand and runs on idle, which shows
        // the immediate flow for available version code 2.
        store.getAppUpdateInfo().addOnSuccessListener(handler);
        idle();
        assertTrue(store.isImmediateFlowVisible());

        // RESULT_CANCELED shows "Update Canceled", while a result code of 1 shows "Update Failed".
        handler.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertEquals("Update Canceled", ShadowToast.getTextOfLatestToast());
        handler.onActivityResult(new ActivityResult(1, null));
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedUpdateOffersInstallOnResume() {
        FakeAppUpdateManager store = new FakeAppUpdateManager(org.robolectric.RuntimeEnvironment.getApplication());
        store.setUpdateAvailable(2);
        PAGE_Webview page = openWithInit(store);
        // Walks the fake through a flexible update (start the flow, accept, start and finish the
        // download) so the update is already downloaded when onResume runs.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), page, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 0);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();

        page.onResume();
        idle();
        ViewGroup anchor = page.findViewById(R.id.main_content);
        // The snackbar is the last child added to main_content, and its first child is the content
        // layout holding the message and action views.
        SnackbarContentLayout bar = (SnackbarContentLayout) ((ViewGroup) anchor.getChildAt(anchor.getChildCount() - 1)).getChildAt(0);
        assertEquals("New update is ready", bar.getMessageView().getText().toString());
        assertEquals("Install", bar.getActionView().getText().toString());
        assertEquals(Color.WHITE, bar.getActionView().getCurrentTextColor());
        // Clicking Install must complete the update, which the fake reports as its install splash
        // screen being visible.
        bar.getActionView().performClick();
        idle();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void withoutInitThereIsNoUpdateCheck() {
        // Without paramPageINIT the screen never creates an update manager.
        assertNull(open().appUpdateManager);
    }
}
