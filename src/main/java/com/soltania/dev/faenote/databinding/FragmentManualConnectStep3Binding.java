/*
 * Holds the six views of connect step 3 as final fields set once by the constructor: the success
 * block with the pen name and MAC labels, the failure block, and the complete and reconnect
 * buttons.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_manual_connect_step3: the success and failure blocks, the pen name and MAC
 * labels and the two buttons.
 */
public abstract class FragmentManualConnectStep3Binding extends ViewDataBinding {
  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final LinearLayout llConncetSuccess;

  @NonNull
  public final LinearLayout llConnectFail;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvPenName;

  /**
   * Parameters follow alphabetical field order. The two Buttons, two LinearLayouts and two
   * TextViews share types in pairs, so swapped arguments still compile but bind the wrong view.
   */
  protected FragmentManualConnectStep3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnComplete, Button btnReconnect, LinearLayout llConncetSuccess,
      LinearLayout llConnectFail, TextView tvMac, TextView tvPenName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnReconnect = btnReconnect;
    this.llConncetSuccess = llConncetSuccess;
    this.llConnectFail = llConnectFail;
    this.tvMac = tvMac;
    this.tvPenName = tvPenName;
  }
}
