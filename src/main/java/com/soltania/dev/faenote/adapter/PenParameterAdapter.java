/*
 * Shows each PenProperty as one list row with its name and value text, using the row layout passed
 * to the base adapter; rows are filled whenever the list first binds or a position is marked
 * changed.
 */
package com.soltania.dev.faenote.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.databinding.ItemPenParameterBinding;
import com.soltania.dev.faenote.vo.PenProperty;

public class PenParameterAdapter extends BaseQuickAdapter<PenProperty, BaseDataBindingHolder<ItemPenParameterBinding>> {
    public PenParameterAdapter() {
        super(R.layout.item_pen_parameter);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemPenParameterBinding> holder, PenProperty property) {
        ItemPenParameterBinding bind = holder.getDataBinding();
        // The holder's binding can be null, in which case the row is left unfilled rather than
        // failing.
        if (bind != null) {
            bind.tvName.setText(property.getName());
            bind.tvValue.setText(property.getValue());
            bind.executePendingBindings();
        }
    }

    private static final String TAG = PenParameterAdapter.class.getSimpleName();
}
