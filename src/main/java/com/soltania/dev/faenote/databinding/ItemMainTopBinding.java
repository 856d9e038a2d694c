/*
 * Holds the three views of one home-menu row as final fields, so callers reach them directly
 * instead of searching the view tree.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_main_top, one row of the notebook-type menu on the home screen.
 */
public abstract class ItemMainTopBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ivStyleLayout;

  @NonNull
  public final ImageView ivStyleType;

  @NonNull
  public final TextView tvStyleType;

  /**
   * Arguments arrive in field order: the container, then the icon, then the label.
   */
  protected ItemMainTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ivStyleLayout,
      ImageView ivStyleType,
      TextView tvStyleType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStyleLayout = ivStyleLayout;
    this.ivStyleType = ivStyleType;
    this.tvStyleType = tvStyleType;
  }
}
