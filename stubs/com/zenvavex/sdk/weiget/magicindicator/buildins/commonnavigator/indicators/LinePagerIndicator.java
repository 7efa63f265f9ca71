// Stand-in for the vendored MagicIndicator tab library (LinePagerIndicator), which no package
// registry serves; only what the SDK calls.
package com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.sdk.weiget.magicindicator.buildins.UIUtil;
import com.zenvavex.sdk.weiget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * 线形指示器：一条横线，底边距离控件底部 yOffset，滑动时在相邻两个标题之间平移并渐变颜色。
 * mode：0 与标题同宽，1 与标题文字同宽，2 固定为 lineWidth。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int mode;
    private Integer[] colors;
    private float lineWidth;
    private float lineHeight;
    private float yOffset;
    private List<View> titles;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** 第 i 页的线使用 colors[i % colors.length] */
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        int cur = Math.min(position, titles.size() - 1);
        int next = Math.min(position + 1, titles.size() - 1);
        float[] from = edges(titles.get(cur));
        float[] to = edges(titles.get(next));
        if (colors != null && colors.length > 0) {
            paint.setColor((Integer) evaluator.evaluate(positionOffset, colors[cur % colors.length], colors[next % colors.length]));
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRect(from[0] + (to[0] - from[0]) * positionOffset, bottom - lineHeight,
                from[1] + (to[1] - from[1]) * positionOffset, bottom, paint);
    }

    /** 线在某个标题下方时的左右边界 */
    private float[] edges(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        float half = title.getWidth() / 2f;
        if (mode == 2) {
            half = lineWidth / 2;
        } else if (mode == 1 && title instanceof TextView) {
            TextView text = (TextView) title;
            half = text.getPaint().measureText(text.getText().toString()) / 2;
        }
        return new float[]{center - half, center + half};
    }
}
