/*
 * Shows PaintStyle options in one of two forms fixed at construction: image swatches with text
 * labels, or plain icons. The highlight follows each item's isSelected flag, so the caller changes
 * the flags and refreshes rows to move it. Taps on the style view reach listeners as child clicks.
 */
package com.soltania.dev.faenote.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.databinding.ItemStyleSetBinding;
import com.soltania.dev.faenote.vo.PaintStyle;
import com.soltania.dev.sdk.common.util.SystemUtil;

public class PaintStyleSetAdapter extends BaseQuickAdapter<PaintStyle, BaseDataBindingHolder<ItemStyleSetBinding>> {
    /**
     * Chooses the bind path for every row; it cannot change after construction.
     */
    private boolean isImage = false;

    public PaintStyleSetAdapter(boolean isImage) {
        super(R.layout.item_style_set);
        this.isImage = isImage;
        addChildClickViewIds(R.id.iv_style_type);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemStyleSetBinding> holder, PaintStyle paintStyle) {
        ItemStyleSetBinding binding = holder.getDataBinding();
        if (binding != null) {
            // The selected state is read from the item on every bind, so a recycled view never
            // keeps an old selection.
            binding.ivStyleType.setSelected(paintStyle.isSelected());
            binding.executePendingBindings();
            if (isImage) {
                // In image mode the drawable is set as the background so it stretches to the sized
                // view below.
                binding.ivStyleType.setBackground(ContextCompat.getDrawable(getContext(),paintStyle.getIconResId()));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.ivStyleType.getLayoutParams();
                layoutParams.height = SystemUtil.dip2px(getContext(), 26);
                // Keeps a fixed ratio of 1.82: a 52px height gives (int) 94.64, which is 94px
                // wide.
                layoutParams.width = (int)(layoutParams.height * 1.82);
              // The label is only made visible in image mode; in icon mode it keeps its layout
              // visibility.
              binding.tvStyleType.setVisibility(View.VISIBLE);
              binding.tvStyleType.setText(getContext().getString(paintStyle.getTextResId()));

            } else {
                binding.ivStyleType.setImageResource(paintStyle.getIconResId());
            }
        }
    }
}
