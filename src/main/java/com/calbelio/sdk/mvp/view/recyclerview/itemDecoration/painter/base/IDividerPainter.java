/*
 * Contract for drawing one divider into a given canvas rectangle.
 */
package com.calbelio.sdk.mvp.view.recyclerview.itemDecoration.painter.base;

import android.graphics.Canvas;

public interface IDividerPainter {

    void drawDivider(Canvas canvas, int left, int top, int right, int bottom);
}
