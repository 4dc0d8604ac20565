/*
 * Receives the outcome of a biometric prompt and shows each one as a short toast on the page held
 * by the task: an error with its message, a failed attempt, or success. No result goes back to the
 * page's script from here.
 */
package app.webview;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

public final class BiometricToastCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Only the task's webview field is read, as the context for each toast.
     */
    public final WebviewTask task;

    public BiometricToastCallback(WebviewTask task) {
        this.task = task;
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        Toast.makeText(task.webview, "Authentication error: " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        Toast.makeText(task.webview, "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult r) {
        Toast.makeText(task.webview, "Authentication succeeded!", Toast.LENGTH_SHORT).show();
    }
}
