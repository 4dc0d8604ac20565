package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class ScriptCallback implements Runnable {
    public final int requestCode;
    public final boolean allowed;
    public final PAGE_Webview webView;
    public final int permissionId;
    public final int ponyId;

    @Override
    public final void run() {
        int type = ponyId;
        PAGE_Webview page = webView;
        switch (type) {
            case 0:
                page.webView.loadUrl("javascript:bsBiometricReaderAuthenticationCallback("+requestCode+", "+permissionId+", "+allowed+")");
                return;
            default:
                page.webView.loadUrl("javascript:bsIsAppInstalledCallback("+requestCode+", "+permissionId+", "+allowed+")");
        }
    }

    public ScriptCallback(PAGE_Webview page, int requestCode, int permissionId, boolean allowed, int type) {
        this.ponyId = type;
        this.webView = page;
        this.requestCode = requestCode;
        this.permissionId = permissionId;
        this.allowed = allowed;
    }
}
