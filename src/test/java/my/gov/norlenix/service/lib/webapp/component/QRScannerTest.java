/*
 * Tests the QR screen for both of its scan sources and its exits. A back-facing camera is
 * registered before each test so the scanner can open one. One test feeds a hand-built preview
 * frame straight to the scanner's camera. Another returns a picked PNG through the activity
 * result. The close button and the denied-permission dialog must both end the screen canceled with
 * request code 7.
 */
package my.gov.norlenix.service.lib.webapp.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import my.gov.norlenix.service.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {
    /**
     * Robolectric has no cameras by default, so camera 0 is added as back-facing before any screen
     * opens.
     */
    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    static QRScanner start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRScanner.class)
                .putExtra("paramModule", "m").putExtra("paramRequestCode", 7);
        return Robolectric.buildActivity(QRScanner.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Encodes the text as a size x size QR matrix in which true means a dark module.
     */
    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    static void assertResult(Activity screen, int resultCode, String result) {
        assertTrue(screen.isFinishing());
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        assertEquals(result, shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void liveScanOfAPreviewFrameReturnsTheCode() throws Exception {
        QRScanner screen = start(true);
        // The scanner's private camera is read by reflection so a frame can be pushed into its
        // preview callback.
        Camera camera = ReflectionHelpers.getField(screen.codeScanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix code = qr("hello", side);
        // An NV21 frame is a full-size luma plane followed by half as much chroma, so a 640 x 480
        // preview would take 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Filling everything with 0xFF makes a white image, and the chroma bytes are never written
        // again.
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only luma is written, row by row at y * width + x, with 0 for dark modules, so
                // the code sits in the top-left side x side square.
                nv21[y * size.width + x] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        idle();
        assertResult(screen, Activity.RESULT_OK, "hello");
    }

    @Test
    public void pickedPictureIsScannedAndOneWithoutCodeKeepsTheScreen() throws Exception {
        QRScanner screen = start(true);
        pick(screen, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // The first pick is a blank 200 x 200 bitmap with no code, and the screen stays open so
        // the user can try again.
        assertFalse(screen.isFinishing());

        BitMatrix code = qr("hello", 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules become opaque black and the rest opaque white.
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        pick(screen, picture);
        assertResult(screen, Activity.RESULT_OK, "hello");
    }

    static void pick(QRScanner screen, Bitmap picture) throws Exception {
        screen.findViewById(R.id.imageview_qr).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        assertEquals("image/*", pickIntent.intent.getType());
        // The picture is saved to the cache folder and returned as a file URI, the way a gallery
        // app would return a picked image.
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void closeButtonCancels() {
        QRScanner screen = start(true);
        // Clicks every ImageButton among the toolbar children, which takes in the close button
        // however the toolbar orders its views.
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            if (screen.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                screen.toolbar.getChildAt(i).performClick();
            }
        }
        assertResult(screen, Activity.RESULT_CANCELED, "");
    }

    @Test
    public void deniedCameraShowsTheDialogWhoseButtonsGoBackOrToSettings() {
        QRScanner screen = start(false);
        RecordersTest.deny(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Sending the user to settings also finishes the screen, canceled with an empty result.
        assertResult(screen, Activity.RESULT_CANCELED, "");
    }
}
