/*
 * Stand-in for the code-scanner library's CodeScannerView (com.budiyev.android:code-scanner), which no
 * registry reachable here serves: a frame holding the camera preview surface. See README.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private final SurfaceView preview;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    SurfaceHolder getPreviewHolder() {
        return preview.getHolder();
    }
}
