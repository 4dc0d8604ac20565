package webapp.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.Objects;

import imaging.UriPathResolver;
import my.gov.norlenix.service.lib.webapp.component.QRScanner;

public final class QRScannerActivityResultListener implements ActivityResultCallback {
    public final QRScanner scanner;

    public QRScannerActivityResultListener(QRScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        QRScanner scanner = this.scanner;
        // -1 is RESULT_OK. A cancelled pick is ignored and the scanner stays open.
        if (result.getResultCode() == -1) {
            try {
                Intent data = result.getData();
                Objects.toString(data.getData());
                // The content Uri is resolved to a file path before scanning. An IOException is
                // only printed and leaves the scanner open.
                QRScanner.scanImage(scanner, UriPathResolver.resolve(scanner, data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }
}
