/*
 * Holds typed references to the twelve views of the bottom bar layout, which has four sections
 * (folder, personal, playback, more), each with a RelativeLayout container, an ImageView icon and
 * a TextView label. The static inflate methods create the view tree from
 * R.layout.common_bottom_bar and return its binding, while bind attaches to a view tree that
 * already exists. The overloads that take no component pass DataBindingUtil's default component.
 * The concrete subclass supplies the view references through the protected constructor.
 */
package com.soltania.dev.faenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.R;

public abstract class CommonBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPersonal;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final RelativeLayout rlFolder;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPersonal;

  @NonNull
  public final RelativeLayout rlPlayback;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPersonal;

  @NonNull
  public final TextView tvPlayback;

  /**
   * Each view field is assigned once here and never changes afterwards; the component, root and
   * field count are passed on unchanged to ViewDataBinding.
   */
  protected CommonBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFolder, ImageView ivMore, ImageView ivPersonal, ImageView ivPlayback,
      RelativeLayout rlFolder, RelativeLayout rlMore, RelativeLayout rlPersonal,
      RelativeLayout rlPlayback, TextView tvFolder, TextView tvMore, TextView tvPersonal,
      TextView tvPlayback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFolder = ivFolder;
    this.ivMore = ivMore;
    this.ivPersonal = ivPersonal;
    this.ivPlayback = ivPlayback;
    this.rlFolder = rlFolder;
    this.rlMore = rlMore;
    this.rlPersonal = rlPersonal;
    this.rlPlayback = rlPlayback;
    this.tvFolder = tvFolder;
    this.tvMore = tvMore;
    this.tvPersonal = tvPersonal;
    this.tvPlayback = tvPlayback;
  }

  @NonNull
  public static CommonBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonBottomBarBinding>inflateInternal(inflater, R.layout.common_bottom_bar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<CommonBottomBarBinding>inflateInternal(inflater, R.layout.common_bottom_bar, null, false, component);
  }

  public static CommonBottomBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of a common_bottom_bar layout, since
    // ViewDataBinding.bind looks up the binding by that layout id.
    return (CommonBottomBarBinding)bind(component, view, R.layout.common_bottom_bar);
  }
}
