/*
 * Handles taps on the webview page. Type 0 installs an already downloaded app update through the
 * page's update manager, and every other type acts as the Back button.
 */
package app.webview;

import android.util.Log;

import installerror.InstallException;
import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewClickHandler implements android.view.View.OnClickListener {
    public final PAGE_Webview webview;
    public final int type;

    @Override
    public final void onClick(android.view.View view) {
        int clickType = type;
        PAGE_Webview page = webview;
        switch (clickType) {
            case 0:
                // Completes a downloaded app update
                page.appUpdateManager.completeUpdate();
                    return;
            case 1:
                // Type 1 and the default branch behave the same.
                page.onBackPressed();
                return;
            default:
                page.onBackPressed();
        }
    }

    public WebviewClickHandler(PAGE_Webview page, int type) {
        this.type = type;
        this.webview = page;
    }
}
