package app.webview;

import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import checks.NullChecks;
import my.gov.norlenix.service.PAGE_Webview;
import tasks.SuccessListener;

public final class UpdateResultHandler implements ActivityResultCallback, SuccessListener {
    public final PAGE_Webview webview;

    // Launches the update flow when an update is available
    @Override
    public void onSuccess(Object value) {
        com.google.android.play.core.appupdate.a_2 info = (com.google.android.play.core.appupdate.a_2)value;
        int defaultInt = PAGE_Webview.defaultInt;
        PAGE_Webview page = webview;
        page.getClass();
        if (info.a == 2) {
            byte properties = (byte) ((byte) (((byte) 0) | (byte) 1) | (byte) 2);
            if (properties != (byte) 3) {
                StringBuilder missing = new StringBuilder();
                if ((((byte) 1) & properties) == 0) missing.append(" appUpdateType");
                if ((((byte) 2) & properties) == 0) missing.append(" allowAssetPackDeletion");
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            if (info.a(new com.google.android.play.core.appupdate.n_2(1, false)) != null) {
                com.google.android.play.core.appupdate.e_2 manager = page.appUpdateManager;
                ActivityResultLauncher launcher = page.chooserLauncher;
                byte checkedProperties = (byte) (1 | 2);
                if (checkedProperties != (byte) 3) {
                    StringBuilder missingProperties = new StringBuilder();
                    if ((((byte) 1) & checkedProperties) == 0) missingProperties.append(" appUpdateType");
                    if ((((byte) 2) & checkedProperties) == 0) missingProperties.append(" allowAssetPackDeletion");
                    throw new IllegalStateException("Missing required properties:" + missingProperties);
                }
                com.google.android.play.core.appupdate.n_2 options = new com.google.android.play.core.appupdate.n_2(1, false);
                manager.getClass();
                if (launcher != null && info.a(options) != null && !info.i) {
                    info.i = true;
                    IntentSender intentSender = info.a(options).getIntentSender();
                    NullChecks.checkNotNull(intentSender, "intentSender");
                    launcher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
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
        if (result.k != -1) {
            Toast.makeText(page, (result.k == 0 ? "Update Canceled" : "Update Failed"), Toast.LENGTH_LONG).show();
        }
    }

    public UpdateResultHandler(PAGE_Webview page) {
        webview = page;
    }
}
