/*
 * A surface holder callback for the camera preview. Its three methods have empty bodies, so the
 * surface being created, changed or destroyed triggers nothing.
 */
package callback;

import android.view.SurfaceHolder;

import my.gov.norlenix.service.lib.barcode.ui.camera.CameraSourcePreview;

/** The preview's surface callback; no camera source draws on it in this version. */
public final class SurfaceCallback implements SurfaceHolder.Callback
{
  public final int kind;
  public final CameraSourcePreview preview;

  public SurfaceCallback(int kind, CameraSourcePreview preview)
  {
    this.kind = kind;
    this.preview = preview;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
  }
}
