package com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter.base;

import android.graphics.Canvas;

/**
 * 分隔线绘制者，通过实现该接口来绘制分隔线
 */
public interface IDividerPainter {

    /**
     * 绘制分隔线
     *
     * @param c  画布
     * @param l  分隔线 Left
     * @param t  分隔线 Top
     * @param r  分隔线 Right
     * @param b  分隔线 Bottom
     */
    void drawDivider(Canvas c, int l, int t, int r, int b);
}
