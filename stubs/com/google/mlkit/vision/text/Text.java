/*
 * Stand-in for ML Kit's Text (com.google.mlkit:text-recognition), whose recogniser is native code
 * that cannot load on this host: the recognised text. See README.
 */
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
