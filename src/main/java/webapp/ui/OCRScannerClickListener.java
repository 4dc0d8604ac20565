/*
 * Handles the three controls of an OCR scanning screen by action code: 0 backs out, 1 asks a
 * camera app to take a photo into the scanner's photoUri, and any other value returns the
 * recognised text to the caller. The returned text is read from the scanner's resultText view. The
 * caller receives it under result, together with the scanner's requestCode as sys_request_code,
 * and RESULT_OK.
 */
package webapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.IOException;

import my.gov.norlenix.service.lib.webapp.component.OCRScanner;

public final class OCRScannerClickListener implements View.OnClickListener {
    public final int action;

    public final OCRScanner scanner;

    public OCRScannerClickListener(final OCRScanner ocrScan, final int action) {
        super();
        this.action = action;
        this.scanner = ocrScan;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.scanner.onBackPressed();
                break;
            }
            case 1: {
                final OCRScanner scanner = this.scanner;
                final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.setFlags(1);
                intent.setFlags(2);
                // The intent, with its output extra, is launched with request code 1 only when a
                // camera app resolves.
                if (intent.resolveActivity(scanner.getPackageManager()) != null) {
                    try {
                        // On an IOException from createPhotoUri, only the stack trace is printed,
                        // and the launch still goes ahead with photoUri as it then stands.
                        scanner.createPhotoUri();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    intent.putExtra("output", scanner.photoUri);
                    scanner.startActivityForResult(intent, 1);
                }
                break;
            }
            default: {
                // Returns the recognised text with backslashes and double quotes escaped
                final Intent intent2 = this.scanner.getIntent();
                final StringBuilder text = new StringBuilder();
                text.append("");
                text.append((Object)this.scanner.resultText.getText());
                // Backslashes and double quotes are backslash-escaped and a single quote is prefixed.
                // For example, ab"c becomes 'ab\"c.
                final String replace = text.toString().replace("\\", "\\\\").replace("\"", "\\\"");
                final StringBuilder text2 = new StringBuilder();
                text2.append("'");
                text2.append(replace);
                // The caller reads the keys result and sys_request_code; requestCode is echoed
                // back unchanged.
                intent2.putExtra("result", text2.toString());
                intent2.putExtra("sys_request_code", this.scanner.requestCode);
                this.scanner.setResult(Activity.RESULT_OK, intent2);
                this.scanner.finish();
            }
        }
    }
}
