package com.soltania.dev.faenote.databinding;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_device_info, one scanned device. The name (binding_1) and address
 * (binding_2) come from the device variable; btn_connect is found by id by the adapter.
 */
public abstract class ItemDeviceInfoBinding extends ViewDataBinding {
  @Bindable
  protected BluetoothDevice mDevice;

  protected ItemDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDevice(@Nullable BluetoothDevice device);
}
