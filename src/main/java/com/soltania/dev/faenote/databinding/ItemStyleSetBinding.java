package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_style_set, one choice in a personalise list. iv_style_type sits in a
 * LinearLayout, as PaintStyleSetAdapter casts its layout params.
 */
public abstract class ItemStyleSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStyleType;

  @NonNull
  public final TextView tvStyleType;

  protected ItemStyleSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStyleType,
      TextView tvStyleType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStyleType = ivStyleType;
    this.tvStyleType = tvStyleType;
  }
}
