package app.webview;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

public final class BiometricToastCallback extends BiometricPrompt.AuthenticationCallback {
    public final WebviewTask xValue;

    public BiometricToastCallback(WebviewTask xValue) {
        this.xValue = xValue;
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        Toast.makeText(xValue.webview, "Authentication error: " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        Toast.makeText(xValue.webview, "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult r) {
        Toast.makeText(xValue.webview, "Authentication succeeded!", Toast.LENGTH_SHORT).show();
    }
}
