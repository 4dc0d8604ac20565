/*
 * Listens for install state updates from the in-app update library for the given page;
 * onStateUpdate ignores every state it receives.
 */
package app.webview;

import my.gov.norlenix.service.PAGE_Webview;

public final class WebviewHolder implements com.google.android.play.core.install.InstallStateUpdatedListener {
    public final PAGE_Webview web;

    public WebviewHolder(PAGE_Webview web) {
        this.web = web;
    }

    @Override
    public void onStateUpdate(com.google.android.play.core.install.InstallState state) {
    }
}
