/*
 * Answers the two buttons of a permission dialog on an OCR scanner screen. Action 0 dismisses the
 * dialog and backs out; any other action opens settings through PermissionHelper and then backs
 * out. Both paths leave the scanner, and holder.activity must be an OCRScanner or the cast throws
 * ClassCastException.
 */
package webapp.ui;

import android.content.DialogInterface;

import my.gov.norlenix.service.lib.webapp.component.OCRScanner;
import app.callback.ScannerHolder;
import permissions.PermissionHelper;

public final class OCRScannerDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ScannerHolder holder;

    public OCRScannerDialogListener(ScannerHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.action) {
            default: {
                final ScannerHolder holder = this.holder;
                PermissionHelper.of((OCRScanner)holder.activity).openSettings();
                ((OCRScanner)holder.activity).onBackPressed();
                break;
            }
            case 0: {
                dialogInterface.dismiss();
                final ScannerHolder scannerHolder = this.holder;
                ((OCRScanner)scannerHolder.activity).onBackPressed();
            }
        }
    }
}
