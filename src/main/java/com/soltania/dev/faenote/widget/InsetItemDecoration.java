package com.soltania.dev.faenote.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two-column grid spacing: even positions form the left column and odd positions the right. Outer
 * edges get mSpace and the inner gap gets two halves, so mSpace 20 gives 20, 10+10, 20.
 */
public class InsetItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public InsetItemDecoration(int space) { this.mSpace = space; }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        outRect.bottom = mSpace;

        int count = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // Only the first row gets a top inset.
        if (position == 0) {
            outRect.top = mSpace;
            outRect.left = mSpace;
            outRect.right = mSpace / 2;

        } else if(position == 1){
            outRect.top = mSpace;
            outRect.left = mSpace / 2;
            outRect.right = mSpace;
        }else{
            if(count > 0 && position % 2 == 0){
                outRect.left = mSpace;
                outRect.right = mSpace / 2;
            }else {
                outRect.left = mSpace / 2;
                outRect.right = mSpace;
            }
        }
    }
}
