/*
 * A SwipeRefreshLayout whose touch interception can be switched off through setPaused.
 */
package my.gov.norlenix.service.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HalleySwipeToRefresh extends SwipeRefreshLayout {
    public boolean paused;

    public HalleySwipeToRefresh(Context context) {
        super(context);
    }

    public HalleySwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (paused) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
