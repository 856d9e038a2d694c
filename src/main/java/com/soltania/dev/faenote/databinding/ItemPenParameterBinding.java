/*
 * Exposes the two text views of the pen parameter row layout, tvName and tvValue. It provides the
 * same inflate and bind entry points as the other bindings, all tied to
 * R.layout.item_pen_parameter. PenParameterAdapter reads these fields to write each property's
 * name and value.
 */
package com.soltania.dev.faenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soltania.dev.faenote.R;

public abstract class ItemPenParameterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  /**
   * Both views are set once here by the concrete subclass and stay fixed for the life of the
   * binding.
   */
  protected ItemPenParameterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ItemPenParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPenParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPenParameterBinding>inflateInternal(inflater, R.layout.item_pen_parameter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPenParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPenParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach mean the row is returned detached, leaving its placement to
    // the caller, such as a list adapter.
    return ViewDataBinding.<ItemPenParameterBinding>inflateInternal(inflater, R.layout.item_pen_parameter, null, false, component);
  }

  public static ItemPenParameterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPenParameterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an item_pen_parameter layout.
    return (ItemPenParameterBinding)bind(component, view, R.layout.item_pen_parameter);
  }
}
