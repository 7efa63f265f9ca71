/*
 * Fills each divider rectangle with one solid color, using a single anti-aliased fill Paint that
 * is built once in the constructor and reused on every draw.
 */
package com.calbelio.sdk.mvp.view.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calbelio.sdk.mvp.view.recyclerview.itemDecoration.painter.base.IDividerPainter;

public class ColorIntPainter implements IDividerPainter {

    private final Paint mPaint;

    /**
     * The Integer is unboxed when passed to setColor, so a null color throws NullPointerException
     * here.
     */
    public ColorIntPainter(Integer color) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    public void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
