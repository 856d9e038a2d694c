/*
 * Shows each PaintStyle as an icon and label row and highlights only the row at selectedIndex,
 * choosing the highlight by where that row sits: a top drawable for the first row, a bottom
 * drawable for the last, a flat color otherwise. Taps on the row layout reach listeners as child
 * clicks. setSelectedIndex only stores the index, so rows change after the caller notifies the
 * adapter.
 */
package com.soltania.dev.faenote.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.databinding.ItemMainTopBinding;
import com.soltania.dev.faenote.vo.PaintStyle;

public class MainTopAdapter extends BaseQuickAdapter<PaintStyle, BaseDataBindingHolder<ItemMainTopBinding>> {

    /**
     * Starts at 3, so the fourth row is highlighted before any call to setSelectedIndex; an index
     * outside the list highlights nothing.
     */
    int selectedIndex = 3;

    public MainTopAdapter() {
        super(R.layout.item_main_top);
        addChildClickViewIds(R.id.iv_style_layout);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMainTopBinding> holder, PaintStyle paintStyle) {
        ItemMainTopBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.ivStyleType.setImageResource(paintStyle.getIconResId());
            binding.tvStyleType.setText(paintStyle.getTextResId());

          int pos= holder.getLayoutPosition();
          if(selectedIndex == pos) {
              // With a single item, position 0 is also the last, and the top drawable wins because
              // it is tested first.
              if(pos == 0  )  {
                  binding.ivStyleLayout.setBackgroundResource(R.drawable.main_itembg_top);
              } else   if(pos == getItemCount() - 1)  {
                  binding.ivStyleLayout.setBackgroundResource(R.drawable.main_itembg_btn);
              }else {
                  binding.ivStyleLayout.setBackgroundResource(R.color.color_bar);
              }
          }else {
              // Needed because a recycled holder would otherwise keep a previous row's highlight.
              binding.ivStyleLayout.setBackground(null );
          }

            binding.executePendingBindings();
        }
    }
}
