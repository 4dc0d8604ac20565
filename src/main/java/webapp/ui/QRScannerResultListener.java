/*
 * Receives two results for a QR scanner screen: the outcome of a permission request and the
 * barcodes found in an image. onActivityResult either shows the denied dialog, whose buttons are
 * QRScannerDialogListener instances holding this listener, or starts the scanner. onSuccess hands
 * a found value back to the calling screen.
 */
package webapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.mlkit.vision.barcode.common.Barcode;
import my.gov.norlenix.service.lib.webapp.component.QRScanner;
import permissions.PermissionHelper;
import com.google.android.gms.tasks.OnSuccessListener;

public final class QRScannerResultListener implements ActivityResultCallback, OnSuccessListener {
    public final QRScanner scanner;

    public QRScannerResultListener(
            final QRScanner qrScan) {
        super();
        this.scanner = qrScan;
    }

    @Override
    public void onActivityResult(Object o) {
        final Map map = (Map) o;
        Objects.toString(map);
        // The map holds a Boolean for each permission. A single false shows the dialog, while an
        // empty or all-true map starts the scanner.
        boolean denied = map.containsValue(false);
        QRScanner scanner = this.scanner;
        if (denied) {
            PermissionHelper.of(scanner).showDeniedDialog(new QRScannerDialogListener(this, 0), new QRScannerDialogListener(this, 1), PermissionHelper.of(scanner).buildMessage(PermissionHelper.REQUIRED_PERMISSIONS));
            return;
        }

        scanner.startScanner();
    }

    @Override
    public void onSuccess(Object o) {
        List list = (List) o;
        Objects.toString(list);

        // An empty list does nothing. A blank or whitespace-only raw value shows a toast; any
        // other value goes back as result with sys_request_code and RESULT_OK, and finish is
        // called.
        for (Barcode item : (List<Barcode>) list) {
            String value = item.getRawValue();
            item.getFormat();
            if (value.trim().equals("")) {
                Toast.makeText(this.scanner, "Unable to read QR Code", 1).show();
            } else {
                Intent intent = this.scanner.getIntent();
                intent.putExtra("result", value);
                intent.putExtra("sys_request_code", this.scanner.requestCode);
                this.scanner.setResult(Activity.RESULT_OK, intent);
                this.scanner.finish();
            }
        }
    }
}
