package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewHolder {
    public final PAGE_Webview web;

    public WebviewHolder(PAGE_Webview web) {
        this.web = web;
    }
}
