package webapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.Objects;

import com.google.mlkit.vision.common.InputImage;
import com.budiyev.android.codescanner.DecodeCallback;
import my.gov.norlenix.service.lib.webapp.component.QRScanner;

public final class QRScannerActivityResultListener implements ActivityResultCallback, DecodeCallback {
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
                // The picture is decoded from the content Uri's stream before scanning. An
                // IOException is only printed and leaves the scanner open.
                QRScanner.scanImage(scanner, InputImage.fromFilePath(scanner, data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
                e.toString();
            }
        }
    }

    /**
     * A code found in a live preview frame: a blank text says so, any other text is the screen's
     * result, with the request code echoed as for a picked picture.
     */
    @Override
    public void onDecoded(final com.google.zxing.Result decoded) {
        final QRScanner scanner = this.scanner;
        scanner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String value = decoded.getText();
                if (value.trim().equals("")) {
                    Toast.makeText(scanner, "Unable to read QR Code", 1).show();
                    return;
                }
                Intent intent = scanner.getIntent();
                intent.putExtra("result", value);
                intent.putExtra("sys_request_code", scanner.requestCode);
                scanner.setResult(Activity.RESULT_OK, intent);
                scanner.finish();
            }
        });
    }
}
