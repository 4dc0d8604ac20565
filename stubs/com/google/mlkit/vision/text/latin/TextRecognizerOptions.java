/*
 * Stand-in for ML Kit's TextRecognizerOptions (com.google.mlkit:text-recognition), whose recogniser is
 * native code that cannot load on this host: Latin script, the only one. See README.
 */
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
