/*
 * Keeps the pen-info layout's five views as public final fields, each set once by the constructor
 * from the views a subclass passes in.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_pen_info: back, the name, MAC and battery values, and the replace row.
 */
public abstract class ActivityPenInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlReplace;

  @NonNull
  public final TextView tvBleMac;

  @NonNull
  public final TextView tvPenName;

  @NonNull
  public final TextView tvRemainBattery;

  /**
   * Arguments arrive in field order, which the implementation follows when casting its slots.
   * _localFieldCount sizes ViewDataBinding's observed-field table, and the implementation passes
   * 0.
   */
  protected ActivityPenInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlBack, RelativeLayout rlReplace, TextView tvBleMac, TextView tvPenName,
      TextView tvRemainBattery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBack = rlBack;
    this.rlReplace = rlReplace;
    this.tvBleMac = tvBleMac;
    this.tvPenName = tvPenName;
    this.tvRemainBattery = tvRemainBattery;
  }
}
