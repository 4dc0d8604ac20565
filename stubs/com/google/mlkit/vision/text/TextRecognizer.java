/*
 * Stand-in for ML Kit's TextRecognizer (com.google.mlkit:text-recognition), whose recogniser is native
 * code that cannot load on this host. It recognises the picture with the tesseract command
 * (Debian's tesseract-ocr) and answers through a real Task. See README.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                image.getBitmapInternal().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String stdout;
            try (InputStream in = process.getInputStream()) {
                stdout = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int exit = process.waitFor();
            if (exit != 0) {
                return Tasks.forException(new IOException("tesseract exited with " + exit));
            }
            return Tasks.forResult(new Text(stdout.replaceAll("[\\s\\f]+$", "")));
        } catch (IOException e) {
            return Tasks.forException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Tasks.forException(e);
        } finally {
            if (png != null) {
                png.delete();
            }
        }
    }

    /** Holds no native model on this host, so there is nothing to free. */
    public void close() {
    }
}
