/*
 * Exposes the home layout's views as public final fields, which the constructor sets once from the
 * values a subclass passes in. Nothing is bound to variables, so screen code drives these views
 * itself, for example by toggling the banner and the edit-mode bar.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_main, the home screen: its own title bar, the grid of notes and
 * folders, the never-connected banner and the edit-mode bar. MainActivity fills it by hand.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageView imgTitleRight;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llEditOption;

  @NonNull
  public final LinearLayout llNeverConnect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a LinearLayout despite the tv prefix, so it is a container holding tvTitle and
   * imgTitleRight's siblings, not something to set text on.
   */
  @NonNull
  public final LinearLayout tvTitleLayout;

  /**
   * Parameters run in the same order as the fields, and the implementation casts its slots in that
   * order. Adding or reordering a parameter therefore means changing that cast list to match.
   * _localFieldCount sizes the observed-field table in ViewDataBinding, and the implementation
   * passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect,
      ImageView imgTitleRight,
      ImageView ivRight,
      LinearLayout llEditOption,
      LinearLayout llNeverConnect,
      RecyclerView recyclerView,
      TextView tvDelete,
      TextView tvEmpty,
      TextView tvLeft,
      TextView tvSelectAll,
      TextView tvTitle,
      LinearLayout tvTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.imgTitleRight = imgTitleRight;
    this.ivRight = ivRight;
    this.llEditOption = llEditOption;
    this.llNeverConnect = llNeverConnect;
    this.recyclerView = recyclerView;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvLeft = tvLeft;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.tvTitleLayout = tvTitleLayout;
  }
}
