/*
 * Takes a photo, prepares it and runs on-device Latin text recognition on it. onActivityResult
 * handles request code 1 with RESULT_OK. It decodes the file at photoPath, rotates it upright from
 * its EXIF tag and caps its longer side at 800 px. It then overwrites the file, shows the bitmap
 * and hands it to ML Kit, sending success to ActivityHolder(9, this) and failure to
 * FailureListener(13). photoPath is written to the saved state and read back in onCreate, so a
 * result that arrives after the activity was recreated still finds the file. Permissions are
 * requested through a launcher whose result goes to ScannerHolder(this). Back returns an empty
 * "result" together with the stored request code.
 */
package my.gov.norlenix.service.lib.webapp.component;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.activity.result.contract.ActivityResultContracts;


import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.google.android.gms.tasks.Task;
import util.UrlHelper;



import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

import params.ParamReader;



import app.webview.BaseDrawerActivity;

import app.callback.ActivityHolder;
import app.callback.FailureListener;
import app.callback.ScannerHolder;

import permissions.PermissionHelper;

import com.google.android.gms.tasks.TaskExecutors;


import my.gov.norlenix.service.R;

import webapp.ui.OCRScannerClickListener;

public class OCRScanner extends BaseDrawerActivity {
    public static final int DEFAULT_CODE = 0;
    public final ParamReader paramReader = new ParamReader();
    public ActivityResultLauncher cameraLauncher;
    public ImageButton snapButton;
    public ImageButton doneButton;
    public Bitmap bitmap;
    public EditText resultText;
    public ImageView previewImage;
    public String photoPath;
    public Uri photoUri;
    public int requestCode;

    public OCRScanner() {
        this.layoutMode = 2;
    }
    
    /**
     * The file name is IMG_, then the timestamp to the second, then .jpg, so two calls within the
     * same second point at the same file. The FileProvider authority is the package name plus
     * ".fileprovider" and must match the provider declared in the manifest.
     */
    public final void createPhotoUri() throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = UrlHelper.concat("IMG_", timestamp, ".jpg");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile = new File(storageDir, fileName);
        this.photoPath = photoFile.getAbsolutePath();
        this.photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
    }

    public final void bindViews() {
        snapButton = (ImageButton) findViewById(R.id.snapButton);
        doneButton = (ImageButton) findViewById(R.id.doneButton);
        previewImage = (ImageView) findViewById(R.id.imageView);
        resultText = (EditText) findViewById(R.id.txtView);

        // The snap and done buttons use OCRScannerClickListener with codes 1 and 2; the close icon
        // uses code 0.
        snapButton.setOnClickListener(new OCRScannerClickListener(this, 1));
        doneButton.setOnClickListener(new OCRScannerClickListener(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This requestCode parameter shadows the field of the same name, so the check is against
        // the code passed to onActivityResult, not paramRequestCode.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = photoPath;
            bitmap = BitmapFactory.decodeFile(path);
            // A photo that cannot be read leaves the screen as it was.
            if (bitmap == null) {
                return;
            }
            // Turn the photo upright according to its EXIF orientation
            try {
                // If the EXIF data cannot be read, the exception is swallowed below and the bitmap
                // stays unrotated. A missing tag counts as ORIENTATION_NORMAL, so degrees is 0.
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int degrees;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                } else {
                    degrees = 0;
                }
                if (degrees != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    Bitmap source = bitmap;
                    // A 90 or 270 degree turn swaps the sides, so a 4000x3000 photo becomes
                    // 3000x4000. The original is recycled only after the rotated copy exists.
                    Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                    bitmap = rotated;
                }
            } catch (Exception e) {
            }

            // Limit the longer side of the photo to 800 px
            Bitmap scaled = bitmap;
            try {
                // Square or portrait images scale by height, landscape images by width. For
                // example, 3000x4000 becomes 600x800 (800 × 3000/4000), and 1000x1001 becomes
                // 799x800 after int truncation. Images whose longer side is at most 800 are left
                // as they are.
                if (scaled.getHeight() >= scaled.getWidth()) {
                    if (scaled.getHeight() > 800) {
                        scaled = Bitmap.createScaledBitmap(
                                scaled,
                                (int) (800 * ((double) scaled.getWidth() / scaled.getHeight())),
                                800,
                                false);
                    }
                } else if (scaled.getWidth() > 800) {
                    scaled = Bitmap.createScaledBitmap(
                            scaled,
                            800,
                            (int) (800 * ((double) scaled.getHeight() / scaled.getWidth())),
                            false);
                }
            } catch (Exception e) {
            }
            bitmap = scaled;

            // The processed bitmap overwrites the captured file in PNG format; PNG ignores the
            // quality value 100. A write failure is only logged, and the preview and recognition
            // still go ahead.
            try (FileOutputStream out = new FileOutputStream(photoPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            previewImage.setImageBitmap(bitmap);

            Bitmap inputBitmap = bitmap;
            // A rotation of 0 is passed because the bitmap was already turned upright above.
            InputImage image = InputImage.fromBitmap(inputBitmap, 0);

            // Create the on-device Latin text recognizer
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

            // The old text is cleared before recognition starts, since the result arrives later
            // through the success listener.
            resultText.setText("");
            resultText.setTextSize(12);

            // Recognition runs asynchronously, and all three listeners are called on the main
            // thread. The complete listener closes the recognizer after either success or failure.
            Task result = recognizer.process(image);
            ActivityHolder onSuccess = new ActivityHolder(9, this);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            result.addOnSuccessListener(mainExecutor, onSuccess);
            result.addOnFailureListener(mainExecutor, new FailureListener(13));
            result.addOnCompleteListener(mainExecutor, task -> recognizer.close());
        }
    }
    
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo's path outlives a recreation while the camera app runs.
        if (savedInstanceState != null) {
            // getString returns null when the key is absent, so photoPath is set only if a value
            // was saved.
            photoPath = savedInstanceState.getString("photoPath");
        }
    
        View.inflate(this, R.layout.webapp_ocr_scanner, this.contentArea);
    
        Intent intent = getIntent();
        paramReader.getString(intent, "paramModule", "");
        // The request code is kept so onBackPressed can send it back as sys_request_code.
        this.requestCode = paramReader.getInt(getIntent(), "paramRequestCode", 0);
    
        setTitle("OCR");
    
        toolbar.setNavigationIcon(R.drawable.outline_close_24);
        toolbar.setNavigationOnClickListener(new OCRScannerClickListener(this, 0));
    
        // Registered in onCreate, as launchers must be registered before the activity starts; the
        // permission result goes to ScannerHolder(this).
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ScannerHolder(this));
    
        // Without permission, bindViews is skipped here, and previewImage and resultText stay
        // null. onActivityResult uses both of them.
        if (!PermissionHelper.of(this).hasPermission(PermissionHelper.REQUIRED_PERMISSION)) {
            cameraLauncher.launch(PermissionHelper.REQUIRED_PERMISSION);
        } else {
            bindViews();
        }
    }
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        Intent result = getIntent();
        result.putExtra("result", "");
        result.putExtra("sys_request_code", this.requestCode);

        setResult(RESULT_CANCELED, result);
        finish();
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path that onCreate reads back after a recreation.
        outState.putString("photoPath", photoPath);
    }
    @Override
    public final void onStop() {
        super.onStop();
    }
    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
