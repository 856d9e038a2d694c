package com.soltania.dev.faenote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_note_bg. Nothing uses it; it has no fields.
 */
public abstract class ItemNoteBgBinding extends ViewDataBinding {
  protected ItemNoteBgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
