/*
 * Paints each divider by stretching a Drawable over the given rectangle; when the Drawable is
 * null, nothing is drawn.
 */
package com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter.base.IDividerPainter;

/**
 * DividerPainter 接口实现，使用 Drawable 绘制分隔线
 */
public class DrawablePainter implements IDividerPainter {

    private Drawable mDividerDrawable;

    public DrawablePainter(Drawable drawable) {
        mDividerDrawable = drawable;
    }

    @Override
    public void drawDivider(Canvas c, int l, int t, int r, int b) {
        if (mDividerDrawable == null) {
            return;
        }
        // Bounds are reset on every call because the same Drawable instance is reused for every
        // divider rectangle.
        mDividerDrawable.setBounds(l, t, r, b);
        mDividerDrawable.draw(c);
    }
}
