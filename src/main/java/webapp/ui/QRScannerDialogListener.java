/*
 * Answers the permission-denied dialog that QRScannerResultListener builds with actions 0 and 1.
 * Action 0 dismisses the dialog and backs out of the scanner; any other action opens settings for
 * the scanner through PermissionHelper before backing out. The scanner is reached through the
 * owning result listener.
 */
package webapp.ui;

import android.content.DialogInterface;

import permissions.PermissionHelper;

public final class QRScannerDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final QRScannerResultListener owner;

    public QRScannerDialogListener(
            final QRScannerResultListener qrResult,
            final int action) {
        super();
        this.action = action;
        this.owner = qrResult;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.action) {
            default: {
                QRScannerResultListener owner = this.owner;
                PermissionHelper.of(owner.scanner).openSettings();
                owner.scanner.onBackPressed();
                break;
            }
            case 0: {
                dialogInterface.dismiss();
                this.owner.scanner.onBackPressed();
            }
        }
    }
}
