/*
 * Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning), whose decoder is native code
 * that cannot load on this host. Only the stand-in scanner makes one. See README.
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_UNKNOWN = -1;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;
    private final int format;

    public Barcode(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public int getFormat() {
        return format;
    }
}
