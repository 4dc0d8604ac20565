/*
 * Serves three controls of a QR scanner screen by action code: 0 backs out, 1 opens a picker for
 * any image type through scanLauncher, and any other value starts the live camera preview of
 * codeScanner. The picked image comes back to whichever callback scanLauncher was registered with.
 */
package webapp.ui;

import android.content.Intent;
import android.view.View;

import my.gov.norlenix.service.lib.webapp.component.QRScanner;

public final class QRScannerClickListener implements View.OnClickListener {
    public final int action;

    public final QRScanner scanner;

    public QRScannerClickListener(final QRScanner scanner, final int action) {
        super();
        this.action = action;
        this.scanner = scanner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.scanner.onBackPressed();
                break;
            }
            case 1: {
                final Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                this.scanner.scanLauncher.launch(intent);
                break;
            }
            default:
                this.scanner.codeScanner.startPreview();
        }
    }
}
