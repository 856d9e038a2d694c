/*
 * An abstract view holder that the generated Impl fills. Its constructor passes the binding
 * component, root and local field count up to ViewDataBinding, then keeps the four members it is
 * handed. Its parameters run in alphabetical order of field name, and the Impl follows that order.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_about: the top bar include, the version label and two rows.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopBarBinding topBar;

  @NonNull
  public final TextView tvAppUserCancel;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTopBarBinding topBar, TextView tvAppUserCancel, TextView tvUserAgreement,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.tvAppUserCancel = tvAppUserCancel;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }
}
