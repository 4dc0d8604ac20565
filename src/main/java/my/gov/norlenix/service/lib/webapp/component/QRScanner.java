/*
 * Scans codes from a live camera preview with CodeScanner. It can also decode a single InputImage
 * through ML Kit barcode scanning. Decode results and the scanLauncher's activity results both go
 * to QRScannerActivityResultListener. Permission results and scanImage successes go to
 * QRScannerResultListener. The scanner is created only once permission is held. onResume starts
 * its preview and onPause releases it, so both skip it while codeScanner is null. Back returns an
 * empty "result" with the stored request code.
 */
package my.gov.norlenix.service.lib.webapp.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;


import com.budiyev.android.codescanner.CodeScannerView;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.android.gms.tasks.Task;


import java.util.List;
import java.util.concurrent.Executor;

import params.ParamReader;


import com.budiyev.android.codescanner.CodeScanner;

import app.webview.BaseDrawerActivity;

import app.callback.ActivityHolder;
import app.callback.AnimatedVectorCallback;

import permissions.PermissionHelper;



import com.google.android.gms.tasks.TaskExecutors;

import my.gov.norlenix.service.R;

import webapp.ui.QRScannerActivityResultListener;
import webapp.ui.QRScannerClickListener;
import webapp.ui.QRScannerResultListener;

public class QRScanner extends BaseDrawerActivity {
    public static final int DEFAULT_CODE = 0;
    public final ParamReader paramReader = new ParamReader();
    public CodeScanner codeScanner;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Registering in a field initializer runs during construction, well before STARTED, which
     * meets the launcher registration rule.
     */
    public final ActivityResultLauncher scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new QRScannerActivityResultListener(this));
    public int requestCode;

    public QRScanner() {
        this.layoutMode = 2;
    }

    /**
     * Each call builds a new CodeScanner over scanner_view and replaces the field. All formats are
     * accepted, and a tap on the view goes to QRScannerClickListener with code 2.
     */
    public final void startScanner() {
        CodeScannerView scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(QRScanner.this, scannerView);
        List formats = CodeScanner.ALL_FORMATS;
        // Set the supported formats, also on a decoder that is already running
        codeScanner.setFormats(formats);
        codeScanner.setDecodeCallback(new QRScannerActivityResultListener(this));
        scannerView.setOnClickListener(new QRScannerClickListener(this, 2));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.webapp_qr_scanner, this.contentArea);
        Intent intent = getIntent();
        paramReader.getString(intent, "paramModule", "");
        this.requestCode = paramReader.getInt(getIntent(), "paramRequestCode", 0);

        setTitle("QR Scanner");

        toolbar.setNavigationIcon(R.drawable.outline_close_24);
        toolbar.setNavigationOnClickListener(new QRScannerClickListener(this, 0));

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new QRScannerResultListener(this));

        if (!PermissionHelper.of(this).hasPermission(PermissionHelper.REQUIRED_PERMISSION)) {
            permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSION);
        } else {
            // When permission is missing, codeScanner stays null here.
            startScanner();
        }

        // This setup runs whether or not permission was granted. Tapping the image uses
        // QRScannerClickListener with code 1.
        ImageView animationImage = (ImageView) findViewById(R.id.imageview_qr);
        animationImage.setOnClickListener(new QRScannerClickListener(this, 1));
        Drawable animDrawable = animationImage.getDrawable();
        // Only an AnimatedVectorDrawable gets the callback and is started; any other drawable is
        // shown as it is.
        if (animDrawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable avd = (AnimatedVectorDrawable) animDrawable;
            avd.registerAnimationCallback(new AnimatedVectorCallback(1, avd));
            avd.start();
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        Intent result = getIntent();
        result.putExtra("result", "");
        result.putExtra("sys_request_code", this.requestCode);

        setResult(RESULT_CANCELED, result);
        finish();
    }
    @Override
    public final void onStop() {
        super.onStop();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // On first launch, onResume follows onCreate, so the preview starts as soon as
        // startScanner has run.
        if (codeScanner != null) {
            codeScanner.startPreview();
        }
    }
    @Override
    public final void onPause() {
        // The scanner is stopped before super.onPause, and only when codeScanner is set.
        if (codeScanner != null) {
            // releaseResources frees the camera while the activity is paused, and onResume's
            // startPreview opens it again.
            codeScanner.releaseResources();
        }
        super.onPause();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new barcode scanner on every call, then decodes inputImage and closes the scanner.
     */
    public static void scanImage(QRScanner activity, InputImage inputImage) {
        // Create the barcode scanner
        BarcodeScanner scanner = BarcodeScanning.getClient();

        // process runs asynchronously. Success goes to a new QRScannerResultListener and failure
        // to ActivityHolder(10, activity), both on the main thread.
        Task result = scanner.process(inputImage);
        QRScannerResultListener onSuccess = new QRScannerResultListener(activity);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        result.addOnSuccessListener(mainExecutor, onSuccess);
        result.addOnFailureListener(mainExecutor, new ActivityHolder(10, activity));
        // Closing on completion frees the scanner after either success or failure.
        result.addOnCompleteListener(mainExecutor, task -> scanner.close());
    }
}
