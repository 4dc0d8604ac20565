/*
 * Handles a dialog button on the webview page. Type 0 closes the dialog and sets the web view up
 * again, and any other type opens the app's settings screen through the permission helper.
 */
package app.webview;

import my.gov.norlenix.service.PAGE_Webview;
import permissions.PermissionHelper;
import ref.WebviewRef;

public final class DialogClickHandler implements android.content.DialogInterface.OnClickListener {
    public final int type;
    public final WebviewRef ref;

    @Override
    public final void onClick(android.content.DialogInterface dialog, int id) {
        // The page is read from ref.value at click time, so the ref must already hold a
        // PAGE_Webview when the button is pressed.
        int clickType = type;
        switch (clickType) {
            case 0:
                dialog.dismiss();
                PAGE_Webview page = ((PAGE_Webview)ref.value);
                page.setupWebView();
                return;
            default:
                PermissionHelper.with(((PAGE_Webview)ref.value)).openAppSettings();
                return;
        }
    }

    public DialogClickHandler(WebviewRef ref, int type) {
        this.type = type;
        this.ref = ref;
    }
}
