/*
 * Fills divider rectangles with one solid color, using a single anti-aliased fill Paint that every
 * draw call reuses.
 */
package com.zenvavex.sdk.mvp.view.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavex.sdk.mvp.view.recyclerview.itemDecoration.painter.base.IDividerPainter;

public class ColorIntPainter implements IDividerPainter {

    private final Paint mPaint = new Paint();

    /**
     * The color is unboxed when passed to setColor, so a null Integer throws a
     * NullPointerException here.
     */
    public ColorIntPainter(Integer color) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }


    @Override
    public void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
