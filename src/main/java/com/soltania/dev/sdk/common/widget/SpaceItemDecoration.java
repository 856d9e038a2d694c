/*
 * Sets the offsets of each RecyclerView item from its adapter position and the adapter's item
 * count: a right gap on all but the last item, a bottom gap on all.
 */
package com.soltania.dev.sdk.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space after each item of a list but the last, and space below each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mVerticalSpace;

    public SpaceItemDecoration(int space, int verticalSpace) {
        mSpace = space;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get mSpace on the right and position 4 gets 0; with no
        // adapter the count is 0, so no item gets a right gap.
        outRect.right = position < count - 1 ? mSpace : 0;
        outRect.bottom = mVerticalSpace;
    }
}
