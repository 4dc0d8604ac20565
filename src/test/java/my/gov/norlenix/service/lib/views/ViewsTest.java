/*
 * Tests layout and touch behaviour of the app's custom views in a Robolectric activity context.
 * FlowLayout is checked by measuring and laying out fixed-size children and comparing their
 * positions to the values its spacing and padding should give. CheckableRelativeLayout is checked
 * for mirroring the checkbox named in its attribute in both directions. HalleySwipeToRefresh is
 * checked for ignoring pulls while paused. CameraSourcePreview and GraphicOverlay are checked for
 * how they scale a camera frame to the view size.
 */
package my.gov.norlenix.service.lib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.lib.barcode.ui.camera.CameraSourcePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * One activity is built per test instance and serves as the context for every view created
     * here.
     */
    final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /** A child that always measures 100 x 50. */
    View box(FlowLayout parent, boolean newLine) {
        // Fixed 100 x 50 size regardless of the specs, so every position in the assertions can be
        // worked out by hand.
        View child = new View(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(100, 50);
            }
        };
        // Default params are cast to FlowLayout's own type so that newLine can be set before the
        // child is added.
        FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) parent.generateDefaultLayoutParams();
        params.newLine = newLine;
        parent.addView(child, params);
        return child;
    }

    @Test
    public void flowLayoutWrapsAtItsWidthWithItsSpacingsAndOnNewLine() {
        FlowLayout flow = new FlowLayout(context);
        flow.defaultHorizontalSpacing = 10;
        flow.defaultVerticalSpacing = 20;
        View first = box(flow, false);
        View second = box(flow, false);
        View third = box(flow, false);
        View fourth = box(flow, true);
        // The width is fixed at 300 and the height is left free, so the measured height comes only
        // from the rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

        assertEquals(0, first.getLeft());
        // The second box sits at 100 + 10 spacing = 110. The third would need 220 to 320, past the
        // 300 width, so it wraps to top 50 + 20 = 70.
        assertEquals(110, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(70, third.getTop());
        assertEquals(0, fourth.getLeft());
        // The fourth box has newLine set, so it starts a third row at 70 + 50 + 20 = 140 even
        // though there is room on the row. The total height is 140 + 50 = 190.
        assertEquals(140, fourth.getTop());
        assertEquals(190, flow.getMeasuredHeight());
    }

    @Test
    public void flowLayoutPaddingCountsOnItsOwnAxes() {
        FlowLayout padded = new FlowLayout(context);
        padded.defaultHorizontalSpacing = 10;
        padded.defaultVerticalSpacing = 20;
        padded.setPadding(5, 7, 11, 13);
        box(padded, false);
        box(padded, false);
        // AT_MOST lets the layout shrink to its content, so the width is the row itself plus the
        // left and right padding only.
        padded.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(5 + 210 + 11, padded.getMeasuredWidth());
        assertEquals(7 + 50 + 13, padded.getMeasuredHeight());

        FlowLayout vertical = new FlowLayout(context);
        vertical.orientation = android.widget.LinearLayout.VERTICAL;
        vertical.defaultVerticalSpacing = 20;
        vertical.setPadding(0, 10, 0, 10);
        box(vertical, false);
        View second = box(vertical, false);
        // In the vertical layout the height is fixed at 130 with 10 padding at top and bottom,
        // which leaves a column from 10 to 120.
        vertical.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(130, View.MeasureSpec.EXACTLY));
        vertical.layout(0, 0, vertical.getMeasuredWidth(), vertical.getMeasuredHeight());
        // The second box would run from 10 + 50 + 20 = 80 to 130, past 120, so it starts a new
        // column at top 10. Its left of 100 adds no gap to the 100-wide first column.
        assertEquals(10, second.getTop());
        assertEquals(100, second.getLeft());
    }

    @Test
    public void checkableRelativeLayoutActsOnTheNamedChild() {
        // The checkable attribute names the id of the child to control; the child does not exist
        // yet when the row is created.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.checkable, "@android:id/checkbox").build();
        CheckableRelativeLayout row = new CheckableRelativeLayout(context, attrs);
        // With no matching child yet, the row reports unchecked.
        assertFalse(row.isChecked());
        CheckBox box = new CheckBox(context);
        box.setId(android.R.id.checkbox);
        // The checkbox is added after construction, so the row must look up the named child when
        // it is used, not when it is created.
        row.addView(box);

        row.setChecked(true);
        assertTrue(box.isChecked());
        row.toggle();
        assertFalse(box.isChecked());
        box.setChecked(true);
        // Checking the box directly is seen through the row, so the row reads its state from the
        // child and holds no copy of its own.
        assertTrue(row.isChecked());
    }

    @Test
    public void pausedSwipeToRefreshDoesNotInterceptAPull() {
        HalleySwipeToRefresh swipe = new HalleySwipeToRefresh(context);
        swipe.addView(new View(context));
        swipe.setPaused(true);
        assertFalse(pull(swipe));
        swipe.setPaused(false);
        assertTrue(pull(swipe));
    }

    /**
     * Sends a down at y = 10 and then a move to y = 400 ten ms later, a downward drag long enough
     * to count as a pull. It returns whether the move was intercepted.
     */
    static boolean pull(HalleySwipeToRefresh swipe) {
        long now = SystemClock.uptimeMillis();
        swipe.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return swipe.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
    }

    @Test
    public void cameraPreviewFillsThePortraitViewCroppingEvenly() {
        // No attributes are given, so the preview is built with its defaults.
        CameraSourcePreview preview = new CameraSourcePreview(context, null);
        preview.layout(0, 0, 1080, 1920);
        View surface = preview.getChildAt(0);
        // The surface is laid out 1440 wide by 1920 high, 360 wider than the 1080 view. The -180
        // to 1260 span crops 180 from each side.
        assertEquals(-180, surface.getLeft());
        assertEquals(1260, surface.getRight());
        assertEquals(1920, surface.getBottom());
    }

    @Test
    public void graphicOverlayScalesToTheCameraAndDrawsItsGraphics() {
        my.gov.norlenix.service.lib.barcode.ui.camera.GraphicOverlay<Object> overlay = new my.gov.norlenix.service.lib.barcode.ui.camera.GraphicOverlay<>(context, null);
        overlay.setCameraInfo(480, 640, 0);
        overlay.graphics.add("code");
        // The scale factors are read after a draw onto a 1080 x 1920 canvas, so they are worked
        // out from the canvas size.
        overlay.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        // 1080 / 480 = 2.25 across and 1920 / 640 = 3 down, from the camera size set above.
        assertEquals(2.25f, overlay.getWidthScaleFactor(), 0f);
        assertEquals(3f, overlay.getHeightScaleFactor(), 0f);
    }
}
