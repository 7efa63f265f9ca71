/*
 * Draws a divider by stretching one Drawable to the rectangle it is given and painting it onto the
 * canvas. A null drawable turns every draw into a no-op.
 */
package com.calbelio.sdk.mvp.view.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.calbelio.sdk.mvp.view.recyclerview.itemDecoration.painter.base.IDividerPainter;

public class DrawablePainter implements IDividerPainter {
    private Drawable mDividerDrawable;

    public DrawablePainter(Drawable drawable) {
        this.mDividerDrawable = drawable;
    }

    @Override
    public void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        // A null drawable means nothing is drawn, rather than the call failing.
        if (this.mDividerDrawable == null) {
            return;
        }
        // Bounds are reset on every call because this one Drawable is drawn at whatever rectangle
        // each call passes.
        this.mDividerDrawable.setBounds(left, top, right, bottom);
        this.mDividerDrawable.draw(c);
    }
}
