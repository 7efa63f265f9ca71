// Stand-in for the vendored "ItemDecorations" grid divider (GridLayoutDivider and its Builder),
// which no package registry serves; written from the SDK's own calls.
package com.zenvavex.sdk.widget.recyclerview.itemDecoration.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter.ColorIntPainter;
import com.zenvavex.sdk.widget.recyclerview.itemDecoration.painter.base.IDividerPainter;

/**
 * 网格分隔线：行与行之间留 dividerThickness，列与列之间留 sideDividerThickness，列宽保持一致。
 * 纵向列表中 divider 在行的上下，side divider 在列的左右；横向列表两者对调。
 */
public class GridLayoutDivider extends RecyclerView.ItemDecoration {

    private final boolean vertical;
    private final boolean topEdge, bottomEdge, lrEdges;
    private final int thickness, sideThickness;
    private final IDividerPainter painter, sidePainter;

    private GridLayoutDivider(Builder b) {
        vertical = b.orientation == RecyclerView.VERTICAL;
        topEdge = b.topEdge;
        bottomEdge = b.bottomEdge;
        lrEdges = b.lrEdges;
        thickness = b.thickness;
        sideThickness = b.sideThickness;
        painter = b.color == null ? null : new ColorIntPainter(b.color);
        sidePainter = b.sideColor == null ? null : new ColorIntPainter(b.sideColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // 线性列表视为只有一列的网格
        int n = 1, span = 0, group = pos, lastGroup = state.getItemCount() - 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            n = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            span = lookup.getSpanIndex(pos, n);
            group = lookup.getSpanGroupIndex(pos, n);
            lastGroup = lookup.getSpanGroupIndex(state.getItemCount() - 1, n);
        }
        int start = group == 0 && topEdge ? thickness : 0;
        int end = group == lastGroup && !bottomEdge ? 0 : thickness;
        // Each item's two side offsets add up to the same total, so all columns get the same width.
        int s = sideThickness;
        int left = lrEdges ? s - span * s / n : span * s / n;
        int right = lrEdges ? s * (n + 1) / n - left : s - (span + 1) * s / n;
        if (vertical) {
            outRect.set(left, start, right, end);
        } else {
            outRect.set(start, left, end, right);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        IDividerPainter tb = vertical ? painter : sidePainter;
        IDividerPainter lr = vertical ? sidePainter : painter;
        Rect r = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, r);
            if (tb != null) {
                tb.drawDivider(c, r.left, r.top, r.right, child.getTop());
                tb.drawDivider(c, r.left, child.getBottom(), r.right, r.bottom);
            }
            if (lr != null) {
                lr.drawDivider(c, r.left, child.getTop(), child.getLeft(), child.getBottom());
                lr.drawDivider(c, child.getRight(), child.getTop(), r.right, child.getBottom());
            }
        }
    }

    public static class Builder {
        private int orientation = RecyclerView.VERTICAL;
        private boolean topEdge, bottomEdge, lrEdges;
        private int thickness = 1, sideThickness = 1;
        private Integer color, sideColor;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder drawTopEdgeDivider(boolean draw) {
            topEdge = draw;
            return this;
        }

        public Builder drawBottomEdgeDivider(boolean draw) {
            bottomEdge = draw;
            return this;
        }

        public Builder drawLREdgesDivider(boolean draw) {
            lrEdges = draw;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSideDividerColor(int color) {
            sideColor = color;
            return this;
        }

        public Builder setDividerThickness(int px) {
            thickness = px;
            return this;
        }

        public Builder setSideDividerThickness(int px) {
            sideThickness = px;
            return this;
        }

        public GridLayoutDivider build() {
            return new GridLayoutDivider(this);
        }
    }
}
