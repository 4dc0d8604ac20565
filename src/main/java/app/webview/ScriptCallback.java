/*
 * Passes a status, a request code and a boolean to the page's script through a javascript: URL.
 * Type 0 calls the biometric authentication callback, and any other type calls the app-installed
 * callback.
 */
package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class ScriptCallback implements Runnable {
    public final int status;
    public final boolean allowed;
    public final PAGE_Webview webView;
    public final int requestCode;
    public final int type;

    @Override
    public final void run() {
        PAGE_Webview page = webView;
        switch (type) {
            case 0:
                // The boolean is written without quotes, so the script receives a real true or
                // false, unlike the quoted answers in ForegroundOrJsTask.
                page.webView.loadUrl("javascript:bsBiometricReaderAuthenticationCallback("+status+", "+requestCode+", "+allowed+")");
                return;
            default:
                page.webView.loadUrl("javascript:bsIsAppInstalledCallback("+status+", "+requestCode+", "+allowed+")");
        }
    }

    public ScriptCallback(PAGE_Webview page, int status, int requestCode, boolean allowed, int type) {
        this.type = type;
        this.webView = page;
        this.status = status;
        this.requestCode = requestCode;
        this.allowed = allowed;
    }
}
