/*
 * Declares the replay screen's binding: typed fields for eleven views and the included top bar
 * binding, plus the ReplayViewModel variable. The generated subclass fills the fields from mapped
 * slots and implements setVm. setVm stores the model that the play icon's click is routed to.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.vm.ReplayViewModel;
import com.soltania.dev.faenote.widget.DrawView;

/**
 * Binding for activity_replay. Variable vm: the play button's click calls
 * vm.onPlayPauseButtonClick(); everything else ReplayActivity fills by hand.
 */
public abstract class ActivityReplayBinding extends ViewDataBinding {
  @NonNull
  public final DrawView drawView;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlPage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvPageNo;

  @NonNull
  public final TextView tvTotalTime;

  @Bindable
  protected ReplayViewModel mVm;

  protected ActivityReplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawView drawView,
      ImageView ivPageBg,
      ImageView ivPlay,
      ImageView ivSpeed,
      RelativeLayout rlBottom,
      RelativeLayout rlPage,
      ScrollView scrollView,
      SeekBar seekBar,
      CommonTopBarBinding topBar,
      TextView tvCurrentTime,
      TextView tvPageNo,
      TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawView = drawView;
    this.ivPageBg = ivPageBg;
    this.ivPlay = ivPlay;
    this.ivSpeed = ivSpeed;
    this.rlBottom = rlBottom;
    this.rlPage = rlPage;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.topBar = topBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvPageNo = tvPageNo;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * The implementation stores the model, marks the vm bit and requests a rebind. It does not
   * re-attach the click listener.
   */
  public abstract void setVm(@Nullable ReplayViewModel vm);
}
