/*
 * An abstract view holder. Its constructor forwards the component, root and local field count to
 * ViewDataBinding and keeps the six views it receives. ActivityConnectBindingImpl supplies those
 * views from its slot array, passing them in this class's parameter order, which is alphabetical
 * by field name.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Binding for activity_connect: back button, step label and dots, and the pager of the three
 * connect steps.
 */
public abstract class ActivityConnectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivProgress1;

  @NonNull
  public final ImageView ivProgress2;

  @NonNull
  public final ImageView ivProgress3;

  @NonNull
  public final TextView tvProgress;

  /**
   * Typed as ViewPager2. This class only holds the pager and sets no adapter on it.
   */
  @NonNull
  public final ViewPager2 viewpager;

  protected ActivityConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivProgress1, ImageView ivProgress2, ImageView ivProgress3,
      TextView tvProgress, ViewPager2 viewpager) {
    // Runs first. Each field is final and assigned once here, so the references never change
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivProgress1 = ivProgress1;
    this.ivProgress2 = ivProgress2;
    this.ivProgress3 = ivProgress3;
    this.tvProgress = tvProgress;
    this.viewpager = viewpager;
  }
}
