/*
 * Observes URL strings and turns them into results for the page's script while a login or account
 * verification is pending. It also reacts to app update info by showing the update snackbar once
 * the update has downloaded. Each pending flow is marked by a flag on the page. The flag is
 * cleared after that flow's result is posted, so one URL answers a flow at most once. Results
 * reach the web view 150 ms later through SwkIdCallback and JsCallbackTask.
 */
package app.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import androidx.lifecycle.Observer;

import my.gov.norlenix.service.PAGE_Webview;
import com.google.android.gms.tasks.OnSuccessListener;

public final class WebviewCallbacks implements OnSuccessListener, Observer {
    public final PAGE_Webview webview;

    public WebviewCallbacks(PAGE_Webview page) {
        webview = page;
    }

    // Reports the results of the login and account verification flows to the page
    @Override
    public void onChanged(Object value) {
        String url = (String)value;
        PAGE_Webview page = webview;
        // Login returns the tempCode and extraParam query values with result 1, and a parse
        // failure returns result 0 with the exception text. Query values absent from the URL
        // arrive as null.
        if (page.loginStarted) {
            try {
                Uri uri = Uri.parse(url);
                int requestCode = page.loginRequestCode;
                String tempCode = uri.getQueryParameter("tempCode");
                String extraParam = uri.getQueryParameter("extraParam");
                page.webView.postDelayed(new SwkIdCallback(page, 1, requestCode, tempCode, extraParam), 150L);
                page.loginStarted = false;
            } catch (Exception ex) {
                int requestCode = page.loginRequestCode;
                String error = "" + ex;
                String extra = "";
                page.webView.postDelayed(new SwkIdCallback(page, 0, requestCode, error, extra), 150L);
                page.loginStarted = false;
            }
        }
        // The two flags are checked independently, so one URL can answer both a login and a
        // verification in the same call.
        if (page.verifyStarted) {
            try {
                Uri uri = Uri.parse(url);
                // A URL without accVerified leaves the flag set, so verification waits for a later
                // URL. For example, ?accVerified=success sends status 1 and 'success' to the eKYC
                // callback, and ?accVerified=denied sends status 0 and 'fail'.
                if (TextUtils.isEmpty(uri.getQueryParameter("accVerified"))) {
                    return;
                }
                if (!uri.getQueryParameter("accVerified").equals("success")) {
                    int requestCode = page.verifyRequestCode;
                    String status = "fail";
                    page.webView.postDelayed(new JsCallbackTask(page, 0, requestCode, status, 4), 150L);
                    page.verifyStarted = false;
                    return;
                }
                int requestCode = page.verifyRequestCode;
                String status = "success";
                page.webView.postDelayed(new JsCallbackTask(page, 1, requestCode, status, 4), 150L);
                page.verifyStarted = false;
            } catch (Exception ex) {
                int requestCode = page.verifyRequestCode;
                String status = "" + ex;
                page.webView.postDelayed(new JsCallbackTask(page, 0, requestCode, status, 4), 150L);
                page.verifyStarted = false;
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        AppUpdateInfo info = (AppUpdateInfo) value;
        // Only the downloaded install state shows the snackbar; every other state is ignored.
        if (info.installStatus() != InstallStatus.DOWNLOADED) {
            return;
        }
        PAGE_Webview.showUpdateSnackbar(webview);
    }
}
