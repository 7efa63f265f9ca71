/*
 * Paints dividers by stretching a Drawable supplied by the caller over each divider rectangle it
 * is given.
 */
package com.zenvavex.sdk.mvp.view.recyclerview.itemDecoration.painter;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.zenvavex.sdk.mvp.view.recyclerview.itemDecoration.painter.base.IDividerPainter;

public class DrawablePainter implements IDividerPainter {

    private Drawable mDividerDrawable;

    public DrawablePainter(Drawable drawable) {
        this.mDividerDrawable = drawable;
    }
    @Override
    public void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        // A null drawable turns every call into a no-op instead of failing.
        if (mDividerDrawable == null)
            return;
        // Bounds are reset on every call because the same Drawable instance is reused for every
        // divider.
        mDividerDrawable.setBounds(left, top, right, bottom);
        mDividerDrawable.draw(canvas);
    }
}
