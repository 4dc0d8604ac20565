/*
 * A WebView subclass whose nested pre-scroll and scroll-change overrides forward directly to
 * WebView, so scrolling behaves as in the base class.
 */
package my.gov.norlenix.service.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marked final, as is onScrollChanged, so subclasses cannot change how nested pre-scroll or
     * scroll changes are handled.
     */
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return null;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
    }
}
