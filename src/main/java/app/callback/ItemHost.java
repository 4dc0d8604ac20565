/*
 * Handles the video recorder's permission result. PermissionHelper decides from the result whether
 * a denial dialog is shown. Only when none is shown does this look up the preview surface and
 * capture button and wire the capture click.
 */
package app.callback;

import android.view.TextureView;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.webapp.component.MediaVideoRecorder;

import permissions.PermissionHelper;

import webapp.ui.VideoRecorderClickListener;
import webapp.ui.VideoRecorderDialogListener;

/** The video recorder's permission result (kind 10). */
public final class ItemHost implements ActivityResultCallback
{
  public final int kind;
  public final Object activity;

  public ItemHost(int kind, Object activity)
  {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result)
  {
    MediaVideoRecorder recorder = (MediaVideoRecorder) activity;
    // A shown dialog ends the work here. Its two listeners get this holder, with kinds 0 and 1.
    if(PermissionHelper.of(recorder).deniedDialogShown(result, new VideoRecorderDialogListener(this, 0), new VideoRecorderDialogListener(this, 1)))
      return;
    // The views are looked up only after the permission check passes, so textureView and
    // captureButton stay unset until then.
    recorder.textureView = (TextureView) recorder.findViewById(R.id.surface_view);
    recorder.captureButton = (Button) recorder.findViewById(R.id.button_capture);
    recorder.captureButton.setOnClickListener(new VideoRecorderClickListener(recorder, 1));
  }
}
