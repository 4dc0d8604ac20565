/*
 * Delivers a yes/no answer to the page's script by loading a javascript: URL in the page's web
 * view. The type selects one of four callbacks: night mode, open-with, location enabled or
 * location permission. Each callback receives the id, the code and the answer. The answer is
 * wrapped in quotes, so the script receives the string 'true' or 'false' rather than a boolean.
 */
package app.webview;

import android.app.Notification;
import android.content.ContextWrapper;
import android.os.Build;


import my.gov.norlenix.service.PAGE_Webview;

public final class ForegroundOrJsTask implements Runnable {
    public final ContextWrapper context;
    public final int id;
    public final Object answer;
    public final int code;
    public final int type;

    @Override
    public final void run() {
        int taskType = type;
        ContextWrapper target = context;
        // Any type outside 0 to 3 does nothing.
        switch (taskType) {
            case 0:
                ((PAGE_Webview)target).webView.loadUrl("javascript:bsIsNightModeEnableCallback("+id+", "+code+", '"+((Boolean)answer)+"')");
                return;
            case 1:
                ((PAGE_Webview)target).webView.loadUrl("javascript:bsOpenWithCallback("+id+", "+code+", '"+((Boolean)answer)+"')");
                return;
            case 2:
                ((PAGE_Webview)target).webView.loadUrl("javascript:bsIsLocationEnableCallback("+id+", "+code+", '"+((Boolean)answer)+"')");
                return;
            case 3:
                ((PAGE_Webview)target).webView.loadUrl("javascript:bsIsLocationPermissionEnableCallback("+id+", "+code+", '"+((Boolean)answer)+"')");
                return;
            default:
        }
    }


    public ForegroundOrJsTask(PAGE_Webview page, int id, int code, Boolean value, int type) {
        this.type = type;
        this.context = page;
        this.id = id;
        this.code = code;
        this.answer = value;
    }

    /**
     * Shortcut for the open-with callback, type 1, with id 0 and the answer fixed to false, so the
     * page receives 'false'.
     */
    public ForegroundOrJsTask(PAGE_Webview page, int code) {
        this.type = 1;
        Boolean value = false;
        this.context = page;
        this.id = 0;
        this.code = code;
        this.answer = value;
    }
}
