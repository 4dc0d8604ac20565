/*
 * Tests the OCR screen end to end. Snap launches a capture intent, the test writes a rendered
 * image to the screen's photo path, and the result comes back through the activity result so the
 * recognised text can be checked. start() grants or withholds permissions and registers a fake
 * camera app, so the capture intent resolves. Native graphics mode makes the drawn text real
 * pixels for recognition to read. Tests also cover an unreadable file, state kept across
 * recreation, the back key and a denied permission.
 */
package my.gov.norlenix.service.lib.webapp.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import java.io.FileOutputStream;

import my.gov.norlenix.service.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRScannerTest {
    /**
     * With granted false, the permission request stays pending, and deniedCameraShowsTheDialog
     * answers it through RecordersTest.deny.
     */
    static OCRScanner start(boolean granted) {
        // FileProvider caches its roots statically, across tests that each get new folders.
        ((java.util.Map) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // A resolvable camera activity is registered so that the screen's capture intent has a
        // handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OCRScanner.class)
                .putExtra("paramModule", "m").putExtra("paramRequestCode", 7);
        return Robolectric.buildActivity(OCRScanner.class, intent).setup().get();
    }

    /** Snap, then the camera app writes a picture with the given words to the output file. */
    static void snap(OCRScanner screen, String words) throws Exception {
        screen.findViewById(R.id.snapButton).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Request code 1 is also the code the recreation test passes straight to onActivityResult.
        assertEquals(1, capture.requestCode);
        // The output URI must come from the app's FileProvider authority, which is why start()
        // clears the provider's cached roots first.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("my.gov.norlenix.service.fileprovider", output.getAuthority());
        // The screen reads the image from photoPath, the file behind the output URI, so writing
        // there stands in for the camera app.
        picture(screen.photoPath, words);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders black 96-px text on a white 900 x 300 image and saves it as PNG, so recognition has
     * a sharp, high-contrast line to read.
     */
    static void picture(String path, String words) throws Exception {
        Bitmap picture = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(96);
        paint.setAntiAlias(true);
        canvas.drawText(words, 40, 190, paint);
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void snappedWordsAreRecognisedIntoTheFieldAndDoneReturnsThem() throws Exception {
        OCRScanner screen = start(true);
        snap(screen, "HELLO 123");
        assertNotNull(screen.previewImage.getDrawable());
        // The field shows the words exactly as drawn.
        assertEquals("HELLO 123", screen.resultText.getText().toString());

        screen.findViewById(R.id.doneButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned result is the recognised text with a leading apostrophe, while the field on
        // screen has none.
        assertEquals("'HELLO 123", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void anUnreadablePhotoIsSkippedAndARecreatedScreenKeepsItsPhoto() throws Exception {
        OCRScanner screen = start(true);
        screen.findViewById(R.id.snapButton).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(screen.photoPath)) {
            // Three bytes that no image decoder accepts, so the photo cannot be loaded.
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // An undecodable photo leaves the preview empty and does not crash the screen.
        assertNull(screen.previewImage.getDrawable());

        android.os.Bundle saved = new android.os.Bundle();
        // The screen state is saved after the snap, so the recreated screen can still find the
        // photo path it saved.
        screen.onSaveInstanceState(saved);
        OCRScanner recreated = Robolectric.buildActivity(OCRScanner.class, screen.getIntent()).setup(saved).get();
        // The real picture is written to the old path only after recreation, so the recreated
        // screen can read text only from the path it restored.
        picture(screen.photoPath, "HELLO 123");
        recreated.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HELLO 123", recreated.resultText.getText().toString());
    }

    @Test
    public void aPictureWithoutWordsLeavesTheFieldEmpty() throws Exception {
        OCRScanner screen = start(true);
        snap(screen, "");
        assertEquals("", screen.resultText.getText().toString());
        screen.findViewById(R.id.doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With no words recognised, the result is still the leading apostrophe alone.
        assertEquals("'", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void backCancelsWithTheRequestCode() {
        OCRScanner screen = start(true);
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void deniedCameraShowsTheDialog() {
        OCRScanner screen = start(false);
        // The camera permission request left pending by start(false) is answered with a denial.
        RecordersTest.deny(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the screen with RESULT_CANCELED.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
