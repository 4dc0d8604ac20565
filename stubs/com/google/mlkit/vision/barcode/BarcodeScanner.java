/*
 * Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning), whose decoder is native
 * code that cannot load on this host. It decodes the picture with zxing and answers through a real
 * Task: one Barcode, or an empty list when the picture holds none. See README.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;

public class BarcodeScanner {
    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        try {
            Bitmap bitmap = image.getBitmapInternal();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_UNKNOWN;
            return Tasks.forResult(Collections.singletonList(new Barcode(result.getText(), format)));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.<Barcode>emptyList());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Holds no native model on this host, so there is nothing to free. */
    public void close() {
    }
}
