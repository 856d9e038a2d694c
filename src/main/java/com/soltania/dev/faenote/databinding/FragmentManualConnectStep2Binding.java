package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltania.dev.faenote.vm.ConnectViewModel;

/**
 * Binding for fragment_manual_connect_step2: the rescan label and the device list. The vm
 * variable is set by the fragment but no expression reads it.
 */
public abstract class FragmentManualConnectStep2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvRescan;

  @Bindable
  protected ConnectViewModel mVm;

  protected FragmentManualConnectStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvDeviceList, TextView tvRescan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDeviceList = rvDeviceList;
    this.tvRescan = tvRescan;
  }

  public abstract void setVm(@Nullable ConnectViewModel vm);
}
