/*
 * Defines how a divider rectangle, given by its four edge coordinates, is drawn on a canvas.
 */
package com.zenvavex.sdk.mvp.view.recyclerview.itemDecoration.painter.base;

import android.graphics.Canvas;

public interface IDividerPainter {
    void drawDivider(Canvas canvas, int left, int top, int right, int bottom);
}
