package my.gov.norlenix.service.lib.webapp.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.d;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.b0_2;
import androidx.appcompat.widget.x_2;
import androidx.fragment.app.o0_2;

import b7.p_2;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import h4.a6_2;
import h4.a8_2;
import h4.l6_2;
import h4.t7_2;
import h4.w7_2;
import h4.y5_2;

import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.util.ParamReader;

import n7.l;

import o2.g_2;
import o2.k_2;

import app.webview.BaseDrawerActivity;

import app.callback.ActivityHolder;
import app.callback.AnimatedVectorCallback;

import app.permission.PermissionHelper;

import p7.c_2;

import torrevik.bridge.f_2;

import s4.i_2;

import my.gov.norlenix.service.R;

import webapp.ui.QRScannerActivityResultListener;
import webapp.ui.QRScannerClickListener;
import webapp.ui.QRScannerResultListener;

public class QRScanner extends BaseDrawerActivity {
    public static final int DEFAULT_CODE = 0;
    public final ParamReader paramReader = new ParamReader();
    public g_2 codeScanner;
    public d permissionLauncher;
    /**
     * Registered in a field initializer, so it exists long before the activity is STARTED, as the
     * result API demands.
     */
    public final d scanLauncher = (d) f(new o0_2(2), new QRScannerActivityResultListener(this));
    public int requestCode;

    public QRScanner() {
        this.layoutMode = 2;
    }

    /**
     * Builds the scanner on scanner_view, applies the formats and starts it. codeScanner stays
     * null until this runs.
     */
    public final void startScanner() {
        CodeScannerView scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        codeScanner = new g_2(QRScanner.this, scannerView);
        List formats = g_2.G;
        // Set the supported formats, also on a decoder that is already running
        synchronized (codeScanner.a) {
            // Null formats throw here, before any state has changed.
            Objects.requireNonNull(formats);
            codeScanner.n = formats;
            if (codeScanner.r) {
                k_2 decoderWrapper = codeScanner.p;
                if (decoderWrapper != null) {
                    o2.j_2 decoder = decoderWrapper.b;
                    EnumMap hints = decoder.d;
                    hints.put(y7.c_2.POSSIBLE_FORMATS, formats);
                    decoder.a.d(hints);
                }
            }
        }
        codeScanner.f();
        codeScanner.g(new QRScannerActivityResultListener(this));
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

        permissionLauncher = (d) f(new o0_2(1), new QRScannerResultListener(this));

        // Without permission the scanner is not built, and onResume and onPause rely on their null
        // checks.
        if (!PermissionHelper.of(this).hasPermission(PermissionHelper.REQUIRED_PERMISSION)) {
            permissionLauncher.a(PermissionHelper.REQUIRED_PERMISSION);
        } else {
            startScanner();
        }

        // The animation is set up whether or not permission is held. The callback is registered
        // before start so it is in place for the first run.
        ImageView animationImage = (ImageView) findViewById(R.id.imageview_qr);
        animationImage.setOnClickListener(new QRScannerClickListener(this, 1));
        Drawable animDrawable = animationImage.getDrawable();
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
        // Skipped until startScanner has run, for example while permission is pending.
        if (codeScanner != null) {
            codeScanner.i();
        }
    }
    @Override
    public final void onPause() {
        // The scanner is stopped before super.onPause, and only when r is set.
        if (codeScanner != null && codeScanner.r) {
            if (codeScanner.x && codeScanner.r) {
                codeScanner.e.removeCallback(codeScanner.f);
                codeScanner.k(false);
            }
            codeScanner.b();
        }
        super.onPause();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new barcode scanner on every call and logs its creation, then decodes inputImage.
     * The same r7.a_2.c() flag picks both the logger name and THICK or THIN.
     */
    public static void decodeBarcode(QRScanner activity, s7.a_2 inputImage) {
        // Create the barcode scanner and log its creation
        c_2 options = new c_2(0);
        r7.c_2 factory = (r7.c_2) n7.g_2.c().a(r7.c_2.class);
        f_2 scannerTask = (f_2) factory.a.h(options);
        Executor executor = (Executor) factory.b.a.get();
        w7_2 logger = a8_2.c(r7.a_2.c() ? "barcode-scanning" : "play-services-mlkit-barcode-scanning");
        MobileVisionBase<List<p7.a_2>> scanner = new BarcodeScannerImpl(scannerTask, executor);
        p_2 scannerOptionsBuilder = new p_2(4);
        scannerOptionsBuilder.c = r7.a_2.a(options);
        l6_2 scannerOptions = new l6_2(scannerOptionsBuilder);
        x_2 eventBuilder = new x_2(2);
        eventBuilder.d_2 = r7.a_2.c() ? y5_2.TYPE_THICK : y5_2.TYPE_THIN;
        eventBuilder.e = scannerOptions;
        b0_2 event = new b0_2(eventBuilder, 1);
        a6_2 eventType = a6_2.ON_DEVICE_BARCODE_CREATE;
        String loggerKey = logger.c();
        l.INSTANCE.execute(new t7_2(logger, event, eventType, loggerKey, 0));

        // Decoding is asynchronous. Success goes to QRScannerResultListener and failure to
        // ActivityHolder(10, activity), both on the same executor.
        s4.p_2 result = scanner.c(inputImage);
        QRScannerResultListener onSuccess = new QRScannerResultListener(activity);
        m2.a_2 mainExecutor = i_2.a;
        result.c(mainExecutor, onSuccess);
        result.b(mainExecutor, new ActivityHolder(10, activity));
    }
}
