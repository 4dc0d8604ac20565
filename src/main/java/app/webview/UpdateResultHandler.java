/*
 * Drives an immediate in-app update through Play's app update library. onSuccess receives the
 * update info. When an update is available and immediate updates are allowed, it starts the flow
 * with the page's update manager and launcher. onActivityResult then receives the outcome of that
 * flow and shows a long toast for any result other than OK.
 */
package app.webview;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import my.gov.norlenix.service.PAGE_Webview;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UpdateResultHandler implements ActivityResultCallback, OnSuccessListener {
    public final PAGE_Webview webview;

    // Launches the update flow when an update is available
    @Override
    public void onSuccess(Object value) {
        AppUpdateInfo info = (AppUpdateInfo) value;
        PAGE_Webview page = webview;
        // Nothing happens when no update is available or immediate updates are not allowed.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                AppUpdateManager manager = page.appUpdateManager;
                ActivityResultLauncher launcher = page.updateLauncher;
                // These options also forbid asset pack deletion, and the update is checked against
                // these exact options before the flow starts.
                AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build();
                // A null launcher skips the flow without error.
                if (launcher != null && info.isUpdateTypeAllowed(options)) {
                    manager.startUpdateFlowForResult(info, launcher, options);
                }
            }
        }
    }

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        PAGE_Webview page = webview;
        if (result.getResultCode() != Activity.RESULT_OK) {
            // RESULT_CANCELED shows "Update Canceled", and any other non-OK code shows "Update
            // Failed".
            Toast.makeText(page, (result.getResultCode() == Activity.RESULT_CANCELED ? "Update Canceled" : "Update Failed"), Toast.LENGTH_LONG).show();
        }
    }

    public UpdateResultHandler(PAGE_Webview page) {
        webview = page;
    }
}
