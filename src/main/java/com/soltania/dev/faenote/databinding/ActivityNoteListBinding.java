/*
 * Holds the folder-list layout's views and its nested top-bar binding in public final fields, set
 * once by the constructor. Screen code reads them directly, since nothing is bound by expression.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_note_list, the inside of a folder: the top bar include, the grid
 * and the edit-mode bar.
 */
public abstract class ActivityNoteListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFolderdetailEditOption;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRemoveFile;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Parameters follow field order, and the implementation casts each one from a fixed slot; for
   * example, llFolderdetailEditOption comes from slot 4. A change here needs a matching change
   * there. _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityNoteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFolderdetailEditOption,
      RecyclerView recyclerView,
      CommonTopBarBinding topBar,
      TextView tvDelete,
      TextView tvEmpty,
      TextView tvRemoveFile,
      TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFolderdetailEditOption = llFolderdetailEditOption;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvRemoveFile = tvRemoveFile;
    this.tvSelectAll = tvSelectAll;
  }
}
