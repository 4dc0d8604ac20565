/*
 * Hosts a single SurfaceView for the camera preview and sizes it to cover the whole view without
 * distortion. The constructor creates the SurfaceView, registers a SurfaceCallback built with this
 * view, and adds it as the only child. onLayout then scales a fixed 240 by 320 preview frame to
 * fill the view and shifts it so the overflow is cropped equally on both sides.
 */
package my.gov.norlenix.service.lib.barcode.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import callback.SurfaceCallback;

public class CameraSourcePreview extends ViewGroup {
    public final Context mContext;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback(1, this));
        addView(surfaceView);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height;
        int width;
        // Configuration orientation 1 is portrait and 2 is landscape; any other value, including
        // undefined, is treated as landscape.
        int orientation = mContext.getResources().getConfiguration().orientation;

        boolean isPortrait;
        if (orientation != 2) {
            isPortrait = orientation == 1;
        } else {
            isPortrait = false;
        }

        int previewHeight = 320;
        if (isPortrait) {
            width = 240;
        } else {
            width = previewHeight;
            previewHeight = 240;
        }

        int viewWidth = right - left;
        int viewHeight = bottom - top;
        float previewW = width;
        float widthRatio = viewWidth / previewW;
        float previewH = previewHeight;
        float heightRatio = viewHeight / previewH;

        // Scale the preview to fill the view and center the overflow.
        int offsetX = 0;
        int offsetY = 0;
        // Example, a portrait view of 480 by 1000: widthRatio is 2 and heightRatio is 3.125, so
        // the else branch makes the preview 750 wide with offsetX 135, and the child spans -135 to
        // 615 horizontally and 0 to 1000 vertically.
        if (widthRatio > heightRatio) {
            height = (int)(previewH * widthRatio);
            int centerOffsetY = (height - viewHeight) / 2;
            offsetY = centerOffsetY;
            width = viewWidth;
        } else {
            width = (int)(previewW * heightRatio);
            int centerOffsetX = (width - viewWidth) / 2;
            offsetX = centerOffsetX;
            height = viewHeight;
        }

        for (int index = 0; index < getChildCount(); ++index) {
            View view = getChildAt(index);
            view.layout(-1 * offsetX, -1 * offsetY, width - offsetX, height - offsetY);
        }
    }

}
