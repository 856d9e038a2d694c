package com.soltania.dev.faenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.vm.ConnectViewModel;

/**
 * Binding for fragment_manual_connect_step1. The Next button (binding_1) calls
 * vm.onNextButtonClick(View) through the layout; no Java listener is set on it.
 */
public abstract class FragmentManualConnectStep1Binding extends ViewDataBinding {
  @Bindable
  protected ConnectViewModel mVm;

  protected FragmentManualConnectStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ConnectViewModel vm);
}
