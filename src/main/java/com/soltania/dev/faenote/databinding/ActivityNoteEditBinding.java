/*
 * Keeps the note-edit layout's views, including the nested top-bar binding, as public final fields
 * filled once by the constructor.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_note_edit, the typed text note: the top bar include and the text field.
 */
public abstract class ActivityNoteEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText noteEditEt;

  @NonNull
  public final FrameLayout noteEditLayout;

  /**
   * A binding rather than a view: its own fields hold the bar's views, and the implementation
   * keeps it in step with this one.
   */
  @NonNull
  public final CommonTopBarBinding topBar;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the implementation passes 0.
   */
  protected ActivityNoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText noteEditEt,
      FrameLayout noteEditLayout,
      CommonTopBarBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteEditEt = noteEditEt;
    this.noteEditLayout = noteEditLayout;
    this.topBar = topBar;
  }
}
