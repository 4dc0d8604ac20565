/*
 * Runs one of two steps for the splash screen stored in the holder. Type 0 sets the wait text to
 * the ready string. Any other type creates the external directories, starts the webview page with
 * its launch options, and then closes the splash screen.
 */
package app.webview;

import android.content.Intent;

import splash.SplashScreenHolder;

import my.gov.norlenix.service.PAGE_SplashScreen;
import my.gov.norlenix.service.PAGE_Webview;
import my.gov.norlenix.service.R;
import my.gov.norlenix.service.SYSTEM_Global;

public final class SplashScreenTask implements Runnable {
    public final int type;
    public final SplashScreenHolder holder;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((PAGE_SplashScreen)holder.value).waitText.setText(R.string.SYSTEM_READY);
                return;
            default:
                SYSTEM_Global.createExternalDirs();
                Intent intent = new Intent();
                intent.setClass(((PAGE_SplashScreen)holder.value), PAGE_Webview.class);
                // These extras set the page options: the app name as title, no toolbar or back
                // button, refresh enabled, no toolbar color, a GET request rather than POST, the
                // init flag and a progress indicator.
                intent.putExtra("paramPageTitle", ""+((PAGE_SplashScreen)holder.value).getString(R.string.app_name));
                intent.putExtra("paramPageToolbar", false);
                intent.putExtra("paramPageToolbarBackButton", false);
                intent.putExtra("paramPageToolbarRefreshButton", true);
                intent.putExtra("paramPageToolbarColor", "");
                // The start URL is built from the splash screen's extra field.
                intent.putExtra("paramPageURL", PAGE_SplashScreen.buildPageUrl(((PAGE_SplashScreen)holder.value).extra));
                intent.putExtra("paramPageIsPostRequest", false);
                intent.putExtra("paramPageINIT", true);
                intent.putExtra("paramPageProgressIndicator", true);
                // CLEAR_TOP removes any activities above an existing instance of the target in the
                // task. The finish() call that follows removes the splash screen, so Back does not
                // return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((PAGE_SplashScreen)holder.value).startActivity(intent);
                ((PAGE_SplashScreen)holder.value).finish();
                return;
        }
    }

    public SplashScreenTask(SplashScreenHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }
}
