/*
 * Holds the personalise popup's views: the colour row and its icon, the picker panel with its seek
 * bar, backing view and label, and three nested bindings for the style_layout includes. The
 * includes are bindings in their own right rather than plain views, so each carries its own views
 * and binding state. The constructor stores everything once, from arguments the subclass takes out
 * of the mapped array.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.widget.ColorPickerView;

/**
 * Binding for popup_personalize: the colour row with its picker panel, and three
 * style_layout includes (font width, eraser size, note background).
 */
public abstract class PopupPersonalizeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout colorBar;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final StyleLayoutBinding rlBgNote;

  @NonNull
  public final StyleLayoutBinding rlEraserSize;

  @NonNull
  public final StyleLayoutBinding rlFontSize;

  @NonNull
  public final LinearLayout windowPersonalizeLayout;

  @NonNull
  public final ColorPickerView windowPersonalizePv;

  @NonNull
  public final SeekBar windowPersonalizeSeekbar;

  /**
   * Typed as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View windowPersonalizeSeekbarBg;

  @NonNull
  public final TextView windowPersonalizeTv;

  /**
   * Parameters follow alphabetical field order. The three StyleLayoutBinding arguments share a
   * type, so swapping them compiles but exchanges the sections.
   */
  protected PopupPersonalizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout colorBar,
      ImageView ivIcon,
      StyleLayoutBinding rlBgNote,
      StyleLayoutBinding rlEraserSize,
      StyleLayoutBinding rlFontSize,
      LinearLayout windowPersonalizeLayout,
      ColorPickerView windowPersonalizePv,
      SeekBar windowPersonalizeSeekbar,
      View windowPersonalizeSeekbarBg,
      TextView windowPersonalizeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBar = colorBar;
    this.ivIcon = ivIcon;
    this.rlBgNote = rlBgNote;
    this.rlEraserSize = rlEraserSize;
    this.rlFontSize = rlFontSize;
    this.windowPersonalizeLayout = windowPersonalizeLayout;
    this.windowPersonalizePv = windowPersonalizePv;
    this.windowPersonalizeSeekbar = windowPersonalizeSeekbar;
    this.windowPersonalizeSeekbarBg = windowPersonalizeSeekbarBg;
    this.windowPersonalizeTv = windowPersonalizeTv;
  }
}
