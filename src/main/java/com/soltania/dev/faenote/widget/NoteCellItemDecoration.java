/*
 * Insets each item of a multi-column RecyclerView: every item gets the same top and bottom offset,
 * while its column, taken as adapter position modulo the column count, picks the outer left or
 * right margin or half of the inner gap.
 */
package com.soltania.dev.faenote.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 多列布局的分割线
 */
public class NoteCellItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mBottom;
    private int mColumns = 2;

    public NoteCellItemDecoration(int columnsCount, int top, int left, int right, int bottom, int space) {
        mColumns = columnsCount;
        mTop = top;
        mLeft = left;
        mRight = right;
        mBottom = bottom;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        // With 3 columns, position 4 gives 4 % 3 = 1, a middle column, so both sides get space /
        // 2; with one column this branch always wins.
        if (itemPosition % mColumns == 0) { //最左
            outRect.set(mLeft, mTop, mSpace / 2, mBottom);
        } else if (itemPosition % mColumns == mColumns - 1) { //最右
            outRect.set(mSpace / 2, mTop, mRight, mBottom);
        } else { //中间
            outRect.set(mSpace / 2, mTop, mSpace / 2, mBottom);
        }
    }
}
