/*
 * Lists BluetoothDevice entries by handing each device to the row's data binding, which fills the
 * views from it. Taps on the connect button reach listeners as child clicks, where the caller can
 * get the device at that position.
 */
package com.soltania.dev.faenote.adapter;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.databinding.ItemDeviceInfoBinding;
import com.soltania.dev.faenote.util.Logger;

public class PenInfoAdapter extends BaseQuickAdapter<BluetoothDevice, BaseDataBindingHolder<ItemDeviceInfoBinding>> {
    private final static String TAG = PenInfoAdapter.class.getSimpleName();

    public PenInfoAdapter() {
        super(R.layout.item_device_info);
        addChildClickViewIds(R.id.btn_connect);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemDeviceInfoBinding> holder, BluetoothDevice item) {
        ItemDeviceInfoBinding binding = holder.getDataBinding();
        // Logs every bind, including rows rebound while scrolling.
        Logger.d(TAG, "convert:" + item);
        if (binding != null) {
            binding.setDevice(item);
            // Applies the device binding at once so the row is measured with its data.
            binding.executePendingBindings();
        }

    }
}
