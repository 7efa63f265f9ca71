/*
 * Paints each divider as a solid rectangle, using one anti-aliased fill Paint whose color is fixed
 * when the painter is built.
 */
package com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter.base.IDividerPainter;

public class ColorIntPainter implements IDividerPainter{

    private final Paint mPaint;

    public ColorIntPainter(Integer color){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // setColor takes a primitive int, so a null color unboxes here and throws
        // NullPointerException.
        mPaint.setColor(color);
    }

    @Override
    public void drawDivider(Canvas c, int l, int t, int r, int b) {
        c.drawRect(l, t, r, b, mPaint);
    }
}
