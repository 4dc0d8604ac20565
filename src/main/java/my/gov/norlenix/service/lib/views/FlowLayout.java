/*
 * Arranges child views in rows that wrap when the next child would pass the available width, or in
 * columns when orientation is vertical. onMeasure does all the placement: it measures each visible
 * child, resolves its spacing from its FlowLayout.LayoutParams or the layout defaults, and stores
 * the child's top-left position in those params. onLayout only copies the stored positions, so it
 * relies on a measure pass having run first. With debugDraw set, drawChild paints spacing and
 * line-break markers over each child.
 */
package my.gov.norlenix.service.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.webview.ResourceIds;

public class FlowLayout extends ViewGroup {
    /**
     * These initial values are overwritten in every constructor by readAttributes, whose fallbacks
     * are 0 for both spacings.
     */
    public int defaultHorizontalSpacing = 10;
    public int defaultVerticalSpacing = 110;
    public int orientation = 0; // HORIZONTAL
    public boolean debugDraw = false;

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Builds an anti-aliased paint with a 2-pixel stroke; drawChild creates three of these on each
     * debug draw.
     */
    public static Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    /**
     * The indices are positions in the ResourceIds.FlowLayout attribute array; the orientation
     * fallback is LinearLayout.HORIZONTAL, the value onMeasure compares against. Recycling in
     * finally returns the array even if a getter throws.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.FlowLayout);

        try {
            defaultHorizontalSpacing = a.getDimensionPixelSize(1, 0);
            defaultVerticalSpacing = a.getDimensionPixelSize(5, 0);
            orientation = a.getInteger(4, LinearLayout.HORIZONTAL);
            debugDraw = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    public final boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean more = super.drawChild(canvas, view, drawingTime);

        if (!debugDraw) {
            return more;
        }

        Paint itemSpacingPaint = createPaint(Color.YELLOW);
        Paint lineSpacingPaint = createPaint(Color.GREEN);
        Paint lineBreakPaint = createPaint(Color.RED);

        // The cast assumes every child carries FlowLayout.LayoutParams, which checkLayoutParams
        // and the generate methods arrange for children added through ViewGroup.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

        // An unset per-child value of -1 fails the positive test, so the default spacing is drawn
        // instead; each arrow head is two 4-pixel strokes meeting at the line's end.
        if (layoutParams.horizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + view.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + layoutParams.horizontalSpacing, y, itemSpacingPaint);
            canvas.drawLine(x + layoutParams.horizontalSpacing - 4.0f, y - 4.0f, x + layoutParams.horizontalSpacing, y, itemSpacingPaint);
            canvas.drawLine(x + layoutParams.horizontalSpacing - 4.0f, y + 4.0f, x + layoutParams.horizontalSpacing, y, itemSpacingPaint);
        } else if (this.defaultHorizontalSpacing > 0) {
            float x = view.getRight();
            float y = view.getTop() + view.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + this.defaultHorizontalSpacing, y, lineSpacingPaint);
            canvas.drawLine(x + this.defaultHorizontalSpacing - 4.0f, y - 4.0f, x + this.defaultHorizontalSpacing, y, lineSpacingPaint);
            canvas.drawLine(x + this.defaultHorizontalSpacing - 4.0f, y + 4.0f, x + this.defaultHorizontalSpacing, y, lineSpacingPaint);
        }

        if (layoutParams.verticalSpacing > 0) {
            float x = view.getLeft() + view.getWidth() / 2.0f;
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + layoutParams.verticalSpacing, itemSpacingPaint);
            canvas.drawLine(x - 4.0f, y + layoutParams.verticalSpacing - 4.0f, x, y + layoutParams.verticalSpacing, itemSpacingPaint);
            canvas.drawLine(x + 4.0f, y + layoutParams.verticalSpacing - 4.0f, x, y + layoutParams.verticalSpacing, itemSpacingPaint);
        } else if (this.defaultVerticalSpacing > 0) {
            float x = view.getLeft() + view.getWidth() / 2.0f;
            float y = view.getBottom();
            canvas.drawLine(x, y, x, y + this.defaultVerticalSpacing, lineSpacingPaint);
            canvas.drawLine(x - 4.0f, y + this.defaultVerticalSpacing - 4.0f, x, y + this.defaultVerticalSpacing, lineSpacingPaint);
            canvas.drawLine(x + 4.0f, y + this.defaultVerticalSpacing - 4.0f, x, y + this.defaultVerticalSpacing, lineSpacingPaint);
        }

        if (layoutParams.newLine) {
            float startX, startY, stopX, stopY;
            // For horizontal flow the tick runs vertically through the midpoint of the left edge,
            // 6 pixels each way; for vertical flow it runs horizontally through the midpoint of
            // the top edge.
            if (this.orientation == 0) {
                startX = view.getLeft();
                startY = view.getTop() + view.getHeight() / 2.0f;
                stopX = startX;
                stopY = startY;
                startY -= 6.0f;
                stopY += 6.0f;
            } else {
                startX = view.getLeft() + view.getWidth() / 2.0f;
                startY = view.getTop();
                stopX = startX;
                stopY = startY;
                startX -= 6.0f;
                stopX += 6.0f;
            }
            canvas.drawLine(startX, startY, stopX, stopY, lineBreakPaint);
        }
        return more;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both dimensions; -1 marks both spacings unset so onMeasure
        // substitutes the layout defaults.
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
        layoutParams.horizontalSpacing = -1;
        layoutParams.verticalSpacing = -1;
        layoutParams.newLine = false;
        return layoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Places children greedily. Example, horizontal, 100 px available, three children 40 px wide,
     * spacing 10: the first ends at 40 with x 0, the second ends at 90 with x 50, and the third
     * would end at 140, past 100, so it starts a new line at x 0 with y equal to the first row's
     * height plus its line spacing. requiredWidth becomes 90, and requiredHeight is the last
     * line's offset plus that line's tallest child, so trailing spacing is not counted.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int requiredWidth = 0;
        int requiredHeight = 0;
        int currentRowWidth = 0;
        int currentRowHeight = 0;
        int currentRowMaxChildHeight = 0;
        int currentLineOffset = 0;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is removed here and added back both when positions are stored and when the final
        // size is resolved.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int flowSpecSize;
        int flowSpecMode;

        // flowSpecSize and flowSpecMode describe the axis along which children run and wrap: width
        // for horizontal flow, height for vertical.
        if (orientation == LinearLayout.HORIZONTAL) {
            flowSpecSize = availableWidth;
            flowSpecMode = widthSpecMode;
        } else {
            flowSpecSize = availableHeight;
            flowSpecMode = heightSpecMode;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // GONE children are skipped, so they add no size or spacing.
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            // An EXACTLY parent size reaches children as AT_MOST, letting each take its own
            // smaller size rather than filling the whole space; AT_MOST and UNSPECIFIED pass
            // through as they are.
            view.measure(
                MeasureSpec.makeMeasureSpec(availableWidth, widthSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthSpecMode),
                MeasureSpec.makeMeasureSpec(availableHeight, heightSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightSpecMode));

            LayoutParams flowLayoutParams = (LayoutParams) view.getLayoutParams();

            int itemSpacing = flowLayoutParams.horizontalSpacing;
            // -1 is the unset marker; any other value, including 0, is used as given.
            if (itemSpacing == -1) {
                itemSpacing = this.defaultHorizontalSpacing;
            }

            int lineSpacing = flowLayoutParams.verticalSpacing;
            if (lineSpacing == -1) {
                lineSpacing = this.defaultVerticalSpacing;
            }

            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // For a vertical flow, swap the axes so the code below works along the flow direction.
            if (orientation != LinearLayout.HORIZONTAL) {
                int tempItemSpacing = itemSpacing;
                itemSpacing = lineSpacing;
                lineSpacing = tempItemSpacing;
                int tempWidth = childWidth;
                childWidth = childHeight;
                childHeight = tempWidth;
            }

            // rowEnd is where this child ends on the current line before its trailing spacing,
            // while currentRowWidth already includes that spacing for the next child.
            int rowEnd = currentRowWidth + childWidth;
            currentRowWidth = rowEnd + itemSpacing;
            // A line breaks when the child sets newLine, or when the flow axis is bounded and the
            // child would end past flowSpecSize; under UNSPECIFIED, children never wrap. If the
            // very first child is too wide, the break adds a row height of 0, so it still sits at
            // offset 0.
            boolean newLine = (flowLayoutParams.newLine || flowSpecMode != MeasureSpec.UNSPECIFIED && rowEnd > flowSpecSize) ? true : false;
            if (newLine) {
                // The previous line's height, which includes its line spacing, moves the offset
                // down, and the child restarts the line at position 0.
                currentLineOffset += currentRowHeight;
                currentRowHeight = childHeight + lineSpacing;
                currentRowWidth = childWidth + itemSpacing;
                currentRowMaxChildHeight = childHeight;
                rowEnd = childWidth;
            }
            currentRowHeight = Math.max(currentRowHeight, childHeight + lineSpacing);
            currentRowMaxChildHeight = Math.max(currentRowMaxChildHeight, childHeight);

            int childX = 0;
            int childY = 0;
            // In vertical flow the swapped values put the line offset on x and the along-flow
            // position on y.
            if (orientation == LinearLayout.HORIZONTAL) {
                childX = getPaddingLeft() + rowEnd - childWidth;
                childY = getPaddingTop() + currentLineOffset;
            } else {
                childX = getPaddingLeft() + currentLineOffset;
                childY = getPaddingTop() + rowEnd - childWidth;
            }

            // These positions already include padding and are applied unchanged by onLayout.
            flowLayoutParams.positionX = childX;
            flowLayoutParams.positionY = childY;

            requiredWidth = Math.max(requiredWidth, rowEnd);
            requiredHeight = currentLineOffset + currentRowMaxChildHeight;
        }

        int resolvedWidth;
        int resolvedHeight;
        // In vertical flow the required sizes were gathered along swapped axes, so they are
        // swapped back here before resolveSize fits them to the parent's spec.
        if (orientation == LinearLayout.HORIZONTAL) {
            resolvedWidth = resolveSize(requiredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            resolvedHeight = resolveSize(requiredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        } else {
            resolvedWidth = resolveSize(requiredHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            resolvedHeight = resolveSize(requiredWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Converts other params, keeping width and height, and marks both spacings unset; the copy
        // constructor alone would leave them at 0, which onMeasure treats as no spacing.
        FlowLayout.LayoutParams p = new FlowLayout.LayoutParams(params);
        p.horizontalSpacing = -1;
        p.verticalSpacing = -1;
        p.newLine = false;
        return p;
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return params instanceof LayoutParams;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View view = getChildAt(index);
            LayoutParams flowLayoutParams = (LayoutParams) view.getLayoutParams();
            int x = flowLayoutParams.positionX;
            int y = flowLayoutParams.positionY;
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /**
     * Per-child settings: spacings in pixels with -1 meaning use the layout default, newLine
     * forcing this child to start a line, and positionX and positionY written by onMeasure for
     * onLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int horizontalSpacing;
        public int verticalSpacing;
        public boolean newLine;

        public int positionX;
        public int positionY;

        /**
         * The fields start at the unset values and are then read from
         * ResourceIds.FlowLayoutLayoutParams with those same values as fallbacks, so a child
         * without these attributes uses the layout defaults.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            horizontalSpacing = -1;
            verticalSpacing = -1;
            newLine = false;
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.FlowLayoutLayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(0, -1);
                verticalSpacing = a.getDimensionPixelSize(2, -1);
                newLine = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

        /**
         * These two constructors leave both spacings at 0 and newLine false; callers wanting the
         * layout defaults must set the spacings to -1, as generateDefaultLayoutParams and
         * generateLayoutParams do.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams attrs) {
            super(attrs);
        }
    }
}
