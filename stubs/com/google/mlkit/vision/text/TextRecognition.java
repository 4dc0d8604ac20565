/*
 * Stand-in for ML Kit's TextRecognition (com.google.mlkit:text-recognition), whose recogniser is
 * native code that cannot load on this host: it hands out the tesseract-backed TextRecognizer. See
 * README.
 */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
