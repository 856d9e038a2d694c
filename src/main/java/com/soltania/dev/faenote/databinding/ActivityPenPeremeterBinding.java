/*
 * Holds the pen-parameter layout's views and a nested top-bar binding as public final fields,
 * assigned once by the constructor.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_pen_peremeter. PenPeremeterActivity uses rlBack and the four value labels;
 * PenParameterActivity (unreached) uses topBar and recyclerView.
 */
public abstract class ActivityPenPeremeterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * A nested binding, which the implementation keeps in step by passing on invalidation, pending
   * checks, the lifecycle owner and execution.
   */
  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvBleFirmwareVersion;

  @NonNull
  public final TextView tvBleMac;

  @NonNull
  public final TextView tvMcuFirmwareVersion;

  @NonNull
  public final TextView tvPenName;

  /**
   * Parameters follow field order, with recyclerView first. The implementation casts each one from
   * its slot, recyclerView from 7 and topBar from 2, so both lists must change together.
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivityPenPeremeterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout rlBack, CommonTopBarBinding topBar,
      TextView tvBleFirmwareVersion, TextView tvBleMac, TextView tvMcuFirmwareVersion,
      TextView tvPenName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rlBack = rlBack;
    this.topBar = topBar;
    this.tvBleFirmwareVersion = tvBleFirmwareVersion;
    this.tvBleMac = tvBleMac;
    this.tvMcuFirmwareVersion = tvMcuFirmwareVersion;
    this.tvPenName = tvPenName;
  }
}
