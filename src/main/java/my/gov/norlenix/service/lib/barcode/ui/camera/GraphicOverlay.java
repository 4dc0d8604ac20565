/*
 * Holds a set of graphics drawn over a camera preview and the factors that scale camera-frame
 * coordinates to this view's pixels. The camera size, the graphic set and the recomputation of the
 * factors are guarded by lock. setCameraInfo stores the frame size and calls postInvalidate, which
 * may be called from any thread, and the next onDraw recomputes the factors before passing each
 * graphic to UrlHelper.handleGraphic.
 */
package my.gov.norlenix.service.lib.barcode.ui.camera;

import util.UrlHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GraphicOverlay<T> extends View {
    public final Object lock = new Object();
    public float widthScaleFactor = 1.0f;
    public float heightScaleFactor = 1.0f;
    public int cameraHeight;
    public int cameraWidth;
    public final HashSet graphics = new HashSet();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies the set into a new Vector under the lock, so callers can iterate the snapshot while
     * the set changes.
     */
    public List<T> getGraphics() {
        List vector;
        synchronized (lock) {
            vector = new Vector(graphics);
        }
        return vector;
    }

    public float getHeightScaleFactor() {
        return heightScaleFactor;
    }

    public float getWidthScaleFactor() {
        return widthScaleFactor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Until a camera size is set, the factors keep their last values, initially 1.0, which
            // also avoids dividing by zero.
            if (cameraWidth != 0 && cameraHeight != 0) {
                this.widthScaleFactor = (float)canvas.getWidth() / (float)this.cameraWidth;
                this.heightScaleFactor = (float)canvas.getHeight() / (float)this.cameraHeight;
            }

            Iterator it = graphics.iterator();
            while (it.hasNext()) {
                UrlHelper.handleGraphic(it.next());
            }
        }
    }

    public void setCameraInfo(int width, int height, int cameraFacing) {
        synchronized(lock) {
            this.cameraWidth = width;
            this.cameraHeight = height;
        }
        postInvalidate();
    }
}
