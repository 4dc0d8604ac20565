package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class JsCallbackTask implements Runnable {
    public final String jsonStr;
    public final PAGE_Webview webView;
    public final int ponyId;
    public final int requestCode;
    public final int type;

    @Override
    public final void run() {
        int callbackType = type;
        PAGE_Webview webview = webView;
        switch (callbackType) {
            case 0:
                webview.webView.loadUrl("javascript:bsOCRReaderCallback("+ponyId+", "+requestCode+", \""+jsonStr+"\")");
                return;
            case 1:
                webview.webView.loadUrl("javascript:bsJSONStorageCallback("+ponyId+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 2:
                webview.webView.loadUrl("javascript:bsJSONDeviceInfoCallback("+ponyId+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 3:
                webview.webView.loadUrl("javascript:bsAuthTokenCallback("+ponyId+", "+requestCode+", '"+jsonStr+"')");
                return;
            case 4:
                webview.webView.loadUrl("javascript:bsEKYCCallback("+ponyId+", "+requestCode+", '"+jsonStr+"')");
                return;
            default:
                webview.webView.loadUrl("javascript:bsTempCodeCallback("+ponyId+", "+requestCode+", '"+jsonStr+"')");
        }
    }

    public JsCallbackTask(PAGE_Webview page, int requestCode, String jsonStr) {
        this.type = 2;
        this.webView = page;
        this.ponyId = 1;
        this.requestCode = requestCode;
        this.jsonStr = jsonStr;
    }

    public JsCallbackTask(PAGE_Webview page, int status, int requestCode, String jsonStr, int type) {
        this.type = type;
        this.webView = page;
        this.ponyId = status;
        this.requestCode = requestCode;
        this.jsonStr = jsonStr;
    }
}
