/*
 * Holds the six views of the update dialog as public final fields. The constructor fills them once
 * from views that a subclass looks up, and the class adds no behaviour of its own to
 * ViewDataBinding.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for update_dialog: the update notes, the cancel/update buttons and the
 * download progress.
 */
public abstract class UpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView updateDialogCancel;

  @NonNull
  public final LinearLayout updateDialogGroup;

  @NonNull
  public final LinearLayout updateDialogGroupPb;

  @NonNull
  public final TextView updateDialogNote;

  @NonNull
  public final ProgressBar updateDialogPb;

  @NonNull
  public final TextView updateDialogSubmit;

  /**
   * Parameters come in field-name order, not layout order. UpdateDialogBindingImpl casts each
   * bindings slot to fit this order.
   */
  protected UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView updateDialogCancel,
      LinearLayout updateDialogGroup,
      LinearLayout updateDialogGroupPb,
      TextView updateDialogNote,
      ProgressBar updateDialogPb,
      TextView updateDialogSubmit) {
    // _localFieldCount is the number of observed objects; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.updateDialogCancel = updateDialogCancel;
    this.updateDialogGroup = updateDialogGroup;
    this.updateDialogGroupPb = updateDialogGroupPb;
    this.updateDialogNote = updateDialogNote;
    this.updateDialogPb = updateDialogPb;
    this.updateDialogSubmit = updateDialogSubmit;
  }
}
