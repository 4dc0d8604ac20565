package app.callback;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

import my.gov.norlenix.service.lib.webapp.component.MediaAudioRecorder;
import my.gov.norlenix.service.lib.webapp.component.OCRScanner;

import permissions.PermissionHelper;

import webapp.ui.AudioRecorderDialogListener;

/**
 * Answers for one screen, by kind: 8 the audio recorder's permission result, 9 the OCR screen's
 * recognised text, 10 a failed picture scan of the QR screen.
 */
public final class ActivityHolder implements ActivityResultCallback, OnSuccessListener, OnFailureListener
{
  public final int kind;
  public final Object activity;

  public ActivityHolder(int kind, Object activity)
  {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result)
  {
    MediaAudioRecorder recorder = (MediaAudioRecorder) activity;
    if(!PermissionHelper.of(recorder).deniedDialogShown(result, new AudioRecorderDialogListener(this, 0), new AudioRecorderDialogListener(this, 1)))
      recorder.bindViews();
  }

  @Override
  public void onSuccess(Object text)
  {
    // The text goes into a javascript: call as one string, so its line breaks become spaces.
    ((OCRScanner) activity).resultText.setText(((Text) text).getText().replace('\n', ' '));
  }

  @Override
  public void onFailure(Exception e)
  {
    // The scanner stays open for another try.
    Log.w("QRScanner", "Picture scan failed", e);
  }
}
