/*
 * Answers the OCR screen's permission request. Unless PermissionHelper shows a denial dialog for
 * the result, the scanner binds its views.
 */
package app.callback;

import androidx.activity.result.ActivityResultCallback;

import my.gov.norlenix.service.lib.webapp.component.OCRScanner;

import permissions.PermissionHelper;

import webapp.ui.OCRScannerDialogListener;

/** The OCR screen's permission result. */
public final class ScannerHolder implements ActivityResultCallback
{
  public final Object activity;

  public ScannerHolder(OCRScanner activity)
  {
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result)
  {
    OCRScanner scanner = (OCRScanner) activity;
    // Both dialog listeners get this holder; they carry kinds 0 and 1.
    if(!PermissionHelper.of(scanner).deniedDialogShown(result, new OCRScannerDialogListener(this, 0), new OCRScannerDialogListener(this, 1)))
      scanner.bindViews();
  }
}
