/*
 * Exposes the registration screen's views as final fields: the bar's ivLeft and tvTitle, four
 * EditTexts, three further TextViews and one plain View. The generated subclass resolves each view
 * from its mapped slot and passes it up through the constructor.
 */
package com.soltania.dev.faenote.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_register. The bar (ivLeft, tvTitle) is part of this layout, not an include.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPassword2;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final EditText editTextVerificationCode;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvAccountNumber4;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view8;

  /**
   * Parameters are in alphabetical field order, which differs from slot order.
   * ActivityRegisterBindingImpl picks each argument from its slot, for example editTextPassword
   * from bindings[4].
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextPassword, EditText editTextPassword2, EditText editTextTextPersonName,
      EditText editTextVerificationCode, ImageView ivLeft, TextView tvAccountNumber4,
      TextView tvGetVerificationCode, TextView tvRegister, TextView tvTitle, View view8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextPassword = editTextPassword;
    this.editTextPassword2 = editTextPassword2;
    this.editTextTextPersonName = editTextTextPersonName;
    this.editTextVerificationCode = editTextVerificationCode;
    this.ivLeft = ivLeft;
    this.tvAccountNumber4 = tvAccountNumber4;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.view8 = view8;
  }
}
