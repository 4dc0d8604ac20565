/*
 * Runs one of six actions on the webview page, chosen by type. It can clear cache and history and
 * load the offline index, report Back to the script, load the stored page URL, or reload the
 * current URL and stop the pull-to-refresh spinner. It can also show a biometric prompt or report
 * to the script that the page resumed. The biometric case passes the task itself to
 * BiometricToastCallback, which reads only its webview field.
 */
package app.webview;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;


import java.util.concurrent.Executor;

import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewTask implements Runnable {
    public final PAGE_Webview webview;
    public final int type;

    @Override
    public final void run() {
        int taskType = type;
        PAGE_Webview page = webview;
        switch (taskType) {
            case 0:
                // A failure to clear is printed, and the offline index still loads.
                try{
                    page.webView.clearCache(true);
                    page.webView.clearHistory();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                page.webView.loadUrl(page.offlineIndexUrl);
                return;
            case 1:
                page.webView.loadUrl("javascript:bsBackButtonCallback()");
                return;
            case 2:
                page.loadPageUrl(page.pageUrl);
                return;
            case 3:
                // Unlike case 2, which loads the stored pageUrl, this reloads whatever URL the web
                // view currently shows, then turns the refresh spinner off.
                page.loadPageUrl(page.webView.getUrl());
                page.swipeRefreshLayout.setRefreshing(false);
                return;
            case 4:
                // Shows the biometric prompt (weak biometrics or device credential)
                Executor executor = ContextCompat.getMainExecutor(page);
                BiometricToastCallback callback = new BiometricToastCallback(this);
                if (page == null) {
                    throw new IllegalArgumentException("FragmentActivity must not be null.");
                }
                if (executor == null) {
                    throw new IllegalArgumentException("Executor must not be null.");
                }
                FragmentManager fragmentManager = page.getSupportFragmentManager();
                // The title tested here is a fixed non-empty string, so this check never throws.
                if (TextUtils.isEmpty("Biometric Authentication")) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                }
                // BIOMETRIC_WEAK together with DEVICE_CREDENTIAL lets the user fall back to a PIN,
                // pattern or password. Because a device credential is allowed, the builder needs
                // no negative button.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Biometric Authentication").setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL).build();
                // The prompt is skipped once the fragment manager has saved its state, because
                // fragment transactions are no longer allowed then.
                if (fragmentManager == null || fragmentManager.isStateSaved()) {
                    return;
                }
                // The outcome arrives on the main executor at BiometricToastCallback, which only
                // shows toasts; nothing is sent to the page's script from this case.
                new BiometricPrompt(page, executor, callback).authenticate(promptInfo);
                return;
            // Any type outside 0 to 4 calls the page's resume callback.
            default:
                page.webView.loadUrl("javascript:bsOpenPageResumeCallback()");
                return;
        }
    }

    public WebviewTask(PAGE_Webview page, int type) {
        this.type = type;
        this.webview = page;
    }
}
