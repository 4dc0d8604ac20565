/*
 * Stand-in for ML Kit's BarcodeScanning (com.google.mlkit:barcode-scanning), whose decoder is native
 * code that cannot load on this host: it hands out the zxing-backed BarcodeScanner. See README.
 */
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
