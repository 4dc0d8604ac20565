package app.webview;

import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import my.gov.norlenix.service.PAGE_Webview;
import com.google.android.gms.tasks.OnSuccessListener;

public final class UpdateResultHandler implements ActivityResultCallback, OnSuccessListener {
    public final PAGE_Webview webview;

    // Launches the update flow when an update is available
    @Override
    public void onSuccess(Object value) {
        AppUpdateInfo info = (AppUpdateInfo) value;
        int defaultInt = PAGE_Webview.defaultInt;
        PAGE_Webview page = webview;
        page.getClass();
        if (info.updateAvailability() == 2) {
            byte properties = (byte) ((byte) (((byte) 0) | (byte) 1) | (byte) 2);
            if (properties != (byte) 3) {
                StringBuilder missing = new StringBuilder();
                if ((((byte) 1) & properties) == 0) missing.append(" appUpdateType");
                if ((((byte) 2) & properties) == 0) missing.append(" allowAssetPackDeletion");
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                AppUpdateManager manager = page.appUpdateManager;
                ActivityResultLauncher launcher = page.updateLauncher;
                byte checkedProperties = (byte) (1 | 2);
                if (checkedProperties != (byte) 3) {
                    StringBuilder missingProperties = new StringBuilder();
                    if ((((byte) 1) & checkedProperties) == 0) missingProperties.append(" appUpdateType");
                    if ((((byte) 2) & checkedProperties) == 0) missingProperties.append(" allowAssetPackDeletion");
                    throw new IllegalStateException("Missing required properties:" + missingProperties);
                }
                AppUpdateOptions options = AppUpdateOptions.newBuilder(1).setAllowAssetPackDeletion(false).build();
                manager.getClass();
                if (launcher != null && info.isUpdateTypeAllowed(options)) {
                    manager.startUpdateFlowForResult(info, launcher, options);
                }
            }
        }
    }

    @Override
    public void onActivityResult(Object value) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)value;
        int defaultInt = PAGE_Webview.defaultInt;
        PAGE_Webview page = webview;
        page.getClass();
        if (result.getResultCode() != -1) {
            Toast.makeText(page, (result.getResultCode() == 0 ? "Update Canceled" : "Update Failed"), Toast.LENGTH_LONG).show();
        }
    }

    public UpdateResultHandler(PAGE_Webview page) {
        webview = page;
    }
}
