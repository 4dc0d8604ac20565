/*
 * Tests that the fingerprint screen returns its biometric prompt outcome to the caller. start()
 * opens the screen with request code 9 and settles the main looper so the prompt is showing. Each
 * test then ends the current prompt session through Robolectric's biometric shadow and checks the
 * result that assertResult reads back.
 */
package my.gov.norlenix.service.lib.webapp.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class FingerPrintScannerTest {
    /**
     * Opens the screen with request code 9 and settles the looper so the prompt session exists
     * before a test ends it.
     */
    static FingerPrintScanner start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerPrintScanner.class).putExtra("paramRequestCode", 9);
        FingerPrintScanner screen = Robolectric.buildActivity(FingerPrintScanner.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar is hidden on this screen.
        assertEquals(View.GONE, screen.toolbar.getVisibility());
        return screen;
    }

    static void assertResult(Activity screen, int resultCode) {
        // The prompt callback runs on the main looper, so the looper is run before the finish
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        // Both outcomes return an empty result string and echo request code 9, so only the result
        // code tells success from cancel.
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("sys_request_code", 0));
    }

    @Test
    public void authenticatedFingerReturnsOk() {
        FingerPrintScanner screen = start();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertResult(screen, Activity.RESULT_OK);
    }

    @Test
    public void cancelledPromptReturnsCanceled() {
        FingerPrintScanner screen = start();
        // A user cancel error maps to RESULT_CANCELED rather than to an error result.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        assertResult(screen, Activity.RESULT_CANCELED);
    }
}
