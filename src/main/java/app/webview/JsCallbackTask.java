/*
 * Passes a status, a request code and a string to the page's script by loading a javascript: URL.
 * The type selects one of six callbacks: OCR reader, JSON storage, device info, auth token or
 * eKYC, with the temp-code callback for any other type.
 */
package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class JsCallbackTask implements Runnable {
    public final String jsonStr;
    public final PAGE_Webview webView;
    public final int status;
    public final int requestCode;
    public final int type;

    @Override
    public final void run() {
        int callbackType = type;
        PAGE_Webview webview = webView;
        switch (callbackType) {
            case 0:
                // Only the OCR callback wraps the string in double quotes; every other case wraps
                // it in single quotes.
                webview.webView.loadUrl("javascript:bsOCRReaderCallback("+status+", "+requestCode+", \""+jsonStr+"\")");
                return;
            case 1:
                webview.webView.loadUrl("javascript:bsJSONStorageCallback("+status+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 2:
                webview.webView.loadUrl("javascript:bsJSONDeviceInfoCallback("+status+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 3:
                webview.webView.loadUrl("javascript:bsAuthTokenCallback("+status+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 4:
                webview.webView.loadUrl("javascript:bsEKYCCallback("+status+", "+requestCode+", '"+jsonStr+"')");
                return;
            // Types of 5 and above, and negative types, fall through to the temp-code callback.
            default:
                webview.webView.loadUrl("javascript:bsTempCodeCallback("+status+", "+requestCode+", '"+jsonStr+"')");
        }
    }

    /**
     * Shortcut for the device-info callback, type 2, with the status fixed to 1.
     */
    public JsCallbackTask(PAGE_Webview page, int requestCode, String jsonStr) {
        this.type = 2;
        this.webView = page;
        this.status = 1;
        this.requestCode = requestCode;
        this.jsonStr = jsonStr;
    }

    public JsCallbackTask(PAGE_Webview page, int status, int requestCode, String jsonStr, int type) {
        this.type = type;
        this.webView = page;
        this.status = status;
        this.requestCode = requestCode;
        this.jsonStr = jsonStr;
    }
}
