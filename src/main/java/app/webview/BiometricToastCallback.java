package app.webview;

import android.widget.Toast;

import helpers.AuthCallback;

public final class BiometricToastCallback extends AuthCallback {
    public final WebviewTask xValue;

    public BiometricToastCallback(WebviewTask xValue) {
        this.xValue = xValue;
    }

    @Override
    public final void onError(CharSequence message) {
        Toast.makeText(xValue.webview, "Authentication error: " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed() {
        Toast.makeText(xValue.webview, "Authentication failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSucceeded() {
        Toast.makeText(xValue.webview, "Authentication succeeded!", Toast.LENGTH_SHORT).show();
    }
}
