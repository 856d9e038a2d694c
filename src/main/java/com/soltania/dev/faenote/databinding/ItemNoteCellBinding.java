/*
 * Holds the fourteen image, container and text views of one note-grid cell as final fields, so
 * adapters reach each part of the cell directly. The constructor stores each view once, and
 * subclasses supply them from the mapped view array in the parameter order below.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_note_cell, one cell of the note grid (add tile, folder or note).
 * iv_dots sits in a RelativeLayout, as NoteCellAdapter casts its layout params.
 */
public abstract class ItemNoteCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDots;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivTopDocIcon;

  @NonNull
  public final ImageView ivTopPageBg;

  @NonNull
  public final ImageView ivTopPageBg2;

  @NonNull
  public final ImageView ivTopPageBg3;

  @NonNull
  public final RelativeLayout rlFile;

  @NonNull
  public final RelativeLayout rlFolder;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLeftIcon;

  @NonNull
  public final TextView tvTopDoc;

  /**
   * Parameters follow alphabetical field order. Many share a type, eight ImageViews among them, so
   * passing two of them in swapped positions compiles but binds the wrong view.
   */
  protected ItemNoteCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg,
      ImageView ivCheck,
      ImageView ivDots,
      ImageView ivPageBg,
      ImageView ivTopDocIcon,
      ImageView ivTopPageBg,
      ImageView ivTopPageBg2,
      ImageView ivTopPageBg3,
      RelativeLayout rlFile,
      RelativeLayout rlFolder,
      TextView tvFileCount,
      TextView tvName,
      TextView tvNameLeftIcon,
      TextView tvTopDoc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivCheck = ivCheck;
    this.ivDots = ivDots;
    this.ivPageBg = ivPageBg;
    this.ivTopDocIcon = ivTopDocIcon;
    this.ivTopPageBg = ivTopPageBg;
    this.ivTopPageBg2 = ivTopPageBg2;
    this.ivTopPageBg3 = ivTopPageBg3;
    this.rlFile = rlFile;
    this.rlFolder = rlFolder;
    this.tvFileCount = tvFileCount;
    this.tvName = tvName;
    this.tvNameLeftIcon = tvNameLeftIcon;
    this.tvTopDoc = tvTopDoc;
  }
}
