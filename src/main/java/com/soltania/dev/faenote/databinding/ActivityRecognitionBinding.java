/*
 * Holds typed references to the recognition screen's included top bar binding and its result
 * TextView. The generated subclass supplies both from the mapped view tree.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_recognition: the top bar include and the result text.
 */
public abstract class ActivityRecognitionBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvResult;

  protected ActivityRecognitionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonTopBarBinding topBar, TextView tvResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.tvResult = tvResult;
  }
}
